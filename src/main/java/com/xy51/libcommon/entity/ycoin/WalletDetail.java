package com.xy51.libcommon.entity.ycoin;

import java.io.Serializable;

/**
 * A Y-coin spending record.
 */
public class WalletDetail implements Serializable {
    private String title;
    private String createTimeStr;
    private String consumeFundNumStr;

    public String getConsumeFundNumStr() {
        return consumeFundNumStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getTitle() {
        return title;
    }
}
