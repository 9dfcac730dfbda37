package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class GameDetailEvent implements CacheKey {

    private String gameId;

    public GameDetailEvent(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getKey() {
        return new StringBuffer("game_detail_cache_key").append(gameId).toString();
    }
}
