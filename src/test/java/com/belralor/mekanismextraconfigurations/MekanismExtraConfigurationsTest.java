/*
 * Runs the mod's jetpack-mode and MekaSuit-absorption rules against one Server, shared by every
 * test here and started before all of them. Each test first rewrites the config through settings,
 * which reloads it. It then sends commands with run and checks the last output. FtbChunksClaimTest
 * also uses start and run.
 */
package com.belralor.mekanismextraconfigurations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * The jobs, run on the stand-in server, with the mixins applied by the stand-in host's agent.
 */
class MekanismExtraConfigurationsTest {

    @TempDir
    static Path world;
    private static Server server;

    @BeforeAll
    static void startServer() throws IOException {
        // No FTB Chunks version and an empty config file; the last test relies on FTB Chunks being
        // absent.
        server = start(world, null);
    }

    /**
     * The settings become the whole file, one per line, before the Server is built and first reads
     * it.
     */
    static Server start(final Path world, final String ftbChunksVersion, final String... settings) throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(config(world), String.join("\n", settings));
        return new Server(world, ftbChunksVersion);
    }

    private static Path config(final Path world) {
        return world.resolve("serverconfig/mekanism_extra_configurations-server.toml");
    }

    // The admin's edit: the config file holds just these settings, then is reloaded and read.
    private static String settings(final String... settings) throws IOException {
        Files.writeString(config(world), String.join("\n", settings));
        server.run("reload");
        // Read after the reload, so it includes the defaults written back for missing or refused
        // values.
        return Files.readString(config(world));
    }

    static String run(final Server server, final String... commands) {
        String printed = null;
        for (final String command : commands) {
            // Each command runs in turn but only the last output is kept; with no commands the
            // result is null.
            printed = server.run(command);
        }
        return printed;
    }

    @Test
    void anAbsentConfigIsWrittenWithEverySettingItsCommentAndDefault() throws IOException {
        // start always wrote this file, so it exists to delete; the reload must then write it
        // whole.
        Files.delete(config(world));
        server.run("reload");
        final String written = Files.readString(config(world));
        for (final String line : new String[] {"# Jetpack modes that cannot be selected.", "disabledModes = [\"NORMAL\", \"VECTOR\", \"DISABLED\"]",
              "enforceDisabledModes = true", "allowModeCycling = true", "fallbackMode = \"HOVER\"",
              "disablePoweredMekaSuitDamageAbsorption = false", "requireFtbChunksClaimForMekaSuitDamageAbsorption = false"}) {
            assertTrue(written.contains(line), line);
        }
    }

    @Test
    void editsMatchInAnyCaseAndRefusedValuesAreCorrectedToTheirDefaults() throws IOException {
        settings("disabledModes = [\"hover\", \"Vector\"]", "fallbackMode = \"normal\"");
        // Lowercase and mixed case match: with HOVER and VECTOR disabled, a tick moves HOVER to
        // the fallback NORMAL.
        assertEquals("jetpack stored=NORMAL mode=NORMAL", run(server, "wear jetpack HOVER", "tick"));

        // fly is no mode and 3 is no string, so both settings reset to their whole defaults.
        final String corrected = settings("disabledModes = [\"hover\", \"fly\"]", "fallbackMode = 3");
        assertTrue(corrected.contains("disabledModes = [\"NORMAL\", \"VECTOR\", \"DISABLED\"]"), corrected);
        assertTrue(corrected.contains("fallbackMode = \"HOVER\""), corrected);
        assertEquals("jetpack stored=HOVER mode=HOVER", run(server, "wear jetpack NORMAL", "tick"));
    }

    @Test
    void theServerTickMovesAJetpackOutOfADisabledModeSilently() throws IOException {
        settings();
        // A client tick leaves VECTOR alone; the server tick then moves it to HOVER without a
        // message.
        assertEquals("jetpack stored=VECTOR mode=VECTOR", run(server, "wear jetpack VECTOR", "tick client"));
        assertEquals("jetpack stored=HOVER mode=HOVER", run(server, "tick"));

        settings("enforceDisabledModes = false");
        assertEquals("jetpack stored=VECTOR mode=VECTOR", run(server, "wear jetpack VECTOR", "tick"));
    }

    @Test
    void theFallbackIsSkippedWhenDisabledAndReenabledWhenEveryModeIs() throws IOException {
        settings("disabledModes = [\"NORMAL\", \"HOVER\"]");
        // The fallback HOVER is disabled too, so the jetpack goes to VECTOR instead.
        assertEquals("jetpack stored=VECTOR mode=VECTOR", run(server, "wear jetpack NORMAL", "tick"));

        settings("disabledModes = [\"NORMAL\", \"HOVER\", \"VECTOR\", \"DISABLED\"]", "fallbackMode = \"VECTOR\"");
        // With every mode disabled, the fallback VECTOR is used anyway, and mode 1 leaves it there
        // with no message.
        assertEquals("jetpack stored=VECTOR mode=VECTOR", run(server, "wear jetpack NORMAL", "tick", "mode 1"));
    }

    @Test
    void theJetpackModeKeySkipsDisabledModesOrIsLocked() throws IOException {
        settings("disabledModes = [\"vector\"]");
        // HOVER plus 1 skips VECTOR to DISABLED, and minus 1 skips it back to HOVER.
        assertEquals("jetpack stored=DISABLED mode=DISABLED message=\"Mode changed to DISABLED\"", run(server, "wear jetpack HOVER", "mode 1"));
        assertEquals("jetpack stored=HOVER mode=HOVER message=\"Mode changed to HOVER\"", run(server, "mode -1"));

        settings("disabledModes = []", "allowModeCycling = false");
        // With cycling off, the mode stays and nothing is printed.
        assertEquals("jetpack stored=HOVER mode=HOVER", run(server, "mode 1"));
    }

    @Test
    void theJetpackUnitsShiftIsRewrittenToTheNextEnabledModeInEitherDirection() throws IOException {
        settings("disabledModes = [\"hover\"]");
        // The MekaSuit's jetpack unit skips HOVER both ways: NORMAL to VECTOR and back.
        assertEquals("mekasuit stored=VECTOR mode=VECTOR message=\"Mode changed to VECTOR\"", run(server, "wear mekasuit NORMAL", "mode 1"));
        assertEquals("mekasuit stored=NORMAL mode=NORMAL message=\"Mode changed to NORMAL\"", run(server, "mode -1"));

        settings("allowModeCycling = false");
        // With cycling off, the stored mode stays NORMAL. It reads as HOVER because the defaults
        // are back, which disable NORMAL and fall back to HOVER.
        assertEquals("mekasuit stored=NORMAL mode=HOVER", run(server, "mode 1"));
    }

    @Test
    void aMekaSuitInADisabledModeReadsAsTheFallbackWhileItKeepsItsStoredMode() throws IOException {
        settings();
        // VECTOR is disabled by default, so the suit reads HOVER while storing VECTOR, with no
        // tick needed.
        assertEquals("mekasuit stored=VECTOR mode=HOVER", run(server, "wear mekasuit VECTOR"));

        settings("enforceDisabledModes = false");
        assertEquals("mekasuit stored=VECTOR mode=VECTOR", run(server, "wear mekasuit VECTOR"));
    }

    @Test
    void poweredAbsorptionIsOffWhenDisabledWhateverTheClaimSetting() throws IOException {
        settings("disablePoweredMekaSuitDamageAbsorption = true", "requireFtbChunksClaimForMekaSuitDamageAbsorption = true");
        // The disable switch wins: 0.0 is absorbed even on a server where the claim check would
        // fail open.
        assertEquals("mekasuit stored=HOVER mode=HOVER absorbed=0.0", run(server, "wear mekasuit HOVER", "hurt 10"));

        // Without FTB Chunks the claim requirement fails open.
        settings("requireFtbChunksClaimForMekaSuitDamageAbsorption = true");
        // Only the claim requirement is left, so 4.0 of 10 is absorbed again.
        assertEquals("mekasuit stored=HOVER mode=HOVER absorbed=4.0", run(server, "hurt 10"));
    }
}
