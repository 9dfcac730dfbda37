/*
 * Read-only record of mobile and web stream strings, a return code and a room id; unset ints read
 * 0 and unset strings read null.
 */
package com.xy51.libcommon.entity.kklive;

public class LiveAddress {

    private String mobileStream;
    private String webStream;
    private int rc;
    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public String getWebStream() {
        return webStream;
    }

    public String getMobileStream() {
        return mobileStream;
    }

    public int getRc() {
        return rc;
    }

}
