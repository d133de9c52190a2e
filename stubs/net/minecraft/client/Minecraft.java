// Stand-in of Minecraft 1.16.5's client class, not the game: only what the mod and the start use.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static Minecraft instance;

    /** The player, null until a world is joined. */
    public ClientPlayerEntity field_71439_g;
    /** The open screen, null in game. */
    public Screen field_71462_r;
    public final File field_71412_D;
    public final GameRenderer field_71460_t = new GameRenderer();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final MouseHelper field_71417_B = new MouseHelper();
    public final GameSettings field_71474_y = new GameSettings();
    private final MainWindow window;

    public Minecraft(MainWindow window, File gameDir) {
        this.window = window;
        this.field_71412_D = gameDir;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Makes the screen current and initialises it at the scaled size; null closes it. */
    public void func_147108_a(Screen screen) {
        // Unlike the game, the closing screen gets no call, and null gives no title screen.
        field_71462_r = screen;
        if (screen != null) {
            screen.func_231158_b_(this, window.func_198107_o(), window.func_198087_p());
        }
    }

    public MainWindow func_228018_at_() {
        return window;
    }
}
