// Stand-in for Minecraft's Entity, with a display name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }
}
