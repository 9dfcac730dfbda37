/*
 * Serializable bean for one ad, filled when Api.getAdInfo parses the response as
 * BaseResult<AdInfo>. It holds the type codes, placement id, tracking callback URL, landing link,
 * image and video material URLs and the ad text. Each getter and setter reads or writes its field
 * with no check or copy, so any value may be null or zero if the response left it out.
 */
package com.xy51.libxyad;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable {
    /**
     * adType and materialType are raw int codes; this class defines no constants for them.
     */
    private int adType;//广告类型
    private int materialType;//素材类型
    private String callback;//监测广告地址
    private String mediaAdplaceId;//广告id
    private String scanCodeUrl;//落地页链接
    /**
     * Holds several image URLs; it may be null or empty, so check it before indexing.
     */
    private List<String> materialImgs;//图片素材链接（网络）
    private String materialVideoUrl;//视频素材链接（网络）
    private String copyWritingContent;//广告文字内容

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getMediaAdplaceId() {
        return mediaAdplaceId;
    }

    public void setMediaAdplaceId(String mediaAdplaceId) {
        this.mediaAdplaceId = mediaAdplaceId;
    }

    public String getScanCodeUrl() {
        return scanCodeUrl;
    }

    public void setScanCodeUrl(String scanCodeUrl) {
        this.scanCodeUrl = scanCodeUrl;
    }

    public List<String> getMaterialImgs() {
        return materialImgs;
    }

    public void setMaterialImgs(List<String> materialImgs) {
        this.materialImgs = materialImgs;
    }

    public String getMaterialVideoUrl() {
        return materialVideoUrl;
    }

    public void setMaterialVideoUrl(String materialVideoUrl) {
        this.materialVideoUrl = materialVideoUrl;
    }

    public String getCopyWritingContent() {
        return copyWritingContent;
    }

    public void setCopyWritingContent(String copyWritingContent) {
        this.copyWritingContent = copyWritingContent;
    }
}
