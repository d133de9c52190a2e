/*
 * Collects a command, a key and the Shift, Ctrl and toggle flags, then adds a KeyBindData through
 * KeyBindManager, which saves it, and returns to the parent screen. Clicking the key button sets
 * waitingForKey, and the next key event other than Escape becomes selectedKey. Rendering scales
 * and fades the screen in over the first 250 ms after animationStart.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;

public class AddBindScreen extends Screen {
    private final Screen parent;
    private TextFieldWidget commandInput;

    /**
     * While true, every key event goes to key capture and none reaches the text field.
     */
    private boolean waitingForKey = false;
    /**
     * -1 means no key has been chosen yet, and Save does nothing until it changes.
     */
    private int selectedKey = -1;
    private Button keyButton;

    private boolean shiftRequired = false;
    private boolean ctrlRequired = false;
    private boolean toggleMode = false;

    /**
     * Set each time func_231160_c_ runs, so every rebuild replays the opening animation.
     */
    private long animationStart;

    public AddBindScreen(Screen parent) {
        super(new StringTextComponent("Добавить бинд"));
        this.parent = parent;
    }

    /**
     * Toggle states and the key live in fields and the typed command is carried over, so rebuilding
     * the screen on resize keeps the chosen values and button labels.
     */
    @Override
    protected void func_231160_c_() {
        animationStart = System.currentTimeMillis();
        int centerX = field_230708_k_ / 2;
        int y = field_230709_l_ / 2 - 80;

        // Reads the old field's text before the field is replaced; on the first build commandInput
        // is null and the text starts empty.
        String command = commandInput != null ? commandInput.func_146179_b() : "";
        commandInput = new TextFieldWidget(field_230712_o_, centerX - 100, y, 200, 20, new StringTextComponent("Команда"));
        commandInput.func_146180_a(command);
        commandInput.func_146195_b(true);
        // The field is added to field_230705_e_ directly instead of through func_230480_a_ like
        // the buttons, and the render method draws it itself.
        this.field_230705_e_.add(commandInput);
        y += 30;

        // new KeyBindData(selectedKey, "") is built only to reuse its getKeyName for the label.
        keyButton = this.func_230480_a_(new Button(centerX - 100, y, 200, 20, new StringTextComponent(selectedKey == -1 ? "Выбрать клавишу" : "Клавиша: " + new KeyBindData(selectedKey, "").getKeyName()), b -> {
            waitingForKey = true;
            b.func_238482_a_(new StringTextComponent("Нажмите клавишу..."));
        }));
        y += 30;

        // Модификаторы
        this.func_230480_a_(new Button(centerX - 100, y, 95, 20, new StringTextComponent("Shift: " + (shiftRequired ? "✓" : "✗")), b -> {
            shiftRequired = !shiftRequired;
            b.func_238482_a_(new StringTextComponent("Shift: " + (shiftRequired ? "✓" : "✗")));
        }));
        this.func_230480_a_(new Button(centerX + 5, y, 95, 20, new StringTextComponent("Ctrl: " + (ctrlRequired ? "✓" : "✗")), b -> {
            ctrlRequired = !ctrlRequired;
            b.func_238482_a_(new StringTextComponent("Ctrl: " + (ctrlRequired ? "✓" : "✗")));
        }));
        y += 25;

        // Toggle режим
        this.func_230480_a_(new Button(centerX - 100, y, 200, 20, new StringTextComponent("Toggle режим: " + (toggleMode ? "✓" : "✗")), b -> {
            toggleMode = !toggleMode;
            b.func_238482_a_(new StringTextComponent("Toggle режим: " + (toggleMode ? "✓" : "✗")));
        }));
        y += 40;

        this.func_230480_a_(new Button(centerX - 100, y, 200, 20, new StringTextComponent("Сохранить"), b -> {
            // Needs both a chosen key and a non-empty command; otherwise the click is ignored and
            // the screen stays open.
            if (selectedKey != -1 && !commandInput.func_146179_b().isEmpty()) {
                KeyBindManager.addBind(new KeyBindData(selectedKey, commandInput.func_146179_b(), shiftRequired, ctrlRequired, toggleMode));
                field_230706_i_.func_147108_a(parent);
            }
        }));
        y += 25;

        this.func_230480_a_(new Button(centerX - 100, field_230709_l_ - 30, 200, 20, new StringTextComponent("Назад"), b ->
                field_230706_i_.func_147108_a(parent)));
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (waitingForKey) {
            // Escape is consumed but leaves waitingForKey set, so capture goes on and the button
            // keeps its prompt until a real key arrives.
            if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
                selectedKey = keyCode;
                waitingForKey = false;
                keyButton.func_238482_a_(new StringTextComponent("Клавиша: " + new KeyBindData(keyCode, "").getKeyName()));
            }
            return true;
        }
        // Outside capture the text field gets the key first, and the base Screen handles it only
        // if the field returns false.
        return this.commandInput.func_231046_a_(keyCode, scanCode, modifiers) || super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        return this.commandInput.func_231042_a_(codePoint, modifiers) || super.func_231042_a_(codePoint, modifiers);
    }

    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        // Example: 125 ms after animationStart, progress is 0.5, scale is 0.925 and the backdrop
        // alpha is (int)(0.5 * 0xAA) = 85, giving 0x55000000; from 250 ms on they stay at 1.0 and
        // 0xAA.
        float progress = Math.min(1f, (now - animationStart) / 250f);
        float scale = 0.85f + 0.15f * progress;
        this.func_238467_a_(stack, 0, 0, this.field_230708_k_, this.field_230709_l_, (int)(progress * 0xAA) << 24);
        stack.func_227860_a_();
        stack.func_227861_a_(field_230708_k_/2f, field_230709_l_/2f, 0);
        stack.func_227862_a_(scale, scale, 1f);
        stack.func_227861_a_(-field_230708_k_/2f, -field_230709_l_/2f, 0);

        this.func_238471_a_(stack, this.field_230712_o_, "Добавить новый бинд", this.field_230708_k_ / 2, 20, 0xFFAA);
        this.commandInput.func_230430_a_(stack, mouseX, mouseY, partialTicks);
        super.func_230430_a_(stack, mouseX, mouseY, partialTicks);

        stack.func_227865_b_();
    }
}
