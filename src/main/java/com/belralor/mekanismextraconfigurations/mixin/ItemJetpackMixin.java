/*
 * Intercepts the jetpack item's mode change before Mekanism runs it. When cycling is turned off,
 * the change is cancelled outright. An enabled target lets Mekanism proceed normally. A disabled
 * target is replaced by stepping to the next enabled mode in the same direction, and the mixin
 * applies and announces that mode itself.
 */
package com.belralor.mekanismextraconfigurations.mixin;

import com.belralor.mekanismextraconfigurations.JetpackModeConfig;

import mekanism.common.item.gear.ItemJetpack;
import mekanism.common.item.interfaces.IJetpackItem;
import mekanism.common.item.interfaces.IModeItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips disabled modes when a jetpack's mode is changed, or blocks mode changes entirely when
 * cycling is turned off in the configuration.
 */
@Mixin(ItemJetpack.class)
public abstract class ItemJetpackMixin {

    @Inject(method = "changeMode", at = @At("HEAD"), cancellable = true)
    private void mekanismExtraConfigurations$skipDisabledModes(final Player player,
                                                              final ItemStack stack,
                                                              final int shift,
                                                              final IModeItem.DisplayChange displayChange,
                                                              final CallbackInfo ci) {
        // The double cast gets the target ItemJetpack instance that this mixin is merged into.
        final ItemJetpack jetpack = (ItemJetpack) (Object) this;
        if (!JetpackModeConfig.allowsModeCycling()) {
            ci.cancel();
            return;
        }

        final IJetpackItem.JetpackMode current = jetpack.getJetpackMode(stack);
        final IJetpackItem.JetpackMode requested = current.adjust(shift);
        if (!JetpackModeConfig.isDisabled(requested)) {
            // The requested mode is allowed, so Mekanism's own changeMode runs untouched.
            return;
        }

        final IJetpackItem.JetpackMode replacement = JetpackModeConfig.nextEnabledMode(current, shift);
        // When nextEnabledMode finds nothing and returns current, nothing is set or announced. The
        // original change is still cancelled below, so the mode stays put.
        if (replacement != current) {
            jetpack.setMode(stack, player, replacement);
            displayChange.sendMessage(player, replacement, IJetpackItem.JetpackMode::getTextComponent);
        }
        // Cancelling here keeps Mekanism from applying the disabled mode after the replacement.
        ci.cancel();
    }
}
