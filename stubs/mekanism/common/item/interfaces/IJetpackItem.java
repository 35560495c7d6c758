// Stand-in for Mekanism's IJetpackItem: an item with a jetpack mode.
package mekanism.common.item.interfaces;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Mode text here is the bare constant name, while Mekanism's is translated.
 */
public interface IJetpackItem {

    JetpackMode getJetpackMode(ItemStack stack);

    enum JetpackMode {
        NORMAL,
        HOVER,
        VECTOR,
        DISABLED;

        public JetpackMode adjust(int shift) {
            return values()[Math.floorMod(ordinal() + shift, values().length)];
        }

        public Component getTextComponent() {
            return new Component(name());
        }
    }
}
