/*
 * Checks the requirement of an FTB Chunks claim for MekaSuit damage absorption, once for each FTB
 * Chunks version given to the server. hurtInAnUnclaimedChunk starts each server with the
 * requirement on. It then hurts a player wearing a MekaSuit in HOVER by 10 in an unclaimed chunk,
 * and returns the server so the caller can send more commands.
 */
package com.belralor.mekanismextraconfigurations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import standin.Server;

/**
 * FTBChunksCompat reads the FTB Chunks version once, so each version has a class, and a JVM.
 */
class FtbChunksClaimTest {

    /**
     * With 10 damage dealt, 4.0 absorbed is the suit's share and 0.0 means no absorption.
     */
    static final String ABSORBED = "mekasuit stored=HOVER mode=HOVER absorbed=4.0";
    static final String NOT_ABSORBED = "mekasuit stored=HOVER mode=HOVER absorbed=0.0";

    // With the claim required, a player in a MekaSuit is hurt in an unclaimed chunk.
    static Server hurtInAnUnclaimedChunk(final Path world, final String ftbChunksVersion, final String expected) throws IOException {
        final Server server = MekanismExtraConfigurationsTest.start(world, ftbChunksVersion,
              "requireFtbChunksClaimForMekaSuitDamageAbsorption = true");
        assertEquals(expected, MekanismExtraConfigurationsTest.run(server, "wear mekasuit HOVER", "hurt 10"));
        return server;
    }

    @Test
    void absorptionOnlyInAChunkClaimedByThePlayersTeam(@TempDir final Path world) throws IOException {
        final Server server = hurtInAnUnclaimedChunk(world, "2101.1.22", NOT_ABSORBED);
        // A claim by the player's own team restores absorption; a claim by another team counts as
        // no claim.
        assertEquals(ABSORBED, MekanismExtraConfigurationsTest.run(server, "claim own", "hurt 10"));
        assertEquals(NOT_ABSORBED, MekanismExtraConfigurationsTest.run(server, "claim other", "hurt 10"));

        // Once the claim manager reports itself unloaded, the check fails open and the suit
        // absorbs even in the chunk claimed by another team.
        FTBChunksAPI.api().managerLoaded = false;
        assertEquals(ABSORBED, server.run("hurt 10"));
    }
}

class FtbChunksOlderVersionTest {

    @Test
    void anOlderFtbChunksFailsOpen(@TempDir final Path world) throws IOException {
        // 2101.1.21 sits just below 2101.1.22, and here the suit absorbs in an unclaimed chunk.
        FtbChunksClaimTest.hurtInAnUnclaimedChunk(world, "2101.1.21", FtbChunksClaimTest.ABSORBED);
    }
}

class FtbChunksShortVersionTest {

    @Test
    void aVersionOfFewerThanThreePartsFailsOpen(@TempDir final Path world) throws IOException {
        // 2102.0 is higher than 2101.1.22 in its first part but has only two parts, and the suit
        // still absorbs.
        FtbChunksClaimTest.hurtInAnUnclaimedChunk(world, "2102.0", FtbChunksClaimTest.ABSORBED);
    }
}
