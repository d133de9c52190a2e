/*
 * Shows a movable 200 by 100 box on the overlay while edit mode is on, and lets the player drag it
 * with the left mouse button. Position, a dragging flag and the grab offset are static, so they
 * carry over between frames. Each pass draws the box, polls the cursor and button to update the
 * position, then polls Escape to leave edit mode. Other code reads the stored position through
 * getHudX and getHudY.
 */
package com.example.examplemod.client.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class DraggableHud {

    private static int hudX = 10;
    private static int hudY = 10;
    private static boolean dragging = false;
    private static int dragOffsetX;
    private static int dragOffsetY;
    private static boolean editMode = false;

    public static void toggleEditMode() {
        editMode = !editMode;
    }

    public static int getHudX() { return hudX; }
    public static int getHudY() { return hudY; }

    @SubscribeEvent
    public static void onRender(RenderGameOverlayEvent.Post event) {
        // Only the ALL pass is handled, so the box is drawn and moved once per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Outside edit mode nothing is drawn and the stored position stays as it was last set.
        if (!editMode || mc.field_71439_g == null) return;

        int width = 200;
        int height = 100;

        AbstractGui.func_238467_a_(event.getMatrixStack(), hudX - 2, hudY - 2, hudX + width + 2, hudY + height + 2, 0xAAFFFFFF);
        mc.field_71466_p.func_238421_b_(event.getMatrixStack(), "Перетащите мышкой (ESC для выхода)", hudX, hudY - 20, 0xFFFFFF);

        // Convert the raw cursor position into scaled GUI coordinates
        double mouseX = mc.field_71417_B.func_198024_e() * mc.func_228018_at_().func_198107_o() / mc.func_228018_at_().func_198105_m();
        double mouseY = mc.field_71417_B.func_198026_f() * mc.func_228018_at_().func_198087_p() / mc.func_228018_at_().func_198083_n();

        // The left button is polled every frame rather than handled as a click event, so a drag
        // only starts on a frame where the cursor is already inside the box.
        if (GLFW.glfwGetMouseButton(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
            if (!dragging && mouseX >= hudX && mouseX <= hudX + width &&
                    mouseY >= hudY && mouseY <= hudY + height) {
                dragging = true;
                // The grab offset keeps the grabbed point under the cursor: grabbing at (60, 40)
                // with the box at (10, 10) stores (50, 30), so a cursor at (100, 90) puts the box
                // at (50, 60).
                dragOffsetX = (int)(mouseX - hudX);
                dragOffsetY = (int)(mouseY - hudY);
            }
            if (dragging) {
                hudX = (int)(mouseX - dragOffsetX);
                hudY = (int)(mouseY - dragOffsetY);
                // If the bound minus the box size is below zero, Math.max wins and the box sits at
                // 0.
                hudX = Math.max(0, Math.min(hudX, mc.func_228018_at_().func_198107_o() - width));
                hudY = Math.max(0, Math.min(hudY, mc.func_228018_at_().func_198087_p() - height));
            }
        } else {
            // Releasing the button ends the drag, so the next drag must again start inside the
            // box.
            dragging = false;
        }

        if (GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_ESCAPE) == GLFW.GLFW_PRESS) {
            editMode = false;
        }
    }
}
