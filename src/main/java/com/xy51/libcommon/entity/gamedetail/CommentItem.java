/*
 * Holds one comment-style record as plain fields: content text, creation time, a numeric score and
 * several string attributes. Every field has a getter, but setters exist only for content,
 * createTime, score, md and ver.
 */
package com.xy51.libcommon.entity.gamedetail;

public class CommentItem {
    /**
     * id, uuid, gid, remarkTags, channel and manufacturer have no setter, so no method in this
     * class changes them.
     */
    private String id;
    private String uuid;
    private String content;
    private String createTime;
    private String gid;
    /**
     * Defaults to 0 until set, so an unset score looks the same as an explicit zero.
     */
    private int score;
    private String remarkTags;
    private String channel;
    private String manufacturer;
    private String md;
    private String ver;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getRemarkTags() {
        return remarkTags;
    }

    public String getUuid() {
        return uuid;
    }

    public String getGid() {
        return gid;
    }

    public int getScore() {
        return score;
    }

    public String getChannel() {
        return channel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMd() {
        return md;
    }

    public String getVer() {
        return ver;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
