/*
 * Wraps a single result string that nothing in the class assigns.
 */
package com.xy51.libcommon.entity.gamedetail;

public class TauntResult {
    private String result;

    public String getResult() {
        return result;
    }
}
