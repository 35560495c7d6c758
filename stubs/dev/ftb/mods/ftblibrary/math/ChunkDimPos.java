// Stand-in for FTB Library's ChunkDimPos: a chunk in a dimension.
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.world.entity.Entity;

public record ChunkDimPos(String dimension, int x, int z) {

    public ChunkDimPos(Entity entity) {
        this(entity.level().dimension(), entity.blockX >> 4, entity.blockZ >> 4);
    }
}
