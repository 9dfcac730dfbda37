package com.xy51.libcommon.entity.category;

import java.io.Serializable;

/**
 * A top game listed under a category label (gameList items of gameLabelAction_gamePhoneLabel).
 */
public class GameList implements Serializable {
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
