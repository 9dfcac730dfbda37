/*
 * Holds the display data for one live room: host details, audience count, live status and start
 * time, posters and avatars at several sizes, theme, mode and stream information. Every field is
 * exposed only through a getter, so an instance cannot be changed through this class once built.
 * It is Serializable, and all its fields are primitives or Strings, so Java serialization needs
 * nothing further.
 */
package com.lordalia.xiaoy.domain.entity.kklive;

import java.io.Serializable;

public class RoomUnit implements Serializable {

    private int roomId; // 房间ID
    private String nickname; // 主播昵称
    private int onlineCount; // 在线人数
    private int liveStatus; // 开始状态
    /**
     * A long with no unit fixed here; compare it only with values from the same source.
     */
    private long liveStartTime; // 开播时间
    private String portrait; // 主播原始头像图片地址
    private String portrait_100; // 主播头像图片地址
    private String poster; // 直播间海报图
    private String poster_path_290; // 直播间海报原始图片地址
    private String poster_path_300; // 直播间海报缩略图地址
    private String livePoster; // 来自app端的直播间封面源图的地址
    private String livePoster_path_290; // 来自app端的直播间封面缩略图宽290的地址
    private String livePoster_path_300; // 来自app端的直播间封面缩略图宽300的地址
    private int actorLevel; // 主播等级
    /**
     * Gender and actorLevel are raw ints; this class defines no mapping for their values.
     */
    private int gender; // 主播性别
    private String roomTheme; // 直播间主题
    private String liveStream; // 直播间流信息
    private String roomMode; // 直播间模式(Harmony:公聊大厅 Brand:品牌)
    private String link; // 直播间推流地址

    public int getRoomId() {
        return roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_100() {
        return portrait_100;
    }

    public String getPoster() {
        return poster;
    }

    public String getPoster_path_290() {
        return poster_path_290;
    }

    public String getPoster_path_300() {
        return poster_path_300;
    }

    public String getLivePoster() {
        return livePoster;
    }

    public String getLivePoster_path_290() {
        return livePoster_path_290;
    }

    public String getLivePoster_path_300() {
        return livePoster_path_300;
    }

    public int getActorLevel() {
        return actorLevel;
    }

    public int getGender() {
        return gender;
    }

    public String getRoomTheme() {
        return roomTheme;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public String getRoomMode() {
        return roomMode;
    }

    public String getLink() {
        return link;
    }

}
