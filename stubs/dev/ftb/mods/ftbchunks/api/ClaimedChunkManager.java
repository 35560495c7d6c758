// Stand-in for FTB Chunks' ClaimedChunkManager: the claimed chunks; claim(pos, null) unclaims.
package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.Map;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

public class ClaimedChunkManager {

    private final Map<ChunkDimPos, ClaimedChunk> claims = new HashMap<>();

    public ClaimedChunk getChunk(ChunkDimPos pos) {
        return claims.get(pos);
    }

    public void claim(ChunkDimPos pos, Team team) {
        if (team == null) {
            claims.remove(pos);
        } else {
            claims.put(pos, new ClaimedChunk(new ChunkTeamData(team)));
        }
    }
}
