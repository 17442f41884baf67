/*
 * Carries a weapon and target name between sides; receipt queues the kill icon trigger with both
 * names.
 */
package org.solrovex.gd656killicon.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.solrovex.gd656killicon.client.KillIconRenderer;

public class KillPacket {
    private final String weaponName;
    private final String targetName;

    public KillPacket(String weaponName, String targetName) {
        this.weaponName = weaponName;
        this.targetName = targetName;
    }

    /**
     * Decodes in the same order toBytes encodes, weapon then target; swapping either order would
     * swap the two names on arrival.
     */
    public KillPacket(FriendlyByteBuf buf) {
        weaponName = buf.m_130277_();
        targetName = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(weaponName);
        buf.m_130070_(targetName);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Defers the renderer call to the main thread's work queue.
        ctx.enqueueWork(() -> KillIconRenderer.triggerKillIcon(weaponName, targetName));
        return true;
    }
}
