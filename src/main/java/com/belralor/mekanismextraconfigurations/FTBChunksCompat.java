/*
 * Answers whether MekaSuit powered damage absorption may apply to a player, based on who owns the
 * FTB Chunks claim where the player stands. FTB Chunks is reached only through reflection, so the
 * mod stays optional. At class load, the version check runs and then every needed class, method
 * and constructor is resolved once into a ClaimsApi record. Each query then chains those handles
 * from the API singleton to the claim, its team and the team's members. When the lookup cannot be
 * set up or fails, absorption stays allowed. The one exception is a loaded manager with an
 * unclaimed chunk, which denies it.
 */
package com.belralor.mekanismextraconfigurations;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModList;

/**
 * Reflective FTB Chunks 2101.1.22+ claim-ownership bridge.
 */
public final class FTBChunksCompat {

    /**
     * Resolved once during class initialization. It is null when FTB Chunks is absent, too old, or
     * lacks any one member looked up in load().
     */
    private static final ClaimsApi API = ClaimsApi.load();

    private FTBChunksCompat() {
    }

    /**
     * Returns {@code true} when MekaSuit powered damage absorption is allowed for this player.
     * Without a supported FTB Chunks, this check fails open.
     */
    public static boolean canAbsorbDamage(final ServerPlayer player) {
        // A null API means no supported FTB Chunks is present, so the check answers true without
        // touching reflection.
        return API == null || API.isTeamMember(player);
    }

    /**
     * Each component is one step of the chain that isTeamMember walks, in the order declared here.
     * The exception is chunkPosition, which builds the argument for getChunk.
     */
    private record ClaimsApi(Method api,
                             Method isManagerLoaded,
                             Method getManager,
                             Constructor<?> chunkPosition,
                             Method getChunk,
                             Method getTeamData,
                             Method getTeam,
                             Method getMembers) {

        private static ClaimsApi load() {
            // The version gate comes before any Class.forName, so unsupported installs never try
            // to load the FTB Chunks classes.
            if (!hasSupportedVersion()) {
                return null;
            }

            try {
                final Class<?> apiClass = Class.forName("dev.ftb.mods.ftbchunks.api.FTBChunksAPI");
                final Class<?> apiType = Class.forName("dev.ftb.mods.ftbchunks.api.FTBChunksAPI$API");
                final Class<?> managerType = Class.forName("dev.ftb.mods.ftbchunks.api.ClaimedChunkManager");
                final Class<?> positionType = Class.forName("dev.ftb.mods.ftblibrary.math.ChunkDimPos");
                final Class<?> chunkType = Class.forName("dev.ftb.mods.ftbchunks.api.ClaimedChunk");
                final Class<?> teamDataType = Class.forName("dev.ftb.mods.ftbchunks.api.ChunkTeamData");
                final Class<?> teamType = Class.forName("dev.ftb.mods.ftbteams.api.Team");

                // Every lookup names exact parameter types. A single missing member throws
                // ReflectiveOperationException, and the whole bridge becomes null rather than
                // half-built.
                return new ClaimsApi(
                      apiClass.getMethod("api"),
                      apiType.getMethod("isManagerLoaded"),
                      apiType.getMethod("getManager"),
                      positionType.getConstructor(Entity.class),
                      managerType.getMethod("getChunk", positionType),
                      chunkType.getMethod("getTeamData"),
                      teamDataType.getMethod("getTeam"),
                      teamType.getMethod("getMembers")
                );
            } catch (final ReflectiveOperationException ignored) {
                return null;
            }
        }

        private boolean isTeamMember(final ServerPlayer player) {
            try {
                // The API holder is read through a static method, hence the null receiver.
                final Object chunks = api.invoke(null);
                if (!(boolean) isManagerLoaded.invoke(chunks)) {
                    return true; // Allow absorption until the claim manager has loaded.
                }

                // The position is built from the player entity, so the claim looked up is the one
                // covering the player's current chunk and dimension.
                final Object claim = getChunk.invoke(getManager.invoke(chunks), chunkPosition.newInstance(player));
                if (claim == null) {
                    // An unclaimed chunk denies absorption, unlike the manager-not-loaded and
                    // error cases.
                    return false;
                }

                final Object team = getTeam.invoke(getTeamData.invoke(claim));
                // Membership is a plain contains check of the player's UUID against the collection
                // the team returns. A non-collection result throws ClassCastException and falls
                // into the fail-open branch.
                return ((Collection<?>) getMembers.invoke(team)).contains(player.getUUID());
            } catch (final ReflectiveOperationException | ClassCastException ignored) {
                return true; // Fail open on reflection errors.
            }
        }

        private static boolean hasSupportedVersion() {
            // A missing ftbchunks container yields an empty Optional, and so false.
            return ModList.get()
                  .getModContainerById("ftbchunks")
                  .map(it -> versionAtLeast(it.getModInfo().getVersion().toString(), 2101, 1, 22))
                  .orElse(false);
        }

        private static boolean versionAtLeast(final String version, final int major, final int minor, final int patch) {
            // For example, "2101.1" splits into two parts and is rejected. "2101.1.22" splits into
            // three.
            final String[] parts = version.split("\\.");
            if (parts.length < 3) {
                return false;
            }

            try {
                final int foundMajor = Integer.parseInt(parts[0]);
                final int foundMinor = Integer.parseInt(parts[1]);
                // Everything from the first non-digit of the patch part is dropped, so "22-beta"
                // parses as 22.
                final int foundPatch = Integer.parseInt(parts[2].replaceAll("\\D.*", ""));
                // Compared field by field: 2101.1.22 passes on the patch test (22 >= 22), and
                // 2101.1.21 fails there.
                return foundMajor > major
                      || foundMajor == major && (foundMinor > minor
                      || foundMinor == minor && foundPatch >= patch);
            } catch (final NumberFormatException ignored) {
                return false;
            }
        }
    }
}
