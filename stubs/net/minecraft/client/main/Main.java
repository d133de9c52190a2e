// Stand-in of the game's start, not the game: it opens a GLFW window with no renderer, loads the mod
// by its annotations as Forge does, and runs 20 ticks a second with the window's input.
package net.minecraft.client.main;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

public class Main {
    /** The game's event bus, on which the client @Mod.EventBusSubscriber classes are registered. */
    public static final IEventBus EVENT_BUS = IEventBus.create();
    private static String lastFrame;

    public static void main(String[] args) throws Exception {
        int dirArg = Arrays.asList(args).indexOf("--gameDir") + 1;
        File gameDir = new File(dirArg > 0 && dirArg < args.length ? args[dirArg] : "run");
        gameDir.mkdirs();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        long window = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.16.5", 0L, 0L);
        Minecraft mc = start(window, gameDir);

        GLFW.glfwSetKeyCallback(window, (w, key, scanCode, action, modifiers) -> {
            // Releases are dropped here; the game passes them to the open screen.
            if (action != GLFW.GLFW_RELEASE) key(key, scanCode, modifiers);
        });
        GLFW.glfwSetCharCallback(window, (w, codePoint) -> typed((char) codePoint));
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, modifiers) -> {
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS) click();
        });
        GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> {
            mc.field_71417_B.x = x;
            mc.field_71417_B.y = y;
        });
        while (!GLFW.glfwWindowShouldClose(window)) {
            // One tick and one frame per 50 ms; the game draws frames apart from its 20 ticks a
            // second.
            long next = System.currentTimeMillis() + 50;
            GLFW.glfwPollEvents();
            tick();
            frame();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        GLFW.glfwTerminate();
    }

    /** Creates the game on the window (0 for none), loads the mod, runs client setup and joins a world. */
    public static Minecraft start(long window, File gameDir) throws Exception {
        Minecraft mc = new Minecraft(new MainWindow(window), gameDir);
        loadMods();
        clientSetup();
        mc.field_71439_g = new ClientPlayerEntity();
        return mc;
    }

    /**
     * Among the classes beside this one, constructs every @Mod class and registers the static
     * @SubscribeEvent methods of every client @Mod.EventBusSubscriber for the events of their
     * parameter's type.
     */
    public static void loadMods() throws Exception {
        Path root = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            for (Method method : type.getMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
                // The parameter count is not checked; Forge rejects handlers without exactly one.
                Class<?> eventType = method.getParameterTypes()[0];
                EVENT_BUS.addListener(event -> {
                    if (!eventType.isInstance(event)) return;
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    /** Posts client setup on the mod event bus, then runs the work it queued, on this thread. */
    public static void clientSetup() {
        List<Runnable> work = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);
    }

    public static void tick() {
        EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the HUD and the open screen, and returns what they drew; it is printed when it changes. */
    public static String frame() {
        Minecraft mc = Minecraft.func_71410_x();
        List<String> drawn = mc.field_71466_p.frame = new ArrayList<>();
        MatrixStack matrixStack = new MatrixStack();
        if (!mc.field_71474_y.field_74319_N) {
            EVENT_BUS.post(new RenderGameOverlayEvent.Text(matrixStack));
            EVENT_BUS.post(new RenderGameOverlayEvent.Post(matrixStack, RenderGameOverlayEvent.ElementType.ALL));
        }
        if (mc.field_71462_r != null) {
            // A fixed GUI scale of 2; the game's scale follows the settings and window size.
            mc.field_71462_r.func_230430_a_(matrixStack, (int) mc.field_71417_B.x / 2, (int) mc.field_71417_B.y / 2, 0);
        }
        mc.field_71466_p.frame = null;
        String text = String.join(" | ", drawn);
        if (!text.equals(lastFrame)) System.out.println("[frame] " + text);
        lastFrame = text;
        return text;
    }

    /** A key press or repeat: to the open screen, or with none, F1 hides the GUI. */
    public static void key(int key, int scanCode, int modifiers) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_231046_a_(key, scanCode, modifiers);
        } else if (key == GLFW.GLFW_KEY_F1) {
            mc.field_71474_y.field_74319_N = !mc.field_71474_y.field_74319_N;
        }
    }

    public static void typed(char character) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null) mc.field_71462_r.func_231042_a_(character, 0);
    }

    /** A left click at the cursor's scaled position. */
    public static void click() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null) mc.field_71462_r.func_231044_a_(mc.field_71417_B.x / 2, mc.field_71417_B.y / 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }
}
