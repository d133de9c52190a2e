// Stand-in of the game's matrix stack, not the game: there is no renderer, so transforms do nothing.
package com.mojang.blaze3d.matrix;

public class MatrixStack {
    public void func_227860_a_() {
    }

    public void func_227861_a_(double x, double y, double z) {
    }

    public void func_227862_a_(float x, float y, float z) {
    }

    public void func_227865_b_() {
    }
}
