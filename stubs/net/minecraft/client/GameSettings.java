// Stand-in of Minecraft 1.16.5's settings, not the game.
package net.minecraft.client;

public class GameSettings {
    /** GUI hidden (F1). */
    public boolean field_74319_N;
}
