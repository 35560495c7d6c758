// Stand-in for FTB Chunks' ClaimedChunk: a claimed chunk and its owner's data.
package dev.ftb.mods.ftbchunks.api;

public record ClaimedChunk(ChunkTeamData getTeamData) {
}
