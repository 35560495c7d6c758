// Stand-in for Minecraft's Level: a world on the logical server or client, in one dimension.
package net.minecraft.world.level;

public record Level(boolean isClientSide, String dimension) {
}
