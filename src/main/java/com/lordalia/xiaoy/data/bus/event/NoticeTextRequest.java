package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class NoticeTextRequest implements CacheKey {

    @Override
    public String getKey() {
        return "notice_text_cache_key";
    }
}
