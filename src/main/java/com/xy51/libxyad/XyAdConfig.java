/*
 * Serializable settings for one ad slot: the placement id, the header string, whether clicks are
 * allowed (true by default), the callback mode (FOCUS by default) and the XYAdCallback to notify.
 * Each setter stores its value unchecked, so adId, heads and adCallback stay null until they are
 * set.
 */
package com.xy51.libxyad;

import java.io.Serializable;

public class XyAdConfig implements Serializable{
    private String adId;
    //回调添加标记
    private String heads;
    //广告支持点击
    private boolean canClick = true;
    private CallbackType callbackType = CallbackType.FOCUS;
    private XYAdCallback adCallback;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public CallbackType getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(CallbackType callbackType) {
        this.callbackType = callbackType;
    }

    public XYAdCallback getAdCallback() {
        return adCallback;
    }

    public void setAdCallback(XYAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public String getHeads() {
        return heads;
    }

    public void setHeads(String heads) {
        this.heads = heads;
    }
}
