package com.xy51.libcommon.entity.ycoin;

import java.io.Serializable;
import java.util.List;

/**
 * Y-coin balance and recharge offers.
 */
public class YRecharge implements Serializable {
    private double yCoin;
    private List<YRechargeItem> items;

    public List<YRechargeItem> getItems() {
        return items;
    }

    public double getyCoin() {
        return yCoin;
    }
}
