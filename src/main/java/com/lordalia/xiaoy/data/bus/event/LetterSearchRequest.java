package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class LetterSearchRequest implements CacheKey {

    private String letters;

    public LetterSearchRequest(String letters) {
        this.letters = letters;
    }

    @Override
    public String getKey() {
        return new StringBuffer("game_search_cache_key").append(letters).toString();
    }
}
