package com.xy51.libcommon.entity.user;

import java.io.Serializable;

public class XYBindInfo implements Serializable {
    private String phone;
    private String isExist;

    public String getPhone() {
        return phone;
    }

    public String isIsExist() {
        return isExist;
    }

}
