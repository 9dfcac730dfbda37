package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class NoticeEvent implements CacheKey {

    @Override
    public String getKey() {
        return "notice_cache_key";
    }
}
