// Stand-in of Forge 36's client registry, not Forge.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    public static void registerKeyBinding(KeyBinding key) {
        // Only kept in this list; Forge adds the binding to the game's key settings.
        KEY_BINDINGS.add(key);
    }
}
