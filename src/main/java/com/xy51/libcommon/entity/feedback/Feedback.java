/*
 * Holds one feedback entry with content, creation date, role id, imei and a type code. Only
 * content and feedBackType have setters, so creatDate, gameRoleId and imei stay null unless
 * something outside these methods fills them.
 */
package com.xy51.libcommon.entity.feedback;

public class Feedback {
    private String content;
    private String creatDate;
    private String gameRoleId;
    private String imei;
    private int feedBackType;

    public String getImei() {
        return imei;
    }

    public String getGameRoleId() {
        return gameRoleId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public int getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(int feedBackType) {
        this.feedBackType = feedBackType;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
