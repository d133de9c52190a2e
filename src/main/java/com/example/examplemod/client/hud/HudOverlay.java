/*
 * Draws a stack of fading notices in the top-right corner, one for each key bind activated within
 * the last two seconds. activate stores or refreshes a bind's start time in a shared static map.
 * Each text overlay pass walks that map, drops entries older than 2000 ms, and draws a background,
 * a one-pixel outline and the bind text. Alpha falls linearly to zero over that time. The outline
 * uses a cycling rainbow hue or a fixed color, switched by toggleRainbow.
 */
package com.example.examplemod.client.hud;

import com.example.examplemod.client.data.KeyBindData;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class HudOverlay {

    /**
     * Activating an equal bind again replaces its timestamp and restarts its fade instead of
     * adding a second notice; HashMap order is not fixed, so the stacking order is not either.
     */
    private static final Map<KeyBindData, Long> activeBinds = new HashMap<>();
    private static float hue = 0.0f;
    private static boolean rainbowMode = true;

    public static void activate(KeyBindData bind) {
        activeBinds.put(bind, System.currentTimeMillis());
    }

    public static boolean isRainbowMode() {
        return rainbowMode;
    }

    public static void toggleRainbow() {
        rainbowMode = !rainbowMode;
    }

    @SubscribeEvent
    public static void onRender(RenderGameOverlayEvent.Text event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N) return;

        // The shared hue advances 0.005 per pass and wraps to 0 once above 1, so a full cycle
        // takes about 200 passes.
        hue += 0.005f;
        if (hue > 1) hue = 0;

        // x is the right edge of every box; boxes extend leftward from it and stack downward from
        // y = 15.
        int x = mc.func_228018_at_().func_198107_o() - 15;
        int y = 15;

        Iterator<Map.Entry<KeyBindData, Long>> iterator = activeBinds.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<KeyBindData, Long> entry = iterator.next();
            long elapsed = System.currentTimeMillis() - entry.getValue();

            if (elapsed > 2000) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
                continue;
            }

            float progress = elapsed / 2000.0f;
            // At 500 ms elapsed, progress is 0.25 and alpha 0.75, which gives background alpha 112
            // and text alpha 191.
            float alpha = 1.0f - progress;

            KeyBindData bind = entry.getKey();
            String modifiers = bind.getModifiersString();
            String text = (modifiers.isEmpty() ? "" : "[" + modifiers + "] ")
                    + bind.getKeyName()
                    + " → "
                    + bind.getCommand();

            int width = mc.field_71466_p.func_78256_a(text);
            int boxWidth = width + 12;
            int boxHeight = 12;

            int bgColor = ((int)(alpha * 150) << 24) | 0x000000;

            int outlineColor;
            if (rainbowMode) {
                // The start time's milliseconds within its second offset the hue, so a start
                // ending in 250 adds 0.25 to the shared hue, wrapped by % 1.0.
                float h = (hue + (entry.getValue() % 1000) * 0.001f) % 1.0f;
                outlineColor = Color.HSBtoRGB(h, 0.8f, 1.0f);
                // HSBtoRGB returns an opaque color, so its top byte is replaced with the fade
                // alpha.
                outlineColor = (outlineColor & 0x00FFFFFF) | ((int)(alpha * 255) << 24);
            } else {
                outlineColor = ((int)(alpha * 200) << 24) | 0x00FFAA;
            }

            AbstractGui.func_238467_a_(event.getMatrixStack(), x - boxWidth, y - 2, x, y + boxHeight, bgColor);

            // The outline has four parts: a row above the background, a row on its last line, and
            // a column on each side.
            AbstractGui.func_238467_a_(event.getMatrixStack(), x - boxWidth, y - 3, x, y - 2, outlineColor);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x - boxWidth, y + boxHeight - 1, x, y + boxHeight, outlineColor);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x - boxWidth - 1, y - 2, x - boxWidth, y + boxHeight, outlineColor);
            AbstractGui.func_238467_a_(event.getMatrixStack(), x, y - 2, x + 1, y + boxHeight, outlineColor);

            mc.field_71466_p.func_238421_b_(event.getMatrixStack(), text, x - width - 6, y, ((int)(alpha * 255) << 24) | 0xFFFFFF);

            // Each following notice sits 16 pixels lower: 12 for the box and 4 for the gap.
            y += boxHeight + 4;
        }
    }
}
