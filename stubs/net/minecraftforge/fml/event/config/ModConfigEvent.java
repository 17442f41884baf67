// Stand-in for Forge's ModConfigEvent.
package net.minecraftforge.fml.event.config;

/**
 * Holds no config, unlike Forge's.
 */
public abstract class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
