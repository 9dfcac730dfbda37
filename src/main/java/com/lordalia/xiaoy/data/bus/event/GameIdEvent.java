package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class GameIdEvent implements CacheKey {

    private String gameId;

    public GameIdEvent(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getKey() {
        return new StringBuffer("game_id_cache_key").append(gameId).toString();
    }
}
