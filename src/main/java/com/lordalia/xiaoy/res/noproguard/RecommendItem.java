/*
 * Describes one recommendation slot: which slot it belongs to and its order there, its picture and
 * that picture's size, its type, and the object it points to by id and name. All fields are plain
 * values with getters and setters and no checks. picHeight, picWidth, recommendOrder and
 * recommendType are ints; the rest are strings.
 */
package com.lordalia.xiaoy.res.noproguard;

public class RecommendItem {
    /**
     * 运营位id
     */
    private String systemId;
    /**
     * 运营位中推荐位结点id
     */
    private String recommendId;
    /**
     * 推荐位排序
     */
    private int recommendOrder;
    /**
     * 推荐位图片路径
     */
    private String recommendPicUrl;
    /**
     * 推荐位图片高
     */
    private int picHeight;
    /**
     * 推荐位图片宽
     */
    private int picWidth;
    /**
     * 推荐类型
     */
    private int recommendType;
    /**
     * 是否需要显示推荐项下面的标题名
     */
    private String shadowFlag;
    /**
     * 专题下资源信息
     */
    private String specialTarget;
    /**
     * 推荐结点所关联对象id
     */
    private String targetId;
    /**
     * 推荐结点所关联对象名
     */
    private String targetName;

    public String getRecommendId() {
        return recommendId;
    }

    /**
     * 0 until set, like every int field here, so a caller sizing an image from picHeight and
     * picWidth gets 0 by 0 for an item never filled.
     */
    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    /**
     * The order is only stored; this class never sorts items by it.
     */
    public int getRecommendOrder() {
        return recommendOrder;
    }

    public String getRecommendPicUrl() {
        return recommendPicUrl;
    }

    public int getRecommendType() {
        return recommendType;
    }

    /**
     * A string, not a boolean; any text, including null, is accepted and returned unchanged.
     */
    public String getShadowFlag() {
        return shadowFlag;
    }

    public String getSpecialTarget() {
        return specialTarget;
    }

    public String getSystemId() {
        return systemId;
    }

    /**
     * targetId and targetName are set separately; nothing ties the name to the id.
     */
    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendOrder(int recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    public void setRecommendPicUrl(String recommendPicUrl) {
        this.recommendPicUrl = recommendPicUrl;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setShadowFlag(String shadowFlag) {
        this.shadowFlag = shadowFlag;
    }

    public void setSpecialTarget(String specialTarget) {
        this.specialTarget = specialTarget;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

}
