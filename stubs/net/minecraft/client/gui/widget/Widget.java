// Stand-in of Minecraft 1.16.5's widget, not the game: a box with a label that takes left clicks.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui {
    public int field_230690_l_;
    public int field_230691_m_;
    protected int field_230688_j_;
    protected int field_230689_k_;
    private ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = message;
    }

    public void func_238482_a_(ITextComponent message) {
        this.message = message;
    }

    protected boolean func_231047_b_(double mouseX, double mouseY) {
        return mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Any left click inside the box is taken here, whereas the game's widget also requires it
        // to be active and visible and plays the click sound before calling onClick.
        if (button != 0 || !func_231047_b_(mouseX, mouseY)) return false;
        func_230982_a_(mouseX, mouseY);
        return true;
    }

    public void func_230982_a_(double mouseX, double mouseY) {
    }

    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean func_231042_a_(char codePoint, int modifiers) {
        return false;
    }

    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_238471_a_(matrixStack, Minecraft.func_71410_x().field_71466_p, message.func_150261_e(),
                field_230690_l_ + field_230688_j_ / 2, field_230691_m_ + (field_230689_k_ - 8) / 2, 0xFFFFFF);
    }
}
