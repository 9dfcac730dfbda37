package com.xy51.libcommon.entity.user;

import java.io.Serializable;

/**
 * Phone bound to an account.
 */
public class XYBindInfo implements Serializable {
    private String phone;
    private boolean isExist;

    public String getPhone() {
        return phone;
    }

    public boolean isIsExist() {
        return isExist;
    }
}
