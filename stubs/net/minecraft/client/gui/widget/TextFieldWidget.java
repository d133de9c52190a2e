// Stand-in of Minecraft 1.16.5's text field, not the game: typing, Backspace and focus.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

import org.lwjgl.glfw.GLFW;

public class TextFieldWidget extends Widget {
    private final FontRenderer font;
    private String text = "";
    private boolean focused;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String text) {
        this.text = text;
    }

    /** A click focuses the field when inside it and unfocuses it elsewhere; only a click inside is taken. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        focused = func_231047_b_(mouseX, mouseY);
        return focused && button == 0;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (!focused) return false;
        // Any character is appended with no length limit here, unlike the game's field, which by
        // default caps text at 32 characters and drops characters not allowed in chat.
        text += codePoint;
        return true;
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        if (!text.isEmpty()) font.func_238421_b_(matrixStack, text, field_230690_l_ + 4, field_230691_m_ + (field_230689_k_ - 8) / 2, 0xE0E0E0);
    }
}
