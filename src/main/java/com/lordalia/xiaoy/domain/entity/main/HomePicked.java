/*
 * Gathers a status, an entry group id and icon, switches for external storage scanning and video
 * decoding, lists of new and recommended games with their counts, topics, recommendation columns,
 * an app address and a quit recommendation. All fields but recommendGamesNum and recommendGames
 * have setters; those two are read-only through this class. As a Serializable type, it needs the
 * nested GameIntro, TopicItem, RecommendItem and QuitRecommend values, and the lists holding them,
 * to be serializable for Java serialization to succeed.
 */
package com.lordalia.xiaoy.domain.entity.main;

import com.lordalia.xiaoy.domain.entity.game.GameIntro;
import com.lordalia.xiaoy.domain.entity.recommend.RecommendItem;
import com.lordalia.xiaoy.domain.entity.topic.TopicItem;

import java.io.Serializable;
import java.util.List;

public class HomePicked implements Serializable {

    private String status;
    private String recommendGroupId; //入口栏目id
    private String recommendGroupPicUrl; //入口icon
    /**
     * Both switches are Strings, so callers compare text rather than booleans, and an unset value
     * reads as null.
     */
    private String isScanExternalStorage; //是否扫描外置存储的游戏
    private String isSupportVideoType; //是否支持解码器播放
    /**
     * Each count is stored apart from its list; nothing here keeps newGamesNum, recommendGamesNum
     * or topicNum equal to the size of newGames, recommendGames or topics.
     */
    private int newGamesNum; // 最新上架游戏数量
    private List<GameIntro> newGames; // 最新上架游戏
    private int recommendGamesNum; // 推荐游戏数量
    private List<GameIntro> recommendGames; // 推荐游戏
    private int topicNum; // 会场数量
    private List<TopicItem> topics; // 会场信息
    private List<RecommendItem> recommend; // 推荐栏目信息
    private String appUrl; // 应用地址
    private QuitRecommend quitRecommend; // 退出推荐

    public String getIsSupportVideoType() {
        return isSupportVideoType;
    }

    public void setIsSupportVideoType(String isSupportVideoType) {
        this.isSupportVideoType = isSupportVideoType;
    }

    public String getIsScanExternalStorage() {
        return isScanExternalStorage;
    }

    public void setIsScanExternalStorage(String isScanExternalStorage) {
        this.isScanExternalStorage = isScanExternalStorage;
    }

    public QuitRecommend getQuitRecommend() {
        return quitRecommend;
    }

    public void setQuitRecommend(QuitRecommend quitRecommend) {
        this.quitRecommend = quitRecommend;
    }

    public String getRecommendGroupId() {
        return recommendGroupId;
    }

    public void setRecommendGroupId(String recommendGroupId) {
        this.recommendGroupId = recommendGroupId;
    }

    public String getRecommendGroupPicUrl() {
        return recommendGroupPicUrl;
    }

    public void setRecommendGroupPicUrl(String recommendGroupPicUrl) {
        this.recommendGroupPicUrl = recommendGroupPicUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<RecommendItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendItem> recommend) {
        this.recommend = recommend;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public List<TopicItem> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicItem> topics) {
        this.topics = topics;
    }

    public int getNewGamesNum() {
        return newGamesNum;
    }

    public void setNewGamesNum(int newGamesNum) {
        this.newGamesNum = newGamesNum;
    }

    public List<GameIntro> getNewGames() {
        return newGames;
    }

    public void setNewGames(List<GameIntro> newGames) {
        this.newGames = newGames;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRecommendGamesNum() {
        return recommendGamesNum;
    }

    public List<GameIntro> getRecommendGames() {
        return recommendGames;
    }
}
