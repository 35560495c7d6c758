// Stand-in for FTB Chunks' ChunkTeamData: the team that owns a claim.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftbteams.api.Team;

public record ChunkTeamData(Team getTeam) {
}
