/*
 * Polls the keyboard at the END phase of each client tick, but only while mc.field_71439_g is set
 * and either no screen or ExampleMenuScreen is open. A press edge on the open-menu key opens
 * ExampleMenuScreen. Then each bind from KeyBindManager is checked against raw GLFW key state and
 * the current Shift and Ctrl state. A toggle bind fires on a press edge with " on" or " off"
 * appended and flips its toggled flag. A plain bind fires while held, at most once per COOLDOWN.
 * Each firing passes the command to mc.field_71439_g.func_71165_d and calls HudOverlay.activate.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.data.KeyBindData;
import com.example.examplemod.client.data.KeyBindManager;
import com.example.examplemod.client.gui.ExampleMenuScreen;
import com.example.examplemod.client.hud.HudOverlay;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class KeyInputHandler {
    /**
     * Holds the System.currentTimeMillis value of each plain bind's last firing; a bind with no
     * entry fires on its first press.
     */
    private static final Map<KeyBindData, Long> lastUseMap = new HashMap<>();
    private static final Map<KeyBindData, Boolean> lastPressedState = new HashMap<>(); // хранение по бинду
    /**
     * The minimum gap in milliseconds between firings of a held plain bind: a key held for 2.5 s
     * fires at about 0, 1 and 2 seconds, at the first tick that reaches each time.
     */
    private static final long COOLDOWN = 1000;

    private static boolean menuPressed = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        // Under any other screen nothing fires, but with ExampleMenuScreen open the checks below
        // still run.
        if (mc.field_71462_r != null && !(mc.field_71462_r instanceof ExampleMenuScreen)) return;

        long now = System.currentTimeMillis();

        // Меню
        if (ExampleMod.getOpenMenuKey().func_151470_d()) {
            // Opens only on the released-to-pressed edge; ticks keep running with the menu open,
            // so without this flag holding J would reopen it every tick.
            if (!menuPressed) {
                mc.func_147108_a(new ExampleMenuScreen());
            }
            menuPressed = true;
        } else {
            menuPressed = false;
        }

        // Проверка модификаторов
        boolean shiftDown = GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS ||
                GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
        // Either the left or the right key counts; both flags are read once per tick and shared by
        // every bind below.
        boolean ctrlDown = GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS ||
                GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;

        // Проверка пользовательских бинов
        for (KeyBindData bind : KeyBindManager.getBinds()) {
            int keyCode = bind.getKeyCode();
            boolean isPressed = GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), keyCode) == GLFW.GLFW_PRESS;
            // State is kept per bind, so two binds on the same key fire independently.
            boolean wasPressed = lastPressedState.getOrDefault(bind, false);
            // A bind whose modifiers differ counts as released, so its next full press fires.
            lastPressedState.put(bind, false);

            // Проверка модификаторов
            if (bind.isShiftRequired() && !shiftDown) continue;
            if (bind.isCtrlRequired() && !ctrlDown) continue;
            // Modifiers must match exactly: a bind without Shift is skipped while Shift is held,
            // so J and Shift+J binds on one key never fire together.
            if (!bind.isShiftRequired() && shiftDown) continue;
            if (!bind.isCtrlRequired() && ctrlDown) continue;

            if (bind.isToggleMode()) {
                // Toggle режим: реагируем только на нажатие (переход с false на true)
                if (isPressed && !wasPressed) {
                    // Отправляем текущий статус
                    if (bind.isToggled()) {
                        mc.field_71439_g.func_71165_d(bind.getCommand() + " off");
                    } else {
                        mc.field_71439_g.func_71165_d(bind.getCommand() + " on");
                    }
                    bind.setToggled(!bind.isToggled());
                    HudOverlay.activate(bind);
                }
            } else {
                // Обычный режим: реагируем при каждом нажатии с cooldown
                if (isPressed) {
                    Long lastUse = lastUseMap.get(bind);
                    // Example: with the last firing at 5000 and now at 5800, the gap of 800 is
                    // under 1000 and nothing fires; at 6000 the gap is 1000 and the bind fires
                    // again.
                    if (lastUse == null || now - lastUse >= COOLDOWN) {
                        mc.field_71439_g.func_71165_d(bind.getCommand());
                        lastUseMap.put(bind, now);
                        HudOverlay.activate(bind);
                    }
                }
            }

            // This runs only when modifiers matched; a skipped bind was marked released above.
            lastPressedState.put(bind, isPressed);
        }
    }
}
