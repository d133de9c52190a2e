// Stand-in of Minecraft 1.16.5's screen, not the game: widgets, input and drawing of its buttons.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractGui {
    public Minecraft field_230706_i_;
    public int field_230708_k_;
    public int field_230709_l_;
    protected FontRenderer field_230712_o_;
    /** Drawn widgets. */
    protected final List<Widget> field_230710_m_ = new ArrayList<>();
    /** Widgets that get input. */
    protected final List<Widget> field_230705_e_ = new ArrayList<>();

    /** The mod's screens draw their own titles, so the title is not kept. */
    protected Screen(ITextComponent title) {
    }

    /** Called by the game when the screen is shown: clears the widgets and calls init. */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230712_o_ = minecraft.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230710_m_.clear();
        field_230705_e_.clear();
        func_231160_c_();
    }

    protected void func_231160_c_() {
    }

    protected <T extends Widget> T func_230480_a_(T widget) {
        field_230710_m_.add(widget);
        field_230705_e_.add(widget);
        return widget;
    }

    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Always closes on Escape, while the game first asks shouldCloseOnEsc.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            func_231175_as__();
            return true;
        }
        return false;
    }

    /**
     * Unlike the game's screen, keys and characters are never passed on to the focused child.
     */
    public boolean func_231042_a_(char codePoint, int modifiers) {
        return false;
    }

    /** Each child in turn is offered the click until one takes it. */
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (Widget child : field_230705_e_) {
            if (child.func_231044_a_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        for (Widget widget : field_230710_m_) {
            widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        }
    }

    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }
}
