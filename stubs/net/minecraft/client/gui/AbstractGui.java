// Stand-in of Minecraft 1.16.5's GUI base, not the game: fills draw nothing, text goes through the font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
    }

    public static void func_238471_a_(MatrixStack matrixStack, FontRenderer font, String text, int centerX, int y, int color) {
        font.func_238421_b_(matrixStack, text, centerX - font.func_78256_a(text) / 2, y, color);
    }
}
