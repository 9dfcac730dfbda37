package com.xy51.libcommon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * VIP packages on sale.
 */
public class VideoPriceList implements Serializable {
    private List<VipPacListInfoBean> vipPacListInfo;

    public List<VipPacListInfoBean> getVipPacListInfo() {
        return vipPacListInfo;
    }

    public static class VipPacListInfoBean implements Serializable {
        private String id;
        private String memberPrice;
        private String name;
        private String preferentialPrice;

        public String getId() {
            return id;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public String getName() {
            return name;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }
    }
}
