// Stand-in of Minecraft 1.16.5's key binding, not the game.
package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class KeyBinding {
    private final int keyCode;

    public KeyBinding(String description, int keyCode, String category) {
        // Description and category are dropped here.
        this.keyCode = keyCode;
    }

    /** True while its key is held in the game window and no screen is open. */
    public boolean func_151470_d() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc.field_71462_r == null
                && GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), keyCode) == GLFW.GLFW_PRESS;
    }
}
