// Stand-in of Minecraft 1.16.5's font, not the game: 6 pixels a character, and drawn text is recorded.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

public class FontRenderer {
    /** What the current frame drew, as text@x,y; null outside a frame, where nothing is seen. */
    public List<String> frame;

    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public void func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
        if (frame != null) {
            frame.add(text + "@" + Math.round(x) + "," + Math.round(y));
        }
    }
}
