package com.lordalia.xiaoy.data.bus.event;

import com.lordalia.xiaoy.data.bus.CacheKey;

public class TopicRequest implements CacheKey {

    private String topicId;

    public TopicRequest() {
    }

    public TopicRequest(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String getKey() {
        // Without an id all instances share the bare key, which stands for the topic list.
        return topicId != null ? "topic_cache_key" + topicId : "topic_cache_key";
    }
}
