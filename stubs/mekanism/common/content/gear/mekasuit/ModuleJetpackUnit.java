// Stand-in for Mekanism's ModuleJetpackUnit: the MekaSuit body armour's jetpack unit, whose mode is
// kept on the armour's stack.
package mekanism.common.content.gear.mekasuit;

import mekanism.common.item.interfaces.IJetpackItem;
import mekanism.common.item.interfaces.IModeItem;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModuleJetpackUnit {

    private final ItemStack stack;

    public ModuleJetpackUnit(ItemStack stack) {
        this.stack = stack;
    }

    public IJetpackItem.JetpackMode mode() {
        return stack.get(MekanismDataComponents.JETPACK_MODE.get());
    }

    public void changeMode(Player player, int shift, IModeItem.DisplayChange displayChange) {
        IJetpackItem.JetpackMode newMode = mode().adjust(shift);
        if (newMode != mode()) {
            stack.set(MekanismDataComponents.JETPACK_MODE.get(), newMode);
            displayChange.sendMessage(player, newMode, IJetpackItem.JetpackMode::getTextComponent);
        }
    }
}
