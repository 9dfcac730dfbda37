/*
 * Holds the content of a quit recommendation: a target id, game name, description, poster and
 * picture URLs, left and right URLs, a video id, a video URL and an int video type. Every field
 * has a getter and setter. toString writes all ten fields as a JSON-like object, which
 * HomePicked.toString embeds for its quitRecommend field.
 */
package com.xy51.libcommon.entity.main;

import java.io.Serializable;

/**
 * All fields are Strings or an int, so an instance can be serialized whatever values it holds.
 */
public class QuitRecommend implements Serializable{


    private String targetId;
    private String gameName;
    private String descript;
    private String posterUrl;
    private String recommendPicUrl;

    /**
     * These five fields follow the first five in declaration order, and toString writes them in
     * this same order.
     */
    private String recommendLeftUrl;
    private String recommendRightUrl;
    /**
     * toString emits this field under its exact field name, recommendVidoeId.
     */
    private String recommendVidoeId;
    private String recommendVideoUrl;
    /**
     * An int, so it defaults to 0 when unset, and toString writes it without quotes.
     */
    private int recommendVideoType;

    public String getRecommendLeftUrl() {
        return recommendLeftUrl;
    }

    public void setRecommendLeftUrl(String recommendLeftUrl) {
        this.recommendLeftUrl = recommendLeftUrl;
    }

    public String getRecommendRightUrl() {
        return recommendRightUrl;
    }

    public void setRecommendRightUrl(String recommendRightUrl) {
        this.recommendRightUrl = recommendRightUrl;
    }

    public String getRecommendVidoeId() {
        return recommendVidoeId;
    }

    public void setRecommendVidoeId(String recommendVidoeId) {
        this.recommendVidoeId = recommendVidoeId;
    }

    public String getRecommendVideoUrl() {
        return recommendVideoUrl;
    }

    public void setRecommendVideoUrl(String recommendVideoUrl) {
        this.recommendVideoUrl = recommendVideoUrl;
    }

    public int getRecommendVideoType() {
        return recommendVideoType;
    }

    public void setRecommendVideoType(int recommendVideoType) {
        this.recommendVideoType = recommendVideoType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRecommendPicUrl() {
        return recommendPicUrl;
    }

    public void setRecommendPicUrl(String recommendPicUrl) {
        this.recommendPicUrl = recommendPicUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    @Override
    public String toString() {
        // The nine string fields are quoted and recommendVideoType is written bare. With nothing
        // set, the output starts {"targetId":"null", and ends "recommendVideoType":0}.
        return "{" +
                "\"targetId\":\"" + targetId + '\"' +
                "," +
                "\"gameName\":\"" + gameName + '\"' +
                "," +
                "\"descript\":\"" + descript + '\"' +
                "," +
                "\"posterUrl\":\"" + posterUrl + '\"' +
                "," +
                "\"recommendPicUrl\":\"" + recommendPicUrl + '\"' +
                "," +
                "\"recommendLeftUrl\":\"" + recommendLeftUrl + '\"' +
                "," +
                "\"recommendRightUrl\":\"" + recommendRightUrl + '\"' +
                "," +
                "\"recommendVidoeId\":\"" + recommendVidoeId + '\"' +
                "," +
                "\"recommendVideoUrl\":\"" + recommendVideoUrl + '\"' +
                "," +
                "\"recommendVideoType\":" + recommendVideoType +
                '}';
    }
}
