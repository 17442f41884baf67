// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    Map<ResourceLocation, V> entries();

    default void register(ResourceLocation key, V value) {
        entries().put(key, value);
    }

    default boolean containsKey(ResourceLocation key) {
        return entries().containsKey(key);
    }

    default V getValue(ResourceLocation key) {
        return entries().get(key);
    }
}
