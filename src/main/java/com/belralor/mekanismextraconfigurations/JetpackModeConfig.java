/*
 * Declares the server config options for jetpack modes and MekaSuit damage absorption. It also
 * turns the configured mode names into JetpackMode values for the tick handler and the mixins.
 * Every helper reads the live config values on each call, so edits apply without caching. The
 * disabled set is rebuilt from the name list each time and is kept from ever covering every mode.
 * This gives firstEnabledMode and nextEnabledMode at least one mode to land on.
 */
package com.belralor.mekanismextraconfigurations;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import mekanism.common.item.interfaces.IJetpackItem;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class JetpackModeConfig {

    /**
     * The static fields below register their options on this builder in declaration order. SPEC
     * must stay the last field built, or options declared after it would be missing from the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The default disables NORMAL, VECTOR and DISABLED, which leaves HOVER as the only selectable
     * mode. Entries failing isValidModeName are rejected by the config validator.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_MODES = BUILDER
          .comment(
                "Jetpack modes that cannot be selected. Valid values: NORMAL, HOVER, VECTOR, DISABLED.",
                "An empty list leaves every Mekanism jetpack mode available."
          )
          .defineListAllowEmpty("disabledModes", List.of("NORMAL", "VECTOR", "DISABLED"), JetpackModeConfig::isValidModeName);

    public static final ModConfigSpec.BooleanValue ENFORCE_DISABLED_MODES = BUILDER
          .comment("When true, a jetpack already set to a disabled mode is changed to fallbackMode.")
          .define("enforceDisabledModes", true);

    public static final ModConfigSpec.BooleanValue ALLOW_MODE_CYCLING = BUILDER
          .comment("When false, players cannot change jetpack modes with Mekanism's mode-change key.")
          .define("allowModeCycling", true);

    /**
     * Used first by firstEnabledMode. Any name that does not parse falls back to HOVER in
     * fallbackMode().
     */
    public static final ModConfigSpec.ConfigValue<String> FALLBACK_MODE = BUILDER
          .comment(
                "Mode assigned when a jetpack is in a disabled mode.",
                "Valid values: NORMAL, HOVER, VECTOR, DISABLED.",
                "If this mode is also disabled, the first available mode is used instead."
          )
          .define("fallbackMode", "HOVER", JetpackModeConfig::isValidModeName);

    public static final ModConfigSpec.BooleanValue DISABLE_POWERED_MEKASUIT_DAMAGE_ABSORPTION = BUILDER
          .comment(
                "Disables the MekaSuit's powered damage absorption.",
                "MekaSuit armor still provides its normal armor and toughness; stored energy no longer reduces damage.",
                "When true, this overrides requireFtbChunksClaimForMekaSuitDamageAbsorption."
          )
          .define("disablePoweredMekaSuitDamageAbsorption", false);

    public static final ModConfigSpec.BooleanValue REQUIRE_FTB_CHUNKS_CLAIM_FOR_MEKASUIT_DAMAGE_ABSORPTION = BUILDER
          .comment(
                "Only allow powered MekaSuit damage absorption in an FTB Chunks claim owned by the player or their team.",
                "Requires FTB Chunks NeoForge 2101.1.22 or newer. Unclaimed chunks do not allow powered absorption.",
                "Only applies when disablePoweredMekaSuitDamageAbsorption is false."
          )
          .define("requireFtbChunksClaimForMekaSuitDamageAbsorption", false);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private JetpackModeConfig() {
    }

    public static boolean isDisabled(final IJetpackItem.JetpackMode mode) {
        return disabledModes().contains(mode);
    }

    public static boolean enforcesDisabledModes() {
        return ENFORCE_DISABLED_MODES.get();
    }

    public static boolean allowsModeCycling() {
        return ALLOW_MODE_CYCLING.get();
    }

    public static boolean disablesPoweredMekaSuitDamageAbsorption() {
        return DISABLE_POWERED_MEKASUIT_DAMAGE_ABSORPTION.get();
    }

    public static boolean requiresFtbChunksClaimForMekaSuitDamageAbsorption() {
        return REQUIRE_FTB_CHUNKS_CLAIM_FOR_MEKASUIT_DAMAGE_ABSORPTION.get();
    }

    /**
     * Prefers the configured fallback. Otherwise it returns the first enabled mode in enum
     * declaration order. With the defaults it returns HOVER directly.
     */
    public static IJetpackItem.JetpackMode firstEnabledMode() {
        final EnumSet<IJetpackItem.JetpackMode> disabled = disabledModes();
        final IJetpackItem.JetpackMode fallback = fallbackMode();
        if (!disabled.contains(fallback)) {
            return fallback;
        }

        for (final IJetpackItem.JetpackMode mode : IJetpackItem.JetpackMode.values()) {
            if (!disabled.contains(mode)) {
                return mode;
            }
        }

        return fallback; // Unreachable: disabledModes() never contains every mode.
    }

    /**
     * Steps from current by shift repeatedly, at most once per mode, and returns the first enabled
     * mode reached. It returns current unchanged when no step lands on an enabled mode.
     */
    public static IJetpackItem.JetpackMode nextEnabledMode(final IJetpackItem.JetpackMode current, final int shift) {
        final EnumSet<IJetpackItem.JetpackMode> disabled = disabledModes();
        IJetpackItem.JetpackMode candidate = current;
        for (int attempts = 0; attempts < IJetpackItem.JetpackMode.values().length; attempts++) {
            candidate = candidate.adjust(shift);
            if (!disabled.contains(candidate)) {
                return candidate;
            }
        }

        return current;
    }

    /**
     * Names are matched case-insensitively, so "hover" and "HOVER" both disable HOVER. Duplicates
     * collapse in the EnumSet.
     */
    private static EnumSet<IJetpackItem.JetpackMode> disabledModes() {
        final EnumSet<IJetpackItem.JetpackMode> modes = EnumSet.noneOf(IJetpackItem.JetpackMode.class);
        for (final String configuredMode : DISABLED_MODES.get()) {
            try {
                modes.add(IJetpackItem.JetpackMode.valueOf(configuredMode.toUpperCase(Locale.ROOT)));
            } catch (final IllegalArgumentException ignored) {
                // Unknown mode names are skipped.
            }
        }

        // If every mode is listed, the fallback is re-enabled. This keeps at least one selectable
        // mode and makes firstEnabledMode's loop always find one.
        if (modes.size() == IJetpackItem.JetpackMode.values().length) {
            modes.remove(fallbackMode());
        }

        return modes;
    }

    private static IJetpackItem.JetpackMode fallbackMode() {
        try {
            return IJetpackItem.JetpackMode.valueOf(FALLBACK_MODE.get().toUpperCase(Locale.ROOT));
        } catch (final IllegalArgumentException ignored) {
            return IJetpackItem.JetpackMode.HOVER;
        }
    }

    /**
     * Config validator for both the list entries and fallbackMode. It accepts only strings that
     * name a JetpackMode, ignoring case.
     */
    private static boolean isValidModeName(final Object value) {
        if (!(value instanceof final String name)) {
            return false;
        }

        try {
            IJetpackItem.JetpackMode.valueOf(name.toUpperCase(Locale.ROOT));
            return true;
        } catch (final IllegalArgumentException ignored) {
            return false;
        }
    }
}
