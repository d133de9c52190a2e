/*
 * Creates a client key binding on J and registers it during client setup, then queues
 * BindStorage.load to read the saved binds. getOpenMenuKey exposes that binding to the tick
 * handler and returns null until client setup has run.
 */
package com.example.examplemod;

import com.example.examplemod.client.data.BindStorage;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

@Mod("examplemod")
public class ExampleMod {
    private static KeyBinding openMenuKey;

    public ExampleMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        openMenuKey = new KeyBinding("key.examplemod.open_menu", GLFW.GLFW_KEY_J, "key.categories.misc");
        ClientRegistry.registerKeyBinding(openMenuKey);
        // Passed to enqueueWork, so the load runs as deferred setup work rather than inside this
        // listener.
        event.enqueueWork(BindStorage::load);
    }

    public static KeyBinding getOpenMenuKey() {
        return openMenuKey;
    }
}
