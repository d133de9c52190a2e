// Stand-in of Minecraft 1.16.5's text component, not the game.
package net.minecraft.util.text;

public interface ITextComponent {
    /** The plain text. */
    String func_150261_e();
}
