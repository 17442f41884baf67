/*
 * Drives the mod through Main: it writes a common config file, loads the mods, posts kills, then
 * checks the draw lines of rendered frames and the sounds played. The tests share static state,
 * namely the loaded config, the Forge event bus and the single Minecraft instance with its sound
 * list. Each rendering test therefore first calls clear so that icons left by earlier kills are
 * gone. Frames are sampled against wall-clock time, so the timings in the tests are real
 * milliseconds.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 工作目录为 target/
class KillIconTest {
    /**
     * Relative to the working directory, matching the run/config folder that Main.loadConfigs
     * reads.
     */
    private static final Path CONFIG = Path.of("run/config/gd656killicon-common.toml");

    @BeforeAll
    static void load() throws Exception {
        // Written before loadMods so the first load sees fadeTime 500, which the config test
        // expects to be replaced by 20.
        writeConfig(500);
        Main.loadMods();
    }

    private static void writeConfig(int fadeTime) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "[general]\nitems = [\"minecraft:stone\"]\n[kill_icon]\nsize = 32\nfadeTime = " + fadeTime
                + "\n[text_colors]\nweaponColor = \"FF0000\"\ntargetColor = \"zz\"\n");
    }

    private static ServerPlayer player() {
        return new ServerPlayer("Player", new ItemStack(new Item("Diamond Sword")), new Connection());
    }

    // 等到屏幕清空
    private static void clear() throws Exception {
        // Renders frames 200 ms ahead until one draws nothing, so a test starts only after every
        // earlier icon and subtitle has gone.
        while (!Main.frameAt(System.currentTimeMillis() + 200).isEmpty()) {
        }
    }

    @Test
    void configIsCorrectedAndReloaded() throws Exception {
        // The file gives an invalid colour "zz", fadeTime 500 and stone as the only item; these
        // assertions expect defaults for the bad values and Apple as the first item.
        assertEquals(32, Config.killIconSize);
        assertEquals(0xFFFF0000, Config.weaponColor);
        assertEquals(0xFF008080, Config.targetColor);
        assertEquals(20, Config.killIconFadeTime);
        assertEquals("Apple", Config.items.iterator().next().name());
        // Loading also rewrites the file, so an entry the test never wrote must now be present.
        assertTrue(Files.readString(CONFIG).contains("duration = 40"));
        writeConfig(10);
        // An in-range 10 followed by a reload must update the field without reloading the mods.
        Main.loadConfigs();
        assertEquals(10, Config.killIconFadeTime);
    }

    @Test
    void killByMobOrNothingDrawsNothing() throws Exception {
        clear();
        Main.kill(new LivingEntity("Zombie", null), "Pig");
        Main.kill(null, "Pig");
        // Any current time is past 0, so frameAt returns the first frame it renders.
        assertEquals(List.of(), Main.frameAt(0));
    }

    @Test
    void playerKillDrawsIconAndSubtitleAndPlaysSound() throws Exception {
        clear();
        Main.kill(player(), "Zombie");
        List<String> frame = Main.frameAt(0);
        assertTrue(frame.get(0).startsWith("blit gd656killicon:textures/gui/kill_icon.png"));
        assertEquals("text 你 使用 [Diamond Sword #FFFF0000 bold] 击败了 [Zombie #FF008080 bold] colour FFFFFFFF at 126.0 160.0 shader 1.00 1.00 1.00 1.00", frame.get(1));
        List<?> played = Minecraft.m_91087_().m_91106_().played;
        assertTrue(played.get(played.size() - 1).toString().contains("gd656killicon:kill_sound"));
    }

    @Test
    void chainIsCentredFadesPastNineAndEndsAfterThreeSeconds() throws Exception {
        clear();
        for (int i = 0; i < 3; i++) {
            Main.kill(player(), "Zombie");
        }
        List<String> frame = Main.frameAt(System.currentTimeMillis() + 600);
        for (int i = 0; i < 3; i++) {
            // Index 3 of "blit <texture> at x ..." is x. The screen is 427 wide, so its centre is
            // 213.5, and the middle icon at 197.5 plus half of size 32 lands exactly there.
            assertEquals(157.5f + 40 * i, Float.parseFloat(frame.get(i).split(" ")[3]), 0.2f);
        }
        for (int i = 0; i < 7; i++) {
            Main.kill(player(), "Zombie");
        }
        long last = System.currentTimeMillis();
        // Index 9 is the tenth icon, the one from the newest kill.
        String newest = Main.frameAt(last + 100).get(9);
        // The last token is the shader alpha, so a value below 1 means that icon is drawn faded.
        assertTrue(Float.parseFloat(newest.substring(newest.lastIndexOf(' '))) < 1.0f);
        // After 3.1 s only blits remain: the subtitle text is gone while icons are still drawn.
        assertTrue(Main.frameAt(last + 3100).stream().allMatch(draw -> draw.startsWith("blit")));
        // The test scales the fade time by 50 ms on top of 4.6 s before it expects an empty frame.
        assertEquals(List.of(), Main.frameAt(last + 4600 + Config.killIconFadeTime * 50));
    }
}
