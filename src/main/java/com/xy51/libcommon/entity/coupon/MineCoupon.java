package com.xy51.libcommon.entity.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon of the signed-in user.
 */
public class MineCoupon implements Serializable {
    private String couponAmount;
    private String couponFlag;
    private String couponFlagStr;
    private String distanceDaysStr;
    private String effectEndStr;
    private List<MemosBean> memos;
    private String useGameStr;

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public String getCouponFlagStr() {
        return couponFlagStr;
    }

    public String getDistanceDaysStr() {
        return distanceDaysStr;
    }

    public String getEffectEndStr() {
        return effectEndStr;
    }

    public List<MemosBean> getMemos() {
        return memos;
    }

    public String getUseGameStr() {
        return useGameStr;
    }

    public static class MemosBean implements Serializable {
        private String ruleMemo;

        public String getRuleMemo() {
            return ruleMemo;
        }
    }
}
