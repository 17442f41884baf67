/*
 * Creates the mod's network channel, registers KillPacket with its encoder, decoder and
 * main-thread handler, and sends a KillPacket to one server player in the server-to-client
 * direction.
 */
package org.solrovex.gd656killicon.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Peers are accepted only when their version string equals "1" exactly.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("gd656killicon", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message index; register hands out its current value then increments it, so KillPacket gets
     * 0.
     */
    private static int id = 0;

    public static void register() {
        INSTANCE.messageBuilder(KillPacket.class, id++)
                .encoder(KillPacket::toBytes)
                .decoder(KillPacket::new)
                .consumerMainThread(KillPacket::handle)
                .add();
    }

    public static void sendToClient(KillPacket packet, ServerPlayer player) {
        INSTANCE.sendTo(packet, player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT);
    }
}
