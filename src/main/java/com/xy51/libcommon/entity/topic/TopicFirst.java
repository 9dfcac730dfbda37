/*
 * Carries one topic's id, name, headings, image addresses, display order and access count, and
 * renders them as a JSON-shaped string in toString. The class has no logic beyond field access. It
 * implements Serializable so instances can go through Java serialization, and every field is a
 * String or an int.
 */
package com.xy51.libcommon.entity.topic;

import java.io.Serializable;

public class TopicFirst implements Serializable {
    private String topicId;
    private String topicName;
    private String mainHeading;
    private String subheading;
    private String topicCoverUrl;
    private String topicBgUrl;
    /**
     * Both int fields stay 0 until a setter is called.
     */
    private int topicOrder;
    private int topicAccessNum;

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


    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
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


    @Override
    public String toString() {
        // Builds the text by plain concatenation rather than a JSON library. The six String fields
        // are wrapped in double quotes exactly as they are, and the two ints are left unquoted, so
        // topicOrder 3 yields ,"topicOrder":3. A null String prints as the quoted text "null".
        return "{" +
                "\"topicId\":\"" + topicId + '\"' +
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
