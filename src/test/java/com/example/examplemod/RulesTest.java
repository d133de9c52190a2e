/*
 * Each test puts binds straight into KeyBindManager, drives keys and clicks through GameTest, and
 * reads the chat, the frame or the config. Two tests sleep real time, 1 s and 2.1 s, so that timed
 * behaviour can pass. The toast test opens its own static mock of AbstractGui in
 * try-with-resources, which closes it even when an assert fails.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mockStatic;

import com.example.examplemod.client.data.BindStorage;
import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.example.examplemod.client.gui.AddBindScreen;
import com.example.examplemod.client.gui.EditKeyScreen;
import com.example.examplemod.client.hud.HudOverlay;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

/** The rules that the jobs rest on. */
class RulesTest extends GameTest {

    @Test
    void bindFiresOnlyWithExactlyItsModifiers() {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_P, "/shift", true, false, false));
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_Q, "/plain"));
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_Z, "/ctrl", false, true, false));
        // Each of these four presses has the wrong modifiers, one missing and one extra of each
        // kind. None of them fires, so an extra modifier blocks a bind just as a missing one does.
        tap(GLFW.GLFW_KEY_P);
        tapWith(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_Q);
        tap(GLFW.GLFW_KEY_Z);
        tapWith(GLFW.GLFW_KEY_RIGHT_CONTROL, GLFW.GLFW_KEY_Q);
        assertEquals(List.of(), chat());
        // A right-side Shift also satisfies a Shift bind.
        tapWith(GLFW.GLFW_KEY_RIGHT_SHIFT, GLFW.GLFW_KEY_P);
        tap(GLFW.GLFW_KEY_Q);
        tapWith(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_Z);
        assertEquals(List.of("/shift", "/plain", "/ctrl"), chat());
    }

    private void tapWith(int modifier, int key) {
        // The modifier is only polled, and it is taken off again after the release tick.
        held.add(modifier);
        tap(key);
        held.remove(modifier);
    }

    @Test
    void heldBindRepeatsAtMostOnceASecond() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_R, "/repeat"));
        hold(GLFW.GLFW_KEY_R);
        // A second tick within the same second sends nothing more.
        Main.tick();
        assertEquals(1, chat().size());
        Thread.sleep(1000);
        // R is never released, so after 1000 ms the next tick repeats the command.
        Main.tick();
        assertEquals(2, chat().size());
    }

    @Test
    void toggleBindSendsOnThenOffOncePerPress() {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_S, "/fly", false, false, true));
        hold(GLFW.GLFW_KEY_S);
        Main.tick();
        release(GLFW.GLFW_KEY_S);
        tap(GLFW.GLFW_KEY_S);
        // A toggle bind appends " on" and then " off", once for each press; the extra held tick
        // adds nothing.
        assertEquals(List.of("/fly on", "/fly off"), chat());

        // Shift let go before the key, then both pressed again at once.
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_A, "/sneak", true, false, true));
        held.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        hold(GLFW.GLFW_KEY_A);
        release(GLFW.GLFW_KEY_LEFT_SHIFT);
        release(GLFW.GLFW_KEY_A);
        tapWith(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_A);
        // Exactly one "on" and one "off" are added. Letting Shift go first neither fires the bind
        // again nor blocks the second press.
        assertEquals(List.of("/fly on", "/fly off", "/sneak on", "/sneak off"), chat());
    }

    @Test
    void noBindFiresWhileAnotherScreenIsOpen() {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_T, "/t"));
        tap(GLFW.GLFW_KEY_J);
        click("Добавить бинд");
        tap(GLFW.GLFW_KEY_T);
        // Binds fire with the menu open but not with the add screen open.
        assertEquals(List.of(), chat());
    }

    @Test
    void saveNeedsKeyAndCommandAndEscapeKeepsWaitingForKey() throws Exception {
        tap(GLFW.GLFW_KEY_J);
        click("Добавить бинд");
        type("/x");
        // The save click does nothing without a key, and the same screen stays open for the next
        // clicks.
        click("Сохранить");
        click("Выбрать клавишу");
        tap(GLFW.GLFW_KEY_ESCAPE);
        // Escape while a key is awaited leaves the screen open, and the next key, U, is the one
        // taken.
        assertInstanceOf(AddBindScreen.class, mc.field_71462_r);
        tap(GLFW.GLFW_KEY_U);
        assertTrue(Main.frame().contains("Клавиша: U@"));
        // Clicking the field's text focuses it, and two Backspaces empty "/x", so saving is
        // refused and the config stays empty.
        click("/x");
        tap(GLFW.GLFW_KEY_BACKSPACE);
        tap(GLFW.GLFW_KEY_BACKSPACE);
        click("Сохранить");
        assertInstanceOf(AddBindScreen.class, mc.field_71462_r);
        assertEquals("[]", saved());

        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_V, "/e"));
        click("Назад");
        click("Редактировать бинд");
        click("V → /e");
        tap(GLFW.GLFW_KEY_BACKSPACE);
        tap(GLFW.GLFW_KEY_BACKSPACE);
        click("Сохранить");
        // An emptied command cannot be saved while editing either, and the file keeps the bind as
        // it was added.
        assertInstanceOf(EditKeyScreen.class, mc.field_71462_r);
        assertEquals("[ V /e false]", saved());
    }

    @Test
    void savedBindsLoadBackAndImportWithoutFileKeepsThem() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_W, "/saved", false, true, true));
        // The bind is changed in memory through the returned list but not saved, so load brings
        // back the saved version.
        KeyBindManager.getBinds().set(0, new KeyBindData(GLFW.GLFW_KEY_W, "/unsaved"));
        BindStorage.load();
        assertEquals("[Ctrl W /saved true]", describe(KeyBindManager.getBinds()));
        // reset deleted the export file, so this import finds none and keeps the binds.
        BindStorage.importBinds();
        assertEquals("[Ctrl W /saved true]", describe(KeyBindManager.getBinds()));

        // A config that fails to load is kept aside, not written over by the next save.
        File backup = new File(CONFIG + ".bak");
        // The old backup is removed first, so any .bak present afterwards was written by this
        // load.
        backup.delete();
        Files.write(CONFIG.toPath(), "[{\"keyCode\": 87,}x".getBytes(StandardCharsets.UTF_8));
        BindStorage.load();
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_W, "/new"));
        // The next save writes the config, yet the .bak still holds the broken text byte for byte.
        assertEquals("[{\"keyCode\": 87,}x", new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void toastGoesAfterTwoSecondsAndItsOutlineIsRainbowOrGreen() throws Exception {
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_X, "/x"));
        KeyBindManager.addBind(new KeyBindData(GLFW.GLFW_KEY_Y, "/y"));
        tap(GLFW.GLFW_KEY_X);
        Thread.sleep(2100);
        assertFalse(Main.frame().contains("→"));

        // Every static of AbstractGui is mocked here, so centred text that goes through it is not
        // drawn while the mock is open.
        try (MockedStatic<AbstractGui> gui = mockStatic(AbstractGui.class)) {
            Set<Integer> outlines = new HashSet<>();
            gui.when(() -> AbstractGui.func_238467_a_(any(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt()))
                    .thenAnswer(call -> {
                        // Argument 5 is the colour, and the mask drops its alpha, so 0xFF00FFAA
                        // becomes 0x00FFAA.
                        int rgb = call.<Integer>getArgument(5) & 0xFFFFFF;
                        // The background is black; the outline has the colour.
                        if (rgb != 0) outlines.add(rgb);
                        return null;
                    });
            tap(GLFW.GLFW_KEY_X);
            Thread.sleep(300);
            tap(GLFW.GLFW_KEY_Y);
            Main.frame();
            Set<Integer> first = new HashSet<>(outlines);
            // Two toasts 300 ms apart, in rainbow mode, show two different outline colours.
            assertEquals(2, first.size());
            outlines.clear();
            Main.frame();
            // The outline colours change from one frame to the next.
            assertNotEquals(first, outlines);
            HudOverlay.toggleRainbow();
            outlines.clear();
            Main.frame();
            // With rainbow mode now off, both outlines are the plain 0x00FFAA.
            assertEquals(Set.of(0x00FFAA), outlines);
        }
    }

    @Test
    void emptyBindListsSayNothingToEditOrDelete() {
        tap(GLFW.GLFW_KEY_J);
        click("Удалить бинд");
        assertTrue(Main.frame().contains("Нет биндов для удаления@"));
        click("Назад");
        click("Редактировать бинд");
        assertTrue(Main.frame().contains("Нет биндов для редактирования@"));
    }
}
