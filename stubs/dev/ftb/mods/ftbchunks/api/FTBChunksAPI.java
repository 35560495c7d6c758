// Stand-in for FTB Chunks' FTBChunksAPI: the entry point to its claim manager.
package dev.ftb.mods.ftbchunks.api;

public final class FTBChunksAPI {

    private static final API INSTANCE = new API();

    private FTBChunksAPI() {
    }

    public static API api() {
        return INSTANCE;
    }

    public static final class API {

        public boolean managerLoaded = true;
        private final ClaimedChunkManager manager = new ClaimedChunkManager();

        public boolean isManagerLoaded() {
            return managerLoaded;
        }

        public ClaimedChunkManager getManager() {
            return manager;
        }
    }
}
