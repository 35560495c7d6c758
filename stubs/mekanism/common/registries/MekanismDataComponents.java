// Stand-in for Mekanism's MekanismDataComponents: the registered jetpack mode component.
package mekanism.common.registries;

import java.util.function.Supplier;

import mekanism.common.item.interfaces.IJetpackItem;

import net.minecraft.core.component.DataComponentType;

/**
 * The mode component is a plain constant here, not registered through NeoForge like Mekanism's.
 */
public final class MekanismDataComponents {

    private static final DataComponentType<IJetpackItem.JetpackMode> JETPACK_MODE_TYPE = new DataComponentType<>();
    public static final Supplier<DataComponentType<IJetpackItem.JetpackMode>> JETPACK_MODE = () -> JETPACK_MODE_TYPE;

    private MekanismDataComponents() {
    }
}
