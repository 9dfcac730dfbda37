/*
 * A plain holder for an avatar entry: whether it is in use, its display order and its image URL.
 * All three are kept as strings, with matching getters and setters and no checks.
 */
package com.lordalia.xiaoy.res.noproguard;

public class Avatar {
    private String inUse;
    private String showOrder;
    private String userHeadImgUrl;

    public String getInUse() {
        return inUse;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public String getUserHeadImgUrl() {
        return userHeadImgUrl;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }
    
}
