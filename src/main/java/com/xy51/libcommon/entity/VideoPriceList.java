package com.xy51.libcommon.entity;

import java.io.Serializable;

public class VideoPriceList implements Serializable {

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
