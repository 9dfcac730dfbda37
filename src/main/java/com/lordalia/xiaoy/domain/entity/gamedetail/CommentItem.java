/*
 * Holds one comment on a game as plain fields read back through getters. Only content, createTime,
 * score, md and ver can be changed through setters; the other six fields are read-only through
 * this class. Unlike the neighbouring entities, it does not implement Serializable.
 */
package com.lordalia.xiaoy.domain.entity.gamedetail;

public class CommentItem {
    private String id; //评论ID
    /**
     * An int, so an unset score reads as 0, the same as a real zero score.
     */
    private int score; //分数
    private String content; //内容
    private String gid; //游戏ID
    private String createTime; //评论时间
    private String uuid; //用户ID
    private String channel; //渠道
    private String manufacturer; //制造商
    private String md; //硬件信息
    private String ver; //版本号
    /**
     * A single String here, whereas GameDetail keeps its remarkTags as a String array.
     */
    private String remarkTags; //标签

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
