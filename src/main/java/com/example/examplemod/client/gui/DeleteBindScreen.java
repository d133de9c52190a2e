/*
 * Lists each bind as a button labelled with its modifiers, key name and command. Clicking one
 * removes it through KeyBindManager, which saves the list, then opens a fresh DeleteBindScreen
 * with the same parent, so the buttons are rebuilt from the shorter list. Back returns to parent,
 * and an empty list shows a message in place of the buttons.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class DeleteBindScreen extends Screen {
    private final Screen parent;
    private long animationStart;

    public DeleteBindScreen(Screen parent) {
        super(new StringTextComponent("Удалить бинд"));
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        animationStart = System.currentTimeMillis();
        int centerX = this.field_230708_k_ / 2;
        int y = 40;

        // With no binds, only the Back button remains; the render method draws the message.
        if (!KeyBindManager.getBinds().isEmpty()) {
            for (KeyBindData bind : KeyBindManager.getBinds()) {
                // Формируем текст кнопки с модификаторами
                String modifiers = bind.getModifiersString();
                // Example: if getModifiersString returns "Shift", getKeyName returns "J" and the
                // command is "/home", the label is "[Shift] J → /home"; an empty modifiers string
                // drops the bracket part.
                String buttonText = (modifiers.isEmpty() ? "" : "[" + modifiers + "] ") + bind.getKeyName() + " → " + bind.getCommand();

                // Each lambda captures its own bind, so a click removes that exact object from the
                // list.
                this.func_230480_a_(new Button(centerX - 100, y, 200, 20, new StringTextComponent(buttonText), b -> {
                    KeyBindManager.removeBind(bind);
                    // Passing parent on, not this screen, keeps Back leading to the screen that
                    // first opened the delete list.
                    field_230706_i_.func_147108_a(new DeleteBindScreen(parent));
                }));
                // Buttons stack 25 px apart from y = 40 with no paging, so the tenth bind sits at
                // y = 40 + 9 * 25 = 265.
                y += 25;
            }
        }

        this.func_230480_a_(new Button(centerX - 100, field_230709_l_ - 30, 200, 20, new StringTextComponent("Назад"), b ->
                field_230706_i_.func_147108_a(parent)));
    }

    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        float progress = Math.min(1f, (now - animationStart) / 250f);
        float scale = 0.85f + 0.15f * progress;
        this.func_238467_a_(stack, 0, 0, this.field_230708_k_, this.field_230709_l_, (int)(progress * 0xAA) << 24);
        stack.func_227860_a_();
        stack.func_227861_a_(field_230708_k_/2f, field_230709_l_/2f, 0);
        stack.func_227862_a_(scale, scale, 1f);
        stack.func_227861_a_(-field_230708_k_/2f, -field_230709_l_/2f, 0);

        this.func_238471_a_(stack, this.field_230712_o_, "Выберите бинд для удаления", this.field_230708_k_ / 2, 20, 0xFFAA);
        if (KeyBindManager.getBinds().isEmpty()) {
            this.func_238471_a_(stack, this.field_230712_o_, "Нет биндов для удаления", this.field_230708_k_ / 2, this.field_230709_l_ / 2, 0xFF5555);
        }
        super.func_230430_a_(stack, mouseX, mouseY, partialTicks);

        stack.func_227865_b_();
    }
}
