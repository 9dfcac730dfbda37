package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;

/**
 * A game shown beside a game video.
 */
public class CinmasGame implements Serializable {
    private String gameId;
    private String gameName;
    private String smallLogoUrl;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }
}
