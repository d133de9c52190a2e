// Stand-in of Minecraft 1.16.5's window, not the game: an 854x480 GLFW window at GUI scale 2.
package net.minecraft.client;

public class MainWindow {
    private final long handle;

    public MainWindow(long handle) {
        this.handle = handle;
    }

    public long func_198092_i() { return handle; }
    public int func_198105_m() { return 854; }
    public int func_198083_n() { return 480; }
    public int func_198107_o() { return 427; }
    public int func_198087_p() { return 240; }
}
