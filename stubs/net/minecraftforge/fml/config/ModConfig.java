// Stand-in for Forge's ModConfig: a mod's TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    private final IConfigSpec<?> spec;
    private final String fileName;
    private final IEventBus bus;
    private boolean loaded;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId, IEventBus bus) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
        this.bus = bus;
    }

    /**
     * Loads only when called; Forge also reloads when the file changes.
     */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        try (CommentedFileConfig data = CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder().build()) {
            data.load();
            spec.acceptConfig(data);
            data.save();
        }
        // Forge's events also carry this ModConfig.
        bus.post(loaded ? new ModConfigEvent.Reloading() : new ModConfigEvent.Loading());
        loaded = true;
    }

    public enum Type {
        COMMON
    }
}
