// Stand-in for NeoForge's ModConfig: the kind of a config, which decides where its file lives.
package net.neoforged.fml.config;

public final class ModConfig {

    public enum Type {
        SERVER
    }
}
