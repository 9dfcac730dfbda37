/*
 * Holds a status code, a room id and separate mobile and web stream addresses for one live room,
 * all read-only through getters.
 */
package com.lordalia.xiaoy.domain.entity.kklive;

public class LiveAddress {

    private int rc; // 状态码
    private int roomId; // 房间ID
    private String mobileStream; // 移动端直播流地址
    private String webStream; // web端直播流地址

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
