/*
 * Adjusts two MekaSuit armor reads. Its jetpack mode is replaced when it is disabled. Its powered
 * damage absorption is zeroed when the config turns it off or when an FTB Chunks claim is required
 * and the player lacks one.
 */
package com.belralor.mekanismextraconfigurations.mixin;

import com.belralor.mekanismextraconfigurations.FTBChunksCompat;
import com.belralor.mekanismextraconfigurations.JetpackModeConfig;

import mekanism.common.item.gear.ItemMekaSuitArmor;
import mekanism.common.item.interfaces.IJetpackItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces disabled jetpack modes whenever the MekaSuit's jetpack mode is read, and suppresses
 * powered damage absorption when the configuration disables or restricts it.
 */
@Mixin(ItemMekaSuitArmor.class)
public abstract class ItemMekaSuitArmorMixin {

    @Inject(method = "getJetpackMode", at = @At("RETURN"), cancellable = true)
    private void mekanismExtraConfigurations$enforceJetpackUnitMode(final ItemStack stack,
                                                                   final CallbackInfoReturnable<IJetpackItem.JetpackMode> cir) {
        // Only the returned value changes, not the item stack. A disabled mode stays stored but
        // behaves as the first enabled mode whenever it is read through this method.
        if (JetpackModeConfig.enforcesDisabledModes() && JetpackModeConfig.isDisabled(cir.getReturnValue())) {
            cir.setReturnValue(JetpackModeConfig.firstEnabledMode());
        }
    }

    /**
     * Static to match the static target method. Setting a return value at HEAD skips Mekanism's
     * absorption calculation.
     */
    @Inject(method = "getDamageAbsorbed", at = @At("HEAD"), cancellable = true)
    private static void mekanismExtraConfigurations$disablePoweredDamageAbsorption(final Player player,
                                                                                  final DamageSource damageSource,
                                                                                  final float damage,
                                                                                  final CallbackInfoReturnable<Float> cir) {
        if (JetpackModeConfig.disablesPoweredMekaSuitDamageAbsorption()) {
            cir.setReturnValue(0F);
        } else if (JetpackModeConfig.requiresFtbChunksClaimForMekaSuitDamageAbsorption()
              && player instanceof final ServerPlayer serverPlayer
              && !FTBChunksCompat.canAbsorbDamage(serverPlayer)) {
            cir.setReturnValue(0F);
        }
    }
}
