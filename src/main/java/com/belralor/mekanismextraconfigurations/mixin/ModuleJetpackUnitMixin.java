/*
 * Controls mode cycling of the MekaSuit jetpack unit with two hooks on changeMode. One cancels the
 * call when cycling is off. The other rewrites the shift argument so the unit lands on the next
 * enabled mode instead of a disabled one.
 */
package com.belralor.mekanismextraconfigurations.mixin;

import com.belralor.mekanismextraconfigurations.JetpackModeConfig;

import mekanism.common.content.gear.mekasuit.ModuleJetpackUnit;
import mekanism.common.item.interfaces.IJetpackItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks or redirects mode cycling of the MekaSuit jetpack unit. When the requested mode is
 * disabled, the shift is replaced with one that lands on the next enabled mode.
 */
@Mixin(ModuleJetpackUnit.class)
public abstract class ModuleJetpackUnitMixin {

    @Inject(method = "changeMode", at = @At("HEAD"), cancellable = true)
    private void mekanismExtraConfigurations$lockJetpackUnitMode(final CallbackInfo ci) {
        if (!JetpackModeConfig.allowsModeCycling()) {
            ci.cancel();
        }
    }

    /**
     * This rewrites the first int argument, shift, before the method body uses it. Mekanism then
     * applies the corrected shift itself.
     */
    @ModifyVariable(method = "changeMode", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int mekanismExtraConfigurations$skipDisabledJetpackUnitModes(final int shift) {
        // A zero shift requests no movement and passes through unchanged.
        if (shift == 0) {
            return shift;
        }

        final IJetpackItem.JetpackMode current = ((ModuleJetpackUnit) (Object) this).mode();
        final IJetpackItem.JetpackMode requested = current.adjust(shift);
        if (!JetpackModeConfig.isDisabled(requested)) {
            return shift;
        }

        final IJetpackItem.JetpackMode replacement = JetpackModeConfig.nextEnabledMode(current, shift);
        final int direction = shift > 0 ? 1 : -1;
        // This searches offsets in the shift's direction for the one that reaches the replacement.
        // For example, with a shift of 1, if adjust(1) and adjust(2) hit disabled modes and
        // adjust(3) an enabled one, it returns 3. If nothing matches, the original shift is kept.
        for (int offset = direction; Math.abs(offset) <= IJetpackItem.JetpackMode.values().length; offset += direction) {
            if (current.adjust(offset) == replacement) {
                return offset;
            }
        }

        return shift;
    }
}
