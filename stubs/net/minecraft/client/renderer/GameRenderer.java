// Stand-in of Minecraft 1.16.5's game renderer, not the game: no renderer, post shaders are printed.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public class GameRenderer {
    public void func_175069_a(ResourceLocation shader) {
        System.out.println("[shader] " + shader);
    }

    public void func_181022_b() {
        System.out.println("[shader] off");
    }
}
