// Stand-in for Minecraft's DamageSource: what hurt a player.
package net.minecraft.world.damagesource;

public class DamageSource {
}
