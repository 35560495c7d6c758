// Stand-in for Mekanism's ItemJetpack: a jetpack whose mode is kept on its stack.
package mekanism.common.item.gear;

import mekanism.common.item.interfaces.IJetpackItem;
import mekanism.common.item.interfaces.IModeItem;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemJetpack extends Item implements IJetpackItem {

    @Override
    public IJetpackItem.JetpackMode getJetpackMode(ItemStack stack) {
        return stack.get(MekanismDataComponents.JETPACK_MODE.get());
    }

    public void setMode(ItemStack stack, Player player, IJetpackItem.JetpackMode mode) {
        stack.set(MekanismDataComponents.JETPACK_MODE.get(), mode);
    }

    public void changeMode(Player player, ItemStack stack, int shift, IModeItem.DisplayChange displayChange) {
        IJetpackItem.JetpackMode mode = getJetpackMode(stack);
        IJetpackItem.JetpackMode newMode = mode.adjust(shift);
        if (newMode != mode) {
            setMode(stack, player, newMode);
            displayChange.sendMessage(player, newMode, IJetpackItem.JetpackMode::getTextComponent);
        }
    }
}
