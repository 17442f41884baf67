// Stand-in for Minecraft's ItemStack, named after its item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record ItemStack(Item item) {
    public Component m_41786_() {
        return Component.m_237113_(item.name());
    }
}
