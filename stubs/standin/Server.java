// Stand-in for a NeoForge dedicated server: loads the mod as NeoForge does, makes one player, then
// reads commands from standard input, one a line, and prints the player's chest item after each.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import com.belralor.mekanismextraconfigurations.MekanismExtraConfigurations;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import mekanism.common.content.gear.mekasuit.ModuleJetpackUnit;
import mekanism.common.item.gear.ItemJetpack;
import mekanism.common.item.gear.ItemMekaSuitArmor;
import mekanism.common.item.interfaces.IJetpackItem;
import mekanism.common.item.interfaces.IModeItem;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class Server {

    private static final ItemJetpack JETPACK = new ItemJetpack();
    private static final ItemMekaSuitArmor MEKASUIT_BODYARMOR = new ItemMekaSuitArmor(0.4F);

    private final ModContainer mod;
    private final Path configFolder;
    private final ServerPlayer player = new ServerPlayer(new Level(false, "minecraft:overworld"));

    // Arguments: [world folder, default run/world] [--ftbchunks VERSION]
    public static void main(String[] args) throws IOException {
        int ftbChunks = List.of(args).indexOf("--ftbchunks");
        Server server = new Server(Path.of(args.length > 0 && ftbChunks != 0 ? args[0] : "run/world"),
              ftbChunks < 0 ? null : args[ftbChunks + 1]);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println(server.run(line));
        }
    }

    // What NeoForge does: lists the mods (FTB Chunks unless its version is null), constructs this
    // one and loads its SERVER config from the world.
    public Server(Path world, String ftbChunksVersion) {
        if (ftbChunksVersion != null) {
            ModList.get().add(new ModContainer("ftbchunks", ftbChunksVersion));
        }
        mod = new ModContainer(MekanismExtraConfigurations.MOD_ID, "1.0.0");
        ModList.get().add(mod);
        new MekanismExtraConfigurations(BusBuilder.builder().build(), mod);
        configFolder = world.resolve("serverconfig");
        // The SERVER config is read once here and again only on the "reload" command.
        mod.loadConfig(ModConfig.Type.SERVER, configFolder);
    }

    public String run(String command) {
        String[] words = command.trim().split(" +");
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        String line = "";
        try {
            switch (words[0]) {
                case "wear" -> {
                    ItemStack stack = words[1].equals("none") ? ItemStack.EMPTY
                          : new ItemStack(words[1].equals("jetpack") ? JETPACK : MEKASUIT_BODYARMOR);
                    if (!stack.isEmpty()) {
                        stack.set(MekanismDataComponents.JETPACK_MODE.get(), IJetpackItem.JetpackMode.valueOf(words[2].toUpperCase(Locale.ROOT)));
                    }
                    player.setItemSlot(EquipmentSlot.CHEST, stack);
                }
                case "tick" -> {
                    // "tick client": the player as the client sees it, wearing the same item.
                    Player ticked = words.length > 1 ? new Player(new Level(true, "minecraft:overworld")) : player;
                    ticked.setItemSlot(EquipmentSlot.CHEST, chest);
                    // Only the Post event is posted, and only once per "tick" command, whereas
                    // NeoForge posts PlayerTickEvent.Pre before and PlayerTickEvent.Post after
                    // each player's tick on every game tick.
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(ticked));
                }
                case "mode" -> {
                    int shift = Integer.parseInt(words[1]);
                    if (chest.getItem() instanceof ItemJetpack jetpack) {
                        jetpack.changeMode(player, chest, shift, IModeItem.DisplayChange.MAIN_HAND);
                    } else if (chest.getItem() instanceof ItemMekaSuitArmor) {
                        new ModuleJetpackUnit(chest).changeMode(player, shift, IModeItem.DisplayChange.MAIN_HAND);
                    }
                }
                case "hurt" -> line = " absorbed=" + ItemMekaSuitArmor.getDamageAbsorbed(player, new DamageSource(), Float.parseFloat(words[1]));
                case "claim" -> FTBChunksAPI.api().getManager().claim(new ChunkDimPos(player), words[1].equals("none") ? null
                      : new Team(Set.of(words[1].equals("own") ? player.getUUID() : UUID.randomUUID())));
                case "reload" -> mod.loadConfig(ModConfig.Type.SERVER, configFolder);
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return "unknown command: " + command;
        }
        ItemStack worn = player.getItemBySlot(EquipmentSlot.CHEST);
        if (worn.getItem() instanceof IJetpackItem item) {
            line = (item == JETPACK ? "jetpack" : "mekasuit") + " stored=" + worn.get(MekanismDataComponents.JETPACK_MODE.get())
                  + " mode=" + item.getJetpackMode(worn) + line;
        } else {
            line = "chest empty" + line;
        }
        for (Component message : player.messages) {
            line += " message=\"" + message.text() + "\"";
        }
        player.messages.clear();
        return line;
    }
}
