// Stand-in of Minecraft 1.16.5's client player, not the game: there is no server, so chat is printed.
package net.minecraft.client.entity.player;

public class ClientPlayerEntity {
    public void func_71165_d(String message) {
        System.out.println("[chat] " + message);
    }
}
