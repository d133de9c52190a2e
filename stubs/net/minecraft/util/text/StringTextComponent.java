// Stand-in of Minecraft 1.16.5's plain text component, not the game.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String func_150261_e() {
        return text;
    }
}
