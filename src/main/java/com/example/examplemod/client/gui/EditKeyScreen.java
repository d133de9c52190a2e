/*
 * Lets the player change one bind's command, key, Shift and Ctrl requirements and toggle mode,
 * then returns to the parent screen. Save copies the working fields onto the bind and then calls
 * the manager's update. Clicking the key button arms a capture state, and the next key press other
 * than Escape becomes the key code. Init rebuilds every widget from the working fields, so choices
 * already toggled survive a resize. Render fades in a dark backdrop and zooms the content in over
 * the first 250 ms.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

/**
 * Screen for editing one bind. Key, modifier and toggle choices are held locally and written to
 * the bind only on save, so leaving with Back changes nothing.
 */
public class EditKeyScreen extends Screen {

    private final Screen parent;
    private final KeyBindData bind;
    /**
     * Set on every init. Render measures the fade and zoom from it, so a resize restarts the
     * animation.
     */
    private long animationStart;

    private TextFieldWidget commandInput;
    /**
     * True from a click on the key button until a key other than Escape arrives. While it is set,
     * every key press is taken for capture and none reaches the text field.
     */
    private boolean waitingForKey = false;
    private Button keyButton;

    /**
     * Working copy of the key code. The button label is built from it through a throwaway bind
     * whose command is empty.
     */
    private int keyCode;
    private boolean shiftRequired;
    private boolean ctrlRequired;
    private boolean toggleMode;

    /**
     * Copies the bind's current key, modifier and toggle flags so the buttons start from the stored
     * state.
     */
    public EditKeyScreen(Screen parent, KeyBindData bind) {
        super(new StringTextComponent("Редактировать бинд"));
        this.parent = parent;
        this.bind = bind;
        this.keyCode = bind.getKeyCode();
        this.shiftRequired = bind.isShiftRequired();
        this.ctrlRequired = bind.isCtrlRequired();
        this.toggleMode = bind.isToggleMode();
    }

    @Override
    protected void func_231160_c_() {
        animationStart = System.currentTimeMillis();

        int centerX = this.field_230708_k_ / 2;
        // Rows start 80 px above the vertical middle. Each row then adds its height plus a gap: 30
        // after the full-width rows, 25 after the modifier pair and 40 before Save.
        int y = this.field_230709_l_ / 2 - 80;

        // Command input
        String command = commandInput != null ? commandInput.func_146179_b() : bind.getCommand();
        // Reading the old field before replacing it is what keeps unsaved text when init runs
        // again.
        commandInput = new TextFieldWidget(this.field_230712_o_, centerX - 100, y, 200, 20,
                new StringTextComponent("Команда"));
        // Pre-fills the field with the existing command, or the typed one when rebuilt on resize,
        // and focuses it so typing goes straight into it.
        commandInput.func_146180_a(command);
        commandInput.func_146195_b(true);
        // The field joins the child list but not the button list. It therefore gets input but is
        // not drawn by the base render, which is why render draws it explicitly.
        this.field_230705_e_.add(commandInput);
        y += 30;

        // Key button
        keyButton = func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Клавиша: " + new KeyBindData(keyCode, "").getKeyName()),
                button -> {
                    // Only arms capture and changes the label. The key itself is recorded in the
                    // key-press handler.
                    waitingForKey = true;
                    button.func_238482_a_(new StringTextComponent("Нажмите клавишу..."));
                }
        ));
        y += 30;

        // Modifiers
        func_230480_a_(new Button(
                centerX - 100, y, 95, 20,
                new StringTextComponent("Shift: " + (shiftRequired ? "✓" : "✗")),
                button -> {
                    shiftRequired = !shiftRequired;
                    button.func_238482_a_(new StringTextComponent("Shift: " + (shiftRequired ? "✓" : "✗")));
                }
        ));

        func_230480_a_(new Button(
                centerX + 5, y, 95, 20,
                new StringTextComponent("Ctrl: " + (ctrlRequired ? "✓" : "✗")),
                button -> {
                    ctrlRequired = !ctrlRequired;
                    button.func_238482_a_(new StringTextComponent("Ctrl: " + (ctrlRequired ? "✓" : "✗")));
                }
        ));
        y += 25;

        // Toggle mode
        func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Toggle режим: " + (toggleMode ? "✓" : "✗")),
                button -> {
                    toggleMode = !toggleMode;
                    button.func_238482_a_(new StringTextComponent("Toggle режим: " + (toggleMode ? "✓" : "✗")));
                }
        ));
        y += 40;

        // Save button
        func_230480_a_(new Button(
                centerX - 100, y, 200, 20,
                new StringTextComponent("Сохранить"),
                button -> {
                    // With an empty command the click does nothing: the bind is untouched, the
                    // screen stays open and no message is shown.
                    if (!commandInput.func_146179_b().isEmpty()) {
                        bind.setKeyCode(keyCode);
                        bind.setCommand(commandInput.func_146179_b());
                        bind.setShiftRequired(shiftRequired);
                        bind.setCtrlRequired(ctrlRequired);
                        bind.setToggleMode(toggleMode);
                        // Runs only after every working field has been copied onto the bind.
                        KeyBindManager.updateBind();
                        this.field_230706_i_.func_147108_a(parent);
                    }
                }
        ));
        y += 25;

        // Back button
        func_230480_a_(new Button(
                centerX - 100, this.field_230709_l_ - 30, 200, 20,
                new StringTextComponent("Назад"),
                button -> this.field_230706_i_.func_147108_a(parent)
        ));
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (waitingForKey) {
            // Escape is ignored during capture but still returns true. It neither closes the
            // screen nor ends capture, so another key must be pressed.
            if (keyCode != org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                this.keyCode = keyCode;
                waitingForKey = false;
                keyButton.func_238482_a_(new StringTextComponent("Клавиша: " + new KeyBindData(keyCode, "").getKeyName()));
            }
            return true;
        }

        // Text input
        return commandInput.func_231046_a_(keyCode, scanCode, modifiers) || super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        // The text field gets each character first, and the base screen gets it only if the field
        // rejects it.
        return commandInput.func_231042_a_(codePoint, modifiers) || super.func_231042_a_(codePoint, modifiers);
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        long elapsed = System.currentTimeMillis() - animationStart;
        // Example: at 125 ms progress is 0.5, so scale is 0.925 and the backdrop alpha is
        // (int)(0.5 × 170) = 85. From 250 ms on, scale is 1 and alpha is 170.
        float progress = Math.min(1.0f, elapsed / 250.0f);
        float scale = 0.85f + 0.15f * progress;

        // Alpha goes in the top byte and RGB is zero, giving a translucent black overlay. It is
        // drawn before the push, so it covers the whole screen unscaled.
        this.func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, ((int) (progress * 170)) << 24);

        matrixStack.func_227860_a_();
        // Translating to the centre, scaling, then translating back makes the content shrink
        // toward the screen middle instead of the top-left corner.
        matrixStack.func_227861_a_(this.field_230708_k_ / 2.0, this.field_230709_l_ / 2.0, 0);
        matrixStack.func_227862_a_(scale, scale, 1.0f);
        matrixStack.func_227861_a_(-this.field_230708_k_ / 2.0, -this.field_230709_l_ / 2.0, 0);

        this.func_238471_a_(matrixStack, this.field_230712_o_, "Редактирование бинда", this.field_230708_k_ / 2, 20, 0xFFAA);

        commandInput.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        // Must pair with the push above, or the scale would carry over into later drawing.
        matrixStack.func_227865_b_();
    }
}
