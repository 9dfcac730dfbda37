package com.xy51.libcommon.entity.search;

import java.io.Serializable;
import java.util.List;

/**
 * Online search result.
 */
public class GameResultByOnlineSearch implements Serializable {
    private int num;
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    public int getNum() {
        return num;
    }

    public static class GamesBean implements Serializable {
        private String gameId;
        private String gameName;
        private String packageName;
        private String posterUrl;
        private String gameDownloadUrl;
        private String smType;
        private String systemType;

        public String getGameDownloadUrl() {
            return gameDownloadUrl;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getSmType() {
            return smType;
        }

        public String getSystemType() {
            return systemType;
        }
    }
}
