// Stand-in of Minecraft 1.16.5's button, not the game.
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public class Button extends Widget {
    private final IPressable onPress;

    public Button(int x, int y, int width, int height, ITextComponent message, IPressable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void func_230982_a_(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface IPressable {
        void onPress(Button button);
    }
}
