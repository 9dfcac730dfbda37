package com.xy51.libcommon.entity.ycoin;

import java.io.Serializable;
import java.util.List;

public class YRecharge implements Serializable {
    private String yCoin;
    private List<YRechargeItem> items;

    public List<YRechargeItem> getItems() {
        return items;
    }

    public String getyCoin() {
        return yCoin;
    }

}
