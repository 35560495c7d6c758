// Stand-in for Minecraft's Entity: its level, UUID and block position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Entity {

    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public int blockX;
    public int blockZ;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }
}
