/*
 * Runs one whole feature per test through the GameTest helpers. Each test taps keys, clicks menu
 * items by their drawn labels, and checks the saved config, the open screen, the chat lines or the
 * drawn frame. Some tests start from binds added straight to KeyBindManager instead of going
 * through the menu.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.example.examplemod.client.gui.AddBindScreen;
import com.example.examplemod.client.gui.DeleteBindScreen;
import com.example.examplemod.client.gui.EditBindScreen;
import com.example.examplemod.client.gui.ExampleMenuScreen;
import com.example.examplemod.client.hud.DraggableHud;
import com.example.examplemod.client.hud.HudOverlay;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** One test a job of ../shared/JOBS.md, in its order. */
class JobsTest extends GameTest {

    @Test
    void clientSetupRegistersMenuKeyAndLoadsSavedBinds() throws Exception {
        // Only keyCode and command are given, so Gson leaves the three flags false. 75 falls in
        // the 33 to 96 range and is named by its character, "K".
        Files.write(CONFIG.toPath(), "[{\"keyCode\": 75, \"command\": \"/spawn\"}]".getBytes(StandardCharsets.UTF_8));
        Main.clientSetup();
        assertEquals("[ K /spawn false]", describe(KeyBindManager.getBinds()));
        tap(GLFW.GLFW_KEY_J);
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
    }

    @Test
    void menuKeyOpensMenuOncePerPressAndEscapeClosesIt() {
        hold(GLFW.GLFW_KEY_J);
        Main.tick();
        release(GLFW.GLFW_KEY_J);
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence, even one at the very end. Holding J over two ticks must load the blur only
        // once.
        assertEquals(1, output().split("\\[shader] minecraft:shaders/post/blur.json", -1).length - 1);
        tap(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.field_71462_r);
        assertTrue(output().endsWith("[shader] off\n"));

        // When a screen other than the menu is open, J does not replace it.
        mc.func_147108_a(new AddBindScreen(null));
        tap(GLFW.GLFW_KEY_J);
        assertInstanceOf(AddBindScreen.class, mc.field_71462_r);
    }

    @Test
    void addBindSavesCommandKeyAndModes() throws Exception {
        tap(GLFW.GLFW_KEY_J);
        click("Добавить бинд");
        type("/home");
        click("Выбрать клавишу");
        tap(GLFW.GLFW_KEY_H);
        click("Shift");
        click("Toggle режим");
        click("Сохранить");
        // Shift comes from the Shift button, H from the key tapped after "Выбрать клавишу", and
        // true from the toggle button.
        assertEquals("[Shift H /home true]", saved());
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
    }

    @Test
    void editBindWritesCommandKeyAndModes() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_K, "/old", true, false, false));
        tap(GLFW.GLFW_KEY_J);
        click("Редактировать бинд");
        click("[Shift] K → /old");
        // Three Backspaces reduce "/old" to "/", and typing "new" then gives "/new".
        for (int i = 0; i < 3; i++) tap(GLFW.GLFW_KEY_BACKSPACE);
        type("new");
        click("Клавиша: K");
        tap(GLFW.GLFW_KEY_F5);
        // Shift was on and this click turns it off; Ctrl then turns on. F5 is named from F5 - F1 +
        // 1 = 5.
        click("Shift");
        click("Ctrl");
        click("Toggle режим");
        click("Сохранить");
        assertEquals("[Ctrl F5 /new true]", saved());
        // After saving, the edit screen stays open, while adding returns to the menu.
        assertInstanceOf(EditBindScreen.class, mc.field_71462_r);
    }

    @Test
    void deleteRemovesClickedBindAndListsTheRest() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_K, "/a"));
        // KP_1 is 321, which is outside both the ASCII range and the F-key range, so it is named
        // "Key 321".
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_KP_1, "/b"));
        tap(GLFW.GLFW_KEY_J);
        click("Удалить бинд");
        click("K → /a");
        assertEquals("[ Key 321 /b false]", saved());
        assertInstanceOf(DeleteBindScreen.class, mc.field_71462_r);
        assertTrue(Main.frame().contains("Key 321 → /b@"));
        assertFalse(Main.frame().contains("/a"));
    }

    @Test
    void pressedBindSendsItsCommandInGameAndWithMenuOpen() {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_M, "/fire"));
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_N, "/menu"));
        // M fires in game, J opens the menu, and N fires with the menu open, so the chat keeps the
        // order of the presses.
        tap(GLFW.GLFW_KEY_M);
        tap(GLFW.GLFW_KEY_J);
        tap(GLFW.GLFW_KEY_N);
        assertEquals(List.of("/fire", "/menu"), chat());
    }

    @Test
    void firedBindShowsToastWithModifiersUnlessGuiHidden() {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_O, "/toast", true, true, false));
        // The modifiers are only polled, so holding them needs no key event. A left Shift and a
        // right Ctrl together satisfy a Shift+Ctrl bind.
        held.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        held.add(GLFW.GLFW_KEY_RIGHT_CONTROL);
        tap(GLFW.GLFW_KEY_O);
        assertTrue(Main.frame().contains("[Shift+Ctrl] O → /toast@"));
        tap(GLFW.GLFW_KEY_F1);
        assertEquals("", Main.frame());
        // Assigning the list starts recording. Posting only the overlay event, then setting the
        // list back to null, shows that the HUD alone draws nothing while the GUI is hidden.
        List<String> drawn = mc.field_71466_p.frame = new ArrayList<>();
        Main.EVENT_BUS.post(new RenderGameOverlayEvent.Text(new MatrixStack()));
        mc.field_71466_p.frame = null;
        assertEquals(List.of(), drawn);
    }

    @Test
    void settingsSwitchRainbowClearBindsAndGoBack() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_K, "/x"));
        tap(GLFW.GLFW_KEY_J);
        click("Настройки");
        click("Радужный HUD");
        assertFalse(HudOverlay.isRainbowMode());
        // The label now shows ✗ because reset had turned rainbow mode on.
        assertTrue(Main.frame().contains("Радужный HUD: ✗@"));
        click("Очистить все бинды");
        assertEquals("[]", saved());
        click("Назад");
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
        click("Настройки");
        // Escape in the settings screen goes back to the menu instead of closing it.
        tap(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
    }

    @Test
    void hudBoxIsDraggedOnScreenUntilEscape() {
        tap(GLFW.GLFW_KEY_J);
        click("Настройки");
        click("Переместить HUD");
        assertInstanceOf(ExampleMenuScreen.class, mc.field_71462_r);
        int x = DraggableHud.getHudX();
        int y = DraggableHud.getHudY();
        // The hint is drawn at the HUD's x, 20 pixels above its top.
        assertTrue(Main.frame().contains("Перетащите мышкой (ESC для выхода)@" + x + "," + (y - 20)));
        // The box is grabbed at (x+5, y+5) and let go at (x+25, y+15). It moves by the same (20,
        // 10), so the grab offset is kept.
        drag(x + 5, y + 5, x + 25, y + 15);
        assertEquals(x + 20, DraggableHud.getHudX());
        assertEquals(y + 10, DraggableHud.getHudY());
        drag(x + 25, y + 15, 1000, 1000);
        // A far drag is held at the scaled width 427 less 200 and the scaled height 240 less 100.
        assertEquals(427 - 200, DraggableHud.getHudX());
        assertEquals(240 - 100, DraggableHud.getHudY());
        // Escape is held for one frame only and sends no key event. The next frame no longer draws
        // the hint, so the move mode is left through polling.
        held.add(GLFW.GLFW_KEY_ESCAPE);
        Main.frame();
        held.clear();
        assertFalse(Main.frame().contains("Перетащите"));
    }

    /** Holds the left button from one scaled point to another, a frame at each. */
    private void drag(int fromX, int fromY, int toX, int toY) {
        // Scaled points are doubled into window pixels. One frame presses the button at the start,
        // one moves the cursor, and one releases it.
        mc.field_71417_B.x = fromX * 2;
        mc.field_71417_B.y = fromY * 2;
        mouseHeld = true;
        Main.frame();
        mc.field_71417_B.x = toX * 2;
        mc.field_71417_B.y = toY * 2;
        Main.frame();
        mouseHeld = false;
        Main.frame();
    }

    @Test
    void importReplacesBindsWithExportedOnesAndSavesThem() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_K, "/exported", true, false, false));
        tap(GLFW.GLFW_KEY_J);
        click("📤 Экспорт");
        // The binds are changed between export and import, so the result can only come from the
        // export file.
        KeyBindManager.clear();
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_L, "/other"));
        click("📥 Импорт");
        assertEquals("[Shift K /exported false]", saved());
    }
}
