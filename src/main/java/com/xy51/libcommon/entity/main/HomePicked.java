/*
 * Carries the data for a home-screen pick: string flags and URLs, a quit recommendation,
 * recommendation items, topics with their selection, and new and recommended game lists, each list
 * with its own count. The class only stores values; no count is recomputed from its list. toString
 * renders every field as JSON-like text and nests each object's and list's own toString, so the
 * quitRecommend part comes from QuitRecommend.toString.
 */
package com.xy51.libcommon.entity.main;

import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libcommon.entity.topic.TopicSelection;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a populated instance succeeds only if every nested non-null value is
 * serializable; QuitRecommend is, and the other nested types must be too.
 */
public class HomePicked implements Serializable {

    /**
     * Both flags are held as strings and never parsed here, so callers decide which values mean
     * true.
     */
    private String isSupportVideoType;
    private String isScanExternalStorage;
    private QuitRecommend quitRecommend;
    private String recommendGroupId;
    private String recommendGroupPicUrl;
    private String appUrl;
    private List<RecommendItem> recommend;
    private String status;
    /**
     * topicNum is stored independently of topics, so it can differ from topics.size(); nothing
     * here keeps the two in step.
     */
    private int topicNum;
    private TopicSelection topicSelection;
    private List<TopicItem> topics;
    /**
     * Like topicNum, newGamesNum is not derived from newGames.
     */
    private int newGamesNum;
    private List<GameIntro> newGames;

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

    /**
     * recommendGamesNum and recommendGames have getters but no setters, so no method in this class
     * assigns them; they read 0 and null unless filled without a setter.
     */
    private int recommendGamesNum;
    private List<GameIntro> recommendGames;

    public List<GameIntro> getRecommendGames() {
        return recommendGames;
    }

    public TopicSelection getTopicSelection() {
        return topicSelection;
    }

    public void setTopicSelection(TopicSelection topicSelection) {
        this.topicSelection = topicSelection;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes and ints are written bare. A null string therefore
        // prints as "null" in quotes, while a null object or list prints as bare null. For
        // example, status "ok", topicNum 2 and topics null give
        // "status":"ok","topicNum":2,"topics":null.
        return "{" +
                "\"isSupportVideoType\":\"" + isSupportVideoType + '\"' +
                "," +
                "\"isScanExternalStorage\":\"" + isScanExternalStorage + '\"' +
                "," +
                "\"recommendGroupId\":\"" + recommendGroupId + '\"' +
                "," +
                "\"recommendGroupPicUrl\":\"" + recommendGroupPicUrl + '\"' +
                "," +
                "\"appUrl\":\"" + appUrl + '\"' +
                "," +
                "\"quitRecommend\":" + quitRecommend +
                "," +
                "\"recommend\":" + recommend +
                "," +
                "\"status\":\"" + status + '\"' +
                "," +
                "\"topicNum\":" + topicNum +
                "," +
                "\"topicSelection\":" + topicSelection +
                "," +
                "\"topics\":" + topics +
                "," +
                "\"newGamesNum\":" + newGamesNum +
                "," +
                "\"newGames\":" + newGames +
                "," +
                "\"recommendGamesNum\":" + recommendGamesNum +
                "," +
                "\"recommendGames\":" + recommendGames +
                '}';
    }
}
