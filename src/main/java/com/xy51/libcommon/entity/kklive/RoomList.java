package com.xy51.libcommon.entity.kklive;

import java.util.List;

public class RoomList implements Comparable<RoomList>{
    private int rc;
    private List<RoomUnit> roomList;
    private int liveTotal;
    private int roomTotal;
    private String cataId;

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

    public String getCataId() {
        return cataId;
    }
    public void setCataId(String cataId){
        this.cataId=cataId;
    }
    private String titleName;

    /**
     * Orders by title. Equal titles give 0, and any other pair is ordered by the natural
     * ordering of the titles, with a null receiver title first.
     */
    @Override
    public int compareTo(RoomList o) {
        // The argument's title must be non-null, or this throws NullPointerException.
        if(o.getTitleName().equals(this.getTitleName()))
            return 0;
        else
            return this.getTitleName() == null ? -1 : this.getTitleName().compareTo(o.getTitleName());
    }
}
