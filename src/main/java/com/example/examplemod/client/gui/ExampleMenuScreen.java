/*
 * Main menu of the mod. It opens the add, edit, delete and settings screens, each given this menu
 * as its parent, and runs bind export and import in place from two buttons. Init also loads the
 * game's blur post-processing shader. Closing the menu turns post-processing off, then shows the
 * parent screen or, when there is none, does the default close. Render uses the same 250 ms fade
 * and zoom as the edit screen.
 */
package com.example.examplemod.client.gui;

import com.example.examplemod.client.data.BindStorage;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

public class ExampleMenuScreen extends Screen {

    private final Screen parent;
    private long animationStart;

    /**
     * For opening the menu with no screen behind it. Closing then falls through to the default
     * close.
     */
    public ExampleMenuScreen() {
        this(null);
    }

    public ExampleMenuScreen(Screen parent) {
        super(new StringTextComponent("FBINDS"));
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        animationStart = System.currentTimeMillis();
        // Runs on every init, including resizes, so the shader is loaded again each time.
        Minecraft.func_71410_x().field_71460_t.func_175069_a(new ResourceLocation("minecraft:shaders/post/blur.json"));

        int centerX = this.field_230708_k_ / 2;
        int y = this.field_230709_l_ / 2 - 60;

        func_230480_a_(new Button(centerX - 100, y, 200, 20,
                new StringTextComponent("Добавить бинд"),
                button -> this.field_230706_i_.func_147108_a(new AddBindScreen(this))));
        y += 25;

        func_230480_a_(new Button(centerX - 100, y, 200, 20,
                new StringTextComponent("Редактировать бинд"),
                button -> this.field_230706_i_.func_147108_a(new EditBindScreen(this))));
        y += 25;

        func_230480_a_(new Button(centerX - 100, y, 200, 20,
                new StringTextComponent("Удалить бинд"),
                button -> this.field_230706_i_.func_147108_a(new DeleteBindScreen(this))));
        y += 25;

        func_230480_a_(new Button(centerX - 100, y, 200, 20,
                new StringTextComponent("Настройки"),
                button -> this.field_230706_i_.func_147108_a(new SettingsScreen(this))));
        // The larger gap sets the export and import pair apart. They share one row, each 95 px
        // wide, with 10 px between them.
        y += 40;

        func_230480_a_(new Button(centerX - 100, y, 95, 20,
                new StringTextComponent("📤 Экспорт"),
                button -> BindStorage.exportBinds()));

        func_230480_a_(new Button(centerX + 5, y, 95, 20,
                new StringTextComponent("📥 Импорт"),
                button -> BindStorage.importBinds()));
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        long elapsed = System.currentTimeMillis() - animationStart;
        float progress = Math.min(1.0f, elapsed / 250.0f);
        float scale = 0.85f + 0.15f * progress;

        // Same backdrop as the edit screen: its alpha rises from 0 to 170 over 250 ms.
        this.func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, ((int) (progress * 170)) << 24);

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(this.field_230708_k_ / 2.0, this.field_230709_l_ / 2.0, 0);
        matrixStack.func_227862_a_(scale, scale, 1.0f);
        matrixStack.func_227861_a_(-this.field_230708_k_ / 2.0, -this.field_230709_l_ / 2.0, 0);

        this.func_238471_a_(matrixStack, this.field_230712_o_, "FBinds V1", this.field_230708_k_ / 2, 30, 0xFFAA);
        // Footer line, in grey, 15 px above the bottom edge and inside the scaled region.
        this.func_238471_a_(matrixStack, this.field_230712_o_, "FBinds-by-sample_author", this.field_230708_k_ / 2,
                this.field_230709_l_ - 15, 0x777777);

        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        matrixStack.func_227865_b_();
    }

    @Override
    public void func_231175_as__() {
        // Turns post-processing off before leaving, so the blur loaded in init is not left
        // running.
        Minecraft.func_71410_x().field_71460_t.func_181022_b();

        if (parent != null) {
            this.field_230706_i_.func_147108_a(parent);
        } else {
            super.func_231175_as__();
        }
    }
}
