/*
 * Serializable holder for one started game's package name, filled by GameRecordStore from provider
 * rows; it has a setter and toString but no getter.
 */
package com.lordalia.xiaoy.moduler.startgame;

import java.io.Serializable;

public class StartGame implements Serializable {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "StartGame{" +
                "packageName='" + packageName + '\'' +
                '}';
    }
}
