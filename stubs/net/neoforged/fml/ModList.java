// Stand-in for NeoForge's ModList: the loaded mods by id.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * NeoForge's ModList has no add; its loader fills it.
     */
    public void add(ModContainer mod) {
        mods.put(mod.getModInfo().modId(), mod);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
