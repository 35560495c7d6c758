// Stand-in for Minecraft's EquipmentSlot: the one slot that the mod and Mekanism read.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    CHEST
}
