/*
 * Cache key with an optional topic id. Without an id it returns the bare prefix; with one it
 * appends the id.
 */
package com.lordalia.xiaoy.data.cache.impl;

import com.lordalia.xiaoy.data.cache.ICacheKey;

/**
 * 专题详情块缓存
 */
public class TopicCacheKey implements ICacheKey {
    private String topicId;

    private final static String DEFAULT_KEY = "topic_cache_key";

    public TopicCacheKey(){

    }

    public TopicCacheKey(String topicId){
        this.topicId=topicId;
    }

    @Override
    public String buildCacheKey(){
        String cacheKey;

        // The no-argument constructor leaves topicId null, so it uses the bare key. For example,
        // id "7" gives "topic_cache_key7".
        if (topicId != null) {
            StringBuffer stringBuffer=new StringBuffer(DEFAULT_KEY);
            cacheKey= stringBuffer.append(topicId).toString();
        } else {
            cacheKey = DEFAULT_KEY;
        }
        return cacheKey;
    }
}
