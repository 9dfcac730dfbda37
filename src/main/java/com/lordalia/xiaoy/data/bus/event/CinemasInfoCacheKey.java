/*
 * A cache key for one cinema's details: the id is appended directly to the fixed prefix, so each
 * id gets its own entry.
 */
package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class CinemasInfoCacheKey implements CacheKey {


    private String cinemasId;

    public CinemasInfoCacheKey(String cinemasId) {
        this.cinemasId = cinemasId;
    }


    @Override
    public String getKey() {
        return new StringBuffer("cinemas_info_cache_key").append(cinemasId).toString();
    }
}
