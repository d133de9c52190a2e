/*
 * Base of the game tests: it starts the game once per JVM and, before each test, mocks GLFW's
 * static key and mouse polling so they answer from held and mouseHeld. Tests then press keys by
 * editing those fields and calling Main. reset puts the game back to a known state: no screen, GUI
 * shown, rainbow on, no binds, no export file. It runs one tick and only then captures System.out,
 * so output() and chat() see only what the test itself caused. restore must run after every test,
 * because a static mock stays open on its thread until it is closed.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mockStatic;

import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.example.examplemod.client.hud.HudOverlay;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

/**
 * Runs the mod as the start does, headless: GLFW's polling answers from the keys and mouse button
 * that a test holds. The game starts once, as BindStorage resolves its file when it first loads.
 */
abstract class GameTest {
    /**
     * These relative paths resolve against the JVM's working directory.
     */
    static final File GAME_DIR = new File("target/test-game");
    static final File CONFIG = new File(GAME_DIR, "config/alfa-binds.json");
    static final File EXPORT = new File(GAME_DIR, "alfa-binds-export.json");

    /**
     * Key codes that the mocked glfwGetKey reports as pressed; every other code answers
     * GLFW_RELEASE.
     */
    final Set<Integer> held = new HashSet<>();
    /**
     * Answers every mouse-button query, whichever button is asked.
     */
    boolean mouseHeld;
    Minecraft mc;
    /**
     * JUnit makes a new instance for each test method by default, so this buffer holds only the
     * current test's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private MockedStatic<GLFW> glfw;

    @BeforeAll
    static void startGame() throws Exception {
        // A non-null instance means an earlier test class already started the game in this JVM. In
        // that case the config is not deleted and the game is not started a second time.
        if (Minecraft.func_71410_x() != null) return;
        CONFIG.delete();
        Main.start(0L, GAME_DIR);
    }

    @BeforeEach
    void reset() {
        glfw = mockStatic(GLFW.class);
        // Argument 1 is the key code and the window handle is ignored. GLFW_PRESS and GLFW_RELEASE
        // are compile-time constants, so the mock does not change them.
        glfw.when(() -> GLFW.glfwGetKey(anyLong(), anyInt())).thenAnswer(call -> held.contains(call.getArgument(1)) ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
        glfw.when(() -> GLFW.glfwGetMouseButton(anyLong(), anyInt())).thenAnswer(call -> mouseHeld ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
        mc = Minecraft.func_71410_x();
        mc.func_147108_a(null);
        mc.field_71474_y.field_74319_N = false;
        // This turns rainbow mode on whatever state a previous test left it in.
        if (!HudOverlay.isRainbowMode()) HudOverlay.toggleRainbow();
        KeyBindManager.clear();
        EXPORT.delete();
        Main.tick();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
        glfw.close();
    }

    /** A key press as the window gives it, and a tick while it is held. */
    void hold(int key) {
        // The key is added to held before the event and the tick, so polling during both sees it
        // down.
        held.add(key);
        Main.key(key, 0, 0);
        Main.tick();
    }

    /**
     * No release event is sent, so the code can only learn of the release by polling during the
     * tick.
     */
    void release(int key) {
        held.remove(key);
        Main.tick();
    }

    void tap(int key) {
        hold(key);
        release(key);
    }

    void type(String text) {
        // Characters go in one by one with no key events, so a deletion needs a Backspace tap
        // instead.
        for (char character : text.toCharArray()) Main.typed(character);
    }

    /** Clicks the last drawn text that starts with the label: a screen draws after the HUD. */
    void click(String label) {
        // The search is unanchored, so the label can also match inside longer text, such as
        // "Shift" inside "[Shift] K → /old". Because \d+ takes no minus sign, text drawn at a
        // negative position is never found.
        Matcher drawn = Pattern.compile(Pattern.quote(label) + "[^|]*@(\\d+),(\\d+)").matcher(Main.frame());
        int x = -1;
        int y = -1;
        while (drawn.find()) {
            x = Integer.parseInt(drawn.group(1));
            y = Integer.parseInt(drawn.group(2));
        }
        assertTrue(x >= 0, label + " is not drawn");
        // Drawn positions are in scaled pixels and the cursor is in window pixels at scale 2. Text
        // at 100,50 puts the cursor at 202,102, one scaled pixel inside the text's start.
        mc.field_71417_B.x = (x + 1) * 2;
        mc.field_71417_B.y = (y + 1) * 2;
        Main.click();
    }

    String output() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    List<String> chat() {
        // Dropping 7 characters removes the "[chat] " prefix.
        return Arrays.stream(output().split("\n")).filter(line -> line.startsWith("[chat] "))
                .map(line -> line.substring(7)).collect(Collectors.toList());
    }

    /** The binds as "mods KEY command toggle", e.g. "Shift H /home true". */
    static String describe(List<KeyBindData> binds) {
        // With no modifiers the line starts with a space, so a plain K bind reads " K /spawn
        // false".
        return binds.stream().map(bind -> bind.getModifiersString() + " " + bind.getKeyName() + " "
                + bind.getCommand() + " " + bind.isToggleMode()).collect(Collectors.toList()).toString();
    }

    static String saved() throws Exception {
        String json = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        // The config must be a JSON array of binds. The toggled state is not part of the
        // description.
        return describe(Arrays.asList(new Gson().fromJson(json, KeyBindData[].class)));
    }
}
