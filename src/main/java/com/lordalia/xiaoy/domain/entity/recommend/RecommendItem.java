/*
 * Carries one recommendation entry: what it points to, how it is shown and ordered, its picture
 * and size, and optional video, package and operation data. It is Serializable, so every non-null
 * field value, including the PickedImage elements in img, must itself be serializable for the
 * object to be written out.
 */
package com.lordalia.xiaoy.domain.entity.recommend;

import com.lordalia.xiaoy.domain.entity.main.PickedImage;

import java.io.Serializable;
import java.util.List;

public class RecommendItem implements Serializable {

	/**
	 * Image list; null until set, and getImg hands back this same reference, so a caller that
	 * changes the list changes this item.
	 */
	private List<PickedImage> img;
	private String recommendId;
	/**
	 * recommendType, displayType and recommendOrder are plain ints that read as 0 when never set,
	 * so 0 cannot be told apart from a missing value.
	 */
	private int recommendType;
	private int displayType;
	private int recommendOrder;
	private String recommendPicUrl;
	/**
	 * targetId and targetName are held as given; nothing here ties them to recommendType or checks
	 * them.
	 */
	private String targetId;
	private String targetName;
	private String systemId;
	/**
	 * Picture size fields read as 0 when never set, so code that scales by them must handle a zero
	 * width or height.
	 */
	private int picWidth;
	private int picHeight;
	/**
	 * Kept as a String, not a boolean, so any text value is passed through unchanged.
	 */
	private String shadowFlag;
	private String packageName;
	private String videoUrl;
	private String topicBgUrl;
	private String operate;
	private String operateId;
	private String operatePicUrl;
	private String specialTarget;//特色专区ID

	public List<PickedImage> getImg() {
		return img;
	}

	public void setImg(List<PickedImage> img) {
		this.img = img;
	}

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getRecommendOrder() {
		return recommendOrder;
	}

	public void setRecommendOrder(int recommendOrder) {
		this.recommendOrder = recommendOrder;
	}

	public String getRecommendPicUrl() {
		return recommendPicUrl;
	}

	public void setRecommendPicUrl(String recommendPicUrl) {
		this.recommendPicUrl = recommendPicUrl;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTopicBgUrl() {
		return topicBgUrl;
	}

	public void setTopicBgUrl(String topicBgUrl) {
		this.topicBgUrl = topicBgUrl;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public int getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public int getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

    public String getShadowFlag() {
        return shadowFlag;
    }

    public void setShadowFlag(String shadowFlag) {
        this.shadowFlag = shadowFlag;
    }

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperateId() {
		return operateId;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}

	public String getOperatePicUrl() {
		return operatePicUrl;
	}

	public void setOperatePicUrl(String operatePicUrl) {
		this.operatePicUrl = operatePicUrl;
	}

	public String getSpecialTarget() {
		return specialTarget;
	}

	public void setSpecialTarget(String specialTarget) {
		this.specialTarget = specialTarget;
	}
}
