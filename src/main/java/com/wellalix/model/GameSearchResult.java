package com.wellalix.model;

import java.io.Serializable;

/**
 * One game of the local search index (search.cache): what the list shows and the device it suits.
 */
public class GameSearchResult implements Serializable {
    private String gameId;
    private String gameName;
    private String gamePackageName;
    private String gamePosterUrl;
    private String gameLogoUrl;
    private String gameDownloadUrl;
    private String gameSystemType;
    private String gameSmType;
    private String gameType;
    private String gameOperate;
    private String gameSize;
    private String gameReleaseTime;
    private String deviceCpu;
    private String deviceGpu;
    private String deviceMemory;
    private String deviceRom;
    private String deviceSdcardMemory;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public String getGamePosterUrl() {
        return gamePosterUrl;
    }

    public String getGameLogoUrl() {
        return gameLogoUrl;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public String getGameSystemType() {
        return gameSystemType;
    }

    public String getGameSmType() {
        return gameSmType;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGameOperate() {
        return gameOperate;
    }

    public String getGameSize() {
        return gameSize;
    }

    public String getGameReleaseTime() {
        return gameReleaseTime;
    }

    public String getDeviceCpu() {
        return deviceCpu;
    }

    public String getDeviceGpu() {
        return deviceGpu;
    }

    public String getDeviceMemory() {
        return deviceMemory;
    }

    public String getDeviceRom() {
        return deviceRom;
    }

    public String getDeviceSdcardMemory() {
        return deviceSdcardMemory;
    }
}
