/*
 * Pairs an account string with a list of StatisticsBean entries, and offers getters, setters and a
 * debugging toString.
 */
package com.xy51.libcommon.entity.video;

import java.io.Serializable;
import java.util.List;

public class VideoCollectBean implements Serializable {
    private String account;
    private List<StatisticsBean> statistics;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsBean> statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        // Calls statistics.toString() directly, so statistics must be set to a non-null list
        // before this runs, or a NullPointerException is thrown.
        return "VideoCollectBean{" +
                "account='" + account + '\'' +
                ", statistics=" + statistics.toString() +
                '}';
    }
}
