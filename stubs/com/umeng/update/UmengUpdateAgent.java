// Stand-in for Umeng's UmengUpdateAgent (library not served): does nothing.
package com.umeng.update;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }
}
