// Stand-in for NeoForge's @Mod: names the mod id of the class that NeoForge constructs.
package net.neoforged.fml.common;

public @interface Mod {

    String value();
}
