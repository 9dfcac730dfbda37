/*
 * Holds the same topic fields as TopicFirst plus an adId, and is the element type of Topic's items
 * list. Beyond getters and setters it only builds a JSON-shaped string in toString. It implements
 * Serializable, and all its fields are Strings or ints.
 */
package com.xy51.libcommon.entity.topic;

import java.io.Serializable;

public class TopicItem implements Serializable {
    private String topicId;
    private String topicName;
    private String mainHeading;
    private String subheading;
    private String topicCoverUrl;
    private String topicBgUrl;
    /**
     * Defaults to 0 when unset and is written unquoted in toString.
     */
    private int topicOrder;
    private int topicAccessNum;
    /**
     * Not present in TopicFirst; toString writes it as the first key.
     */
    private String adId;

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicCoverUrl() {
        return topicCoverUrl;
    }

    public void setTopicCoverUrl(String topicCoverUrl) {
        this.topicCoverUrl = topicCoverUrl;
    }

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.topicBgUrl = topicBgUrl;
    }

    public int getTopicOrder() {
        return topicOrder;
    }

    public void setTopicOrder(int topicOrder) {
        this.topicOrder = topicOrder;
    }

    public int getTopicAccessNum() {
        return topicAccessNum;
    }

    public void setTopicAccessNum(int topicAccessNum) {
        this.topicAccessNum = topicAccessNum;
    }

    public String getMainHeading() {
        return mainHeading;
    }

    public void setMainHeading(String mainHeading) {
        this.mainHeading = mainHeading;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String toString() {
        // Assembles the text by string concatenation, with adId first and the topic fields after
        // it in the same order TopicFirst uses. String values sit between quotes unchanged, so a
        // null adId appears as "adId":"null". topicOrder and topicAccessNum are written bare, e.g.
        // ,"topicAccessNum":12.
        return "{" +
                "\"adId\":\"" + adId + '\"' +
                ",\"topicId\":\"" + topicId + '\"' +
                ",\"topicName\":\"" + topicName + '\"' +
                ",\"mainHeading\":\"" + mainHeading + '\"' +
                ",\"subheading\":\"" + subheading + '\"' +
                ",\"topicCoverUrl\":\"" + topicCoverUrl + '\"' +
                ",\"topicBgUrl\":\"" + topicBgUrl + '\"' +
                ",\"topicOrder\":" + topicOrder +
                ",\"topicAccessNum\":" + topicAccessNum +
                '}';
    }
}
