// Stand-in for Minecraft's ServerPlayer, with its connection.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends LivingEntity {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(String name, ItemStack mainHand, Connection connection) {
        super(name, mainHand);
        // In Minecraft this listener is set later, not by the constructor.
        f_8906_ = new ServerGamePacketListenerImpl(connection);
    }
}
