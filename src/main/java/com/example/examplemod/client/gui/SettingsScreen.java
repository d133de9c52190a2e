/*
 * Settings page with three actions: flipping the HUD rainbow flag, switching HUD move mode and
 * clearing every bind. Rows start at a fixed 40 px from the top instead of from the middle. Back
 * is pinned 30 px above the bottom edge. Back and the default close both return to the parent when
 * one was given.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.client.data.KeyBindManager;
import com.example.examplemod.client.hud.DraggableHud;
import com.example.examplemod.client.hud.HudOverlay;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class SettingsScreen extends Screen {

    private final Screen parent;
    private long animationStart;

    public SettingsScreen(Screen parent) {
        super(new StringTextComponent("Настройки"));
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        animationStart = System.currentTimeMillis();

        int centerX = this.field_230708_k_ / 2;
        int y = 40;

        func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Радужный HUD: " + (HudOverlay.isRainbowMode() ? "✓" : "✗")),
                button -> {
                    // The label is re-read from the HUD flag after toggling. It therefore shows
                    // the stored state, with no local copy to drift.
                    HudOverlay.toggleRainbow();
                    button.func_238482_a_(new StringTextComponent("Радужный HUD: " + (HudOverlay.isRainbowMode() ? "✓" : "✗")));
                }
        ));
        y += 25;

        func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Переместить HUD"),
                button -> {
                    DraggableHud.toggleEditMode();
                    // Returns to the parent right after switching edit mode, without going through
                    // the close handler.
                    this.field_230706_i_.func_147108_a(parent);
                }
        ));
        y += 25;

        func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Очистить все бинды"),
                button -> KeyBindManager.clear()
        ));
        y += 50;

        func_230480_a_(new Button(
                centerX - 100, this.field_230709_l_ - 30, 200, 20,
                new StringTextComponent("Назад"),
                button -> this.field_230706_i_.func_147108_a(parent)
        ));
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        long elapsed = System.currentTimeMillis() - animationStart;
        float progress = Math.min(1.0f, elapsed / 250.0f);
        float scale = 0.85f + 0.15f * progress;

        // Same fade as the other screens: alpha reaches 170 at 250 ms and stays there.
        this.func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, ((int) (progress * 170)) << 24);

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(this.field_230708_k_ / 2.0, this.field_230709_l_ / 2.0, 0);
        matrixStack.func_227862_a_(scale, scale, 1.0f);
        matrixStack.func_227861_a_(-this.field_230708_k_ / 2.0, -this.field_230709_l_ / 2.0, 0);

        this.func_238471_a_(matrixStack, this.field_230712_o_, "Настройки ALFA BINDS", this.field_230708_k_ / 2, 20, 0xFFAA);

        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        matrixStack.func_227865_b_();
    }

    @Override
    public void func_231175_as__() {
        // With a parent, that screen is shown again. With none, the default close runs.
        if (parent != null) {
            this.field_230706_i_.func_147108_a(parent);
        } else {
            super.func_231175_as__();
        }
    }
}
