package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class RemoteAppInfo implements Serializable {
    private static final long serialVersionUID = 648455945735440608L;
    private String caution;
    private String descript;
    private String developer;
    private String downloadUrl;
    private String engName;
    private String gameTypeId;
    private String gameTypeName;
    private int hotLevel;
    private String id;
    private String lang;
    private String name;
    private String onlineGame;
    private String packageName;
    private String posterUrl;
    private String releaseTime;
    private String score;
    private String size;
    private long sizeLong;
    private String smallLogoUrl;
    private String version;
    private int versionCode;
    private String videoUrl;

    public String getCaution() {
        return this.caution;
    }

    public String getDescript() {
        return this.descript;
    }

    public String getDeveloper() {
        return this.developer;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getEngName() {
        return this.engName;
    }

    public String getGameTypeId() {
        return this.gameTypeId;
    }

    public String getGameTypeName() {
        return this.gameTypeName;
    }

    public int getHotLevel() {
        return this.hotLevel;
    }

    public String getId() {
        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    public String getName() {
        return this.name;
    }

    public String getOnlineGame() {
        return this.onlineGame;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPosterUrl() {
        return this.posterUrl;
    }

    public String getReleaseTime() {
        return this.releaseTime;
    }

    public String getScore() {
        return this.score;
    }

    public String getSize() {
        return this.size;
    }

    public long getSizeLong() {
        return this.sizeLong;
    }

    public String getSmallLogoUrl() {
        return this.smallLogoUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setCaution(String caution) {
        this.caution = caution;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setGameTypeId(String gameTypeId) {
        this.gameTypeId = gameTypeId;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineGame(String onlineGame) {
        this.onlineGame = onlineGame;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeLong(long sizeLong) {
        this.sizeLong = sizeLong;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
