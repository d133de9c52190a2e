// Stand-in of Minecraft 1.16.5's mouse helper, not the game: the cursor in window pixels.
package net.minecraft.client;

public class MouseHelper {
    public double x;
    public double y;

    public double func_198024_e() { return x; }
    public double func_198026_f() { return y; }
}
