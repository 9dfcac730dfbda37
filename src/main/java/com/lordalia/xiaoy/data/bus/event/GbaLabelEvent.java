package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class GbaLabelEvent implements CacheKey {

    @Override
    public String getKey() {
        return "recommeng_game_label_cache_key";
    }
}
