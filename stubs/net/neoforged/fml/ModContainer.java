// Stand-in for NeoForge's ModContainer: a loaded mod's id and version, and the configs it registers.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final ModInfo modInfo;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, String version) {
        modInfo = new ModInfo(modId, version);
    }

    public ModInfo getModInfo() {
        return modInfo;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    // The host's part: loads the config from its file in folder, such as the world's serverconfig.
    public void loadConfig(ModConfig.Type type, Path folder) {
        configs.get(type).load(folder.resolve(modInfo.modId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    public record ModInfo(String modId, String getVersion) {
    }
}
