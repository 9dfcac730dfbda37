package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class Topic implements Serializable {
    private String topicBgUrl;
    private String topicCoverUrl;
    private String topicId;
    private String topicName;
    private int topicOrder;

    public String getTopicBgUrl() {
        return this.topicBgUrl;
    }

    public String getTopicCoverUrl() {
        return this.topicCoverUrl;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public int getTopicOrder() {
        return this.topicOrder;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.topicBgUrl = topicBgUrl;
    }

    public void setTopicCoverUrl(String topicCoverUrl) {
        this.topicCoverUrl = topicCoverUrl;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicOrder(int topicOrder) {
        this.topicOrder = topicOrder;
    }
}
