// Stand-in of Minecraft 1.16.5's resource id, not the game.
package net.minecraft.util;

public class ResourceLocation {
    private final String id;

    public ResourceLocation(String id) {
        // Stored as given; the game validates the id and adds a missing namespace.
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
