// Stand-in for Minecraft's integrated-server connection.
package net.minecraft.network;

import net.minecraftforge.network.simple.SimpleChannel;

public class Connection {
    public void send(SimpleChannel channel, byte[] payload) {
        channel.receive(payload);
    }
}
