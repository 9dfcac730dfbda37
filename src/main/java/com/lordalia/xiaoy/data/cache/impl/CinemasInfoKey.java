/*
 * Cache key that appends a cinema id to a fixed prefix, giving each id its own cache entry.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

public class CinemasInfoKey implements ICacheKey {
    private String cinemasId;

    private final static String DEFAULT_KEY = "cinemas_info_cache_key";

    public CinemasInfoKey(String cinemasId){
        this.cinemasId=cinemasId;
    }

    @Override
    public String buildCacheKey(){
        // The id is appended with no separator. For example, "42" gives
        // "cinemas_info_cache_key42", and a null id appends the text "null".
        StringBuffer stringBuffer=new StringBuffer(DEFAULT_KEY);
        return stringBuffer.append(cinemasId).toString();
    }
}
