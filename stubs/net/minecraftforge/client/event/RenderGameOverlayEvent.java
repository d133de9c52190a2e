// Stand-in of Forge 36's HUD render event, not Forge.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    private final MatrixStack matrixStack;
    private final ElementType type;

    public RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
        this.matrixStack = matrixStack;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public ElementType getType() {
        return type;
    }

    /**
     * Only ALL and TEXT exist here; Forge's ElementType also lists each HUD part, such as
     * CROSSHAIRS and HOTBAR.
     */
    public enum ElementType {
        ALL, TEXT
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    public static class Text extends RenderGameOverlayEvent {
        public Text(MatrixStack matrixStack) {
            super(matrixStack, ElementType.TEXT);
        }
    }
}
