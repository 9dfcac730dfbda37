/*
 * Describes one category of live rooms: status code, title, room and live counts, and the list of
 * RoomUnit entries, read through getters.
 */
package com.lordalia.xiaoy.domain.entity.kklive;

import java.util.List;

public class RoomList {

    private int rc; // 状态码
    private int roomTotal; // 当前分类下房间数
    private String titleName; // 分类标题
    private int liveTotal; // 当前分类下正在直播的房间数

    public String getCataId() {
        return cataId;
    }

    public void setCataId(String cataId) {
        this.cataId = cataId;
    }

    /**
     * Declared after its accessors; cataId is the only field here that can be changed through a
     * setter.
     */
    private String cataId;

    private List<RoomUnit> roomList; // 当前分类下的房间列表

    public int getRc() {
        return rc;
    }

    public int getRoomTotal() {
        return roomTotal;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getLiveTotal() {
        return liveTotal;
    }

    public List<RoomUnit> getRoomList() {
        return roomList;
    }

}
