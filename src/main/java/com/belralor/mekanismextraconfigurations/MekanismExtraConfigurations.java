/*
 * Mod entry point. It registers the jetpack config as a server config and adds a per-player tick
 * listener. After each server-side player tick, the listener checks a jetpack worn in the chest
 * slot. If enforcement is on and the jetpack's mode is disabled, the listener rewrites the stored
 * mode to the first enabled one.
 */
package com.belralor.mekanismextraconfigurations;

import mekanism.common.item.gear.ItemJetpack;
import mekanism.common.item.interfaces.IJetpackItem;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod(MekanismExtraConfigurations.MOD_ID)
public final class MekanismExtraConfigurations {

    public static final String MOD_ID = "mekanism_extra_configurations";

    public MekanismExtraConfigurations(final IEventBus modBus, final ModContainer modContainer) {
        // As a SERVER config, the values come from the server and apply to each world it runs.
        modContainer.registerConfig(ModConfig.Type.SERVER, JetpackModeConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(MekanismExtraConfigurations::onPlayerTick);
    }

    private static void onPlayerTick(final PlayerTickEvent.Post event) {
        final Player player = event.getEntity();
        // Only the server rewrites item data, so the stored mode is not changed on the client.
        if (player.level().isClientSide()) {
            return;
        }

        // Replace a disabled mode on an equipped jetpack.
        final ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chest.isEmpty() && chest.getItem() instanceof final ItemJetpack jetpack) {
            final IJetpackItem.JetpackMode current = jetpack.getJetpackMode(chest);
            if (JetpackModeConfig.enforcesDisabledModes() && JetpackModeConfig.isDisabled(current)) {
                // This writes the replacement into the stack's jetpack-mode data component, so the
                // change is stored on the item. The mode read can't simply be overridden, as it is
                // for the MekaSuit.
                chest.set(MekanismDataComponents.JETPACK_MODE.get(), JetpackModeConfig.firstEnabledMode());
            }
        }
    }
}
