// Stand-in for Mekanism's IModeItem: how a mode change is shown to the player.
package mekanism.common.item.interfaces;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public interface IModeItem {

    enum DisplayChange {
        MAIN_HAND;

        public <T> void sendMessage(Player player, T mode, Function<T, Component> modeText) {
            player.sendSystemMessage(new Component("Mode changed to " + modeText.apply(mode).text()));
        }
    }
}
