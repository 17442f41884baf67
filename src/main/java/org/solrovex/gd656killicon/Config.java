/*
 * Declares the mod's settings and caches their values for client rendering. A static initializer
 * builds the spec in three sections: general, kill_icon and text_colors. The handlers for both
 * load and reload events call loadConfig, which copies every spec value into a plain static field.
 * That copy step also turns the item names into Item objects and the hex color strings into ARGB
 * ints. Code such as the renderer reads those cached fields instead of the spec, so they hold
 * their defaults (0, null or the preset colors) until the first load event arrives.
 */
package org.solrovex.gd656killicon;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "gd656killicon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Built exactly once, at the end of the static block; the value handles declared below only
     * return file values after Forge has loaded a config for this spec.
     */
    public static final ForgeConfigSpec SPEC;

    // 常规配置项
    public static ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK;
    public static ForgeConfigSpec.IntValue MAGIC_NUMBER;
    public static ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS;

    // KillIcon 配置项
    public static ForgeConfigSpec.IntValue KILL_ICON_DURATION;
    public static ForgeConfigSpec.IntValue KILL_ICON_FADE_TIME;
    public static ForgeConfigSpec.IntValue KILL_ICON_SIZE;

    // 颜色配置项
    public static ForgeConfigSpec.ConfigValue<String> WEAPON_COLOR;
    public static ForgeConfigSpec.ConfigValue<String> TARGET_COLOR;

    // 运行时缓存实际值
    public static boolean logDirtBlock;
    /**
     * Refreshed by loadConfig on every load or reload; before the first event these hold 0, null
     * or the initializers shown, not the spec defaults.
     */
    public static int magicNumber;
    public static String magicNumberIntroduction;
    public static Set<Item> items;
    public static boolean debugMode = false;


    /**
     * Still in ticks here; the renderer reads killIconSize as pixels and multiplies
     * killIconFadeTime by 50 to get milliseconds.
     */
    public static int killIconDuration;
    public static int killIconFadeTime;
    public static int killIconSize;

    // 颜色缓存
    public static int weaponColor = 0xFF008080; // 默认青色
    public static int targetColor = 0xFF008080;  // 默认青色

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("General settings").push("general");
        LOG_DIRT_BLOCK = builder
                .comment("Whether to log dirt block info")
                .define("logDirtBlock", true);

        MAGIC_NUMBER = builder
                .comment("A magic number")
                .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

        MAGIC_NUMBER_INTRODUCTION = builder
                // 不需要值校验
                .define("magicNumberIntroduction", "The magic number is: ");

        // An empty list is accepted, and each entry must pass validateItemName.
        ITEM_STRINGS = builder
                .comment("List of items")
                .defineListAllowEmpty("items",
                        List.of("minecraft:apple"),
                        Config::validateItemName);

        builder.pop();

        builder.comment("Kill Icon settings").push("kill_icon");

        KILL_ICON_DURATION = builder
                .comment("Duration of kill icon display in ticks")
                .defineInRange("duration", 40, 20, 200);  // 默认持续2秒

        // With the renderer's ×50 conversion, the allowed 10–60 ticks become a 500–3000 ms fade.
        KILL_ICON_FADE_TIME = builder
                .comment("Fade out time in ticks")
                .defineInRange("fadeTime", 20, 10, 60);  // 默认1秒

        KILL_ICON_SIZE = builder
                .comment("Size of the kill icon in pixels")
                .defineInRange("size", 24, 16, 64);  // 默认24像素

        builder.pop(); // 关闭 kill_icon

        // 颜色配置组
        builder.comment("Text color settings").push("text_colors");

        // Kept as text in the file; parseColor turns it into an opaque ARGB int at load time, and
        // a leading '#' is tolerated.
        WEAPON_COLOR = builder
                .comment("Color for weapon text (hex format, e.g. 008080)")
                .define("weaponColor", "008080");

        TARGET_COLOR = builder
                .comment("Color for target text (hex format, e.g. FF0000)")
                .define("targetColor", "008080");

        builder.pop(); // 关闭 text_colors

        SPEC = builder.build();
    }


    private static boolean validateItemName(final Object obj)
    {
        // Only a String that parses to a location present in the item registry passes; any other
        // object type is rejected outright.
        return obj instanceof final String itemName && ForgeRegistries.ITEMS.containsKey(ResourceLocation.parse(itemName));
    }

    /**
     * Rereads every value, so a reload replaces the whole cache, including a fresh items set built
     * through the registry.
     */
    private static void loadConfig(final ModConfigEvent event)
    {
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();

        // convert the list of strings into a set of items
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemName)))
                .collect(Collectors.toSet());

        killIconDuration = KILL_ICON_DURATION.get();
        killIconFadeTime = KILL_ICON_FADE_TIME.get();
        killIconSize = KILL_ICON_SIZE.get();

        weaponColor = parseColor(WEAPON_COLOR.get());
        targetColor = parseColor(TARGET_COLOR.get());
    }


    // 颜色转换工具方法
    private static int parseColor(String hex) {
        try {
            // 添加完全不透明的 alpha 通道 (0xFF)
            String colorStr = "FF" + hex.replace("#", "");
            // The "FF" prefix makes eight hex digits, which can overflow int, so it is parsed as a
            // long and the cast keeps the low 32 bits: "FF0000" becomes "FFFF0000", which is
            // 0xFFFF0000 or -65536.
            return (int) Long.parseLong(colorStr, 16);
        } catch (Exception e) {
            // Any failure, such as non-hex characters, is logged, and the preset teal is used
            // instead of throwing from the event.
            LOGGER.error("Invalid color format: {}", hex);
            return 0xFF008080; // 默认青色
        }
    }


    /**
     * Loading and Reloading both go through loadConfig, so edits made to the file while the game
     * runs update the cached values.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        loadConfig(event);
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading event) {
        loadConfig(event);
    }
}
