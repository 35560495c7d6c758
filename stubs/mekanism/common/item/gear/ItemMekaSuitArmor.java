// Stand-in for Mekanism's ItemMekaSuitArmor: a MekaSuit piece, with a jetpack unit, that absorbs
// its share of the damage to its wearer (up to all of it with the other pieces worn).
package mekanism.common.item.gear;

import mekanism.common.content.gear.mekasuit.ModuleJetpackUnit;
import mekanism.common.item.interfaces.IJetpackItem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemMekaSuitArmor extends Item implements IJetpackItem {

    private final float absorption;

    public ItemMekaSuitArmor(float absorption) {
        this.absorption = absorption;
    }

    @Override
    public IJetpackItem.JetpackMode getJetpackMode(ItemStack stack) {
        return new ModuleJetpackUnit(stack).mode();
    }

    public static float getDamageAbsorbed(Player player, DamageSource damageSource, float damage) {
        float ratio = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (player.getItemBySlot(slot).getItem() instanceof ItemMekaSuitArmor armor) {
                ratio += armor.absorption;
            }
        }
        return damage * Math.min(ratio, 1);
    }
}
