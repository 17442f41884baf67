// Stand-in for the single-player game and Forge's mod loader.
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    /**
     * Unlike Minecraft's Main, which launches the game, this one replays kills with the weapon
     * named in the first argument and prints four frames.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: Main <weapon> <target>...");
            return;
        }
        loadMods();
        ServerPlayer player = new ServerPlayer("Player", new ItemStack(new Item(args[0])), new Connection());
        for (int i = 1; i < args.length; i++) {
            kill(player, args[i]);
        }
        long last = System.currentTimeMillis();
        for (long at : new long[] {0, 600, 3100, 6200 + args.length * 150L}) {
            frameAt(last + at);
        }
    }

    public static void loadMods() throws Exception {
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("minecraft:apple"), new Item("Apple"));
        Path root = Path.of(Main.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        ModLoadingContext context = ModLoadingContext.get();
        for (Class<?> modClass : classes) {
            if (modClass.isAnnotationPresent(Mod.class)) {
                context.modId = modClass.getAnnotation(Mod.class).value();
                context.modBus = new EventBus();
                for (Class<?> subscriber : classes) {
                    Mod.EventBusSubscriber marker = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                    if (marker != null && marker.modid().equals(context.modId) && List.of(marker.value()).contains(Dist.CLIENT)) {
                        (marker.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modBus : MinecraftForge.EVENT_BUS).register(subscriber);
                    }
                }
                modClass.getConstructor().newInstance();
            }
        }
        loadConfigs();
    }

    public static void loadConfigs() throws IOException {
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.load(Path.of("run", "config"));
        }
    }

    public static void kill(Entity killer, String target) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(target, null), new DamageSource(killer)));
    }

    /**
     * Renders a frame every 16 ms until the given time and returns the draws of the last one.
     */
    public static List<String> frameAt(long time) throws InterruptedException {
        while (true) {
            GuiGraphics graphics = new GuiGraphics();
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
            if (System.currentTimeMillis() >= time) {
                System.out.println("frame:");
                graphics.draws.forEach(draw -> System.out.println("  " + draw));
                return graphics.draws;
            }
            Thread.sleep(16);
        }
    }
}
