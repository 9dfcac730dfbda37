/*
 * Keeps one process-wide registry of download missions, keyed by their download URL through
 * MissionKey. init rebuilds game missions from the download content provider, and addMission
 * registers a new mission and starts it. The observer registration, control calls (start, pause,
 * resume, cancel) and state queries each build a fresh MissionKey from the URL. Each then looks
 * the mission up in the shared map and forwards the call, so every lookup depends on MissionKey
 * comparing URLs. Missions leave the map by key, by object identity or by package name.
 */
package com.lordalia.xiaoy.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.provider.MgmtUriHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description :下载控制中心
 */

public class MissionController implements IMissionController {

    /**
     * Insert paths in this class only put non-null missions, so a present key always maps to a
     * live mission object.
     */
    private Map<MissionKey, ABSMission> missionMap = new HashMap<>();

    public Map<MissionKey, ABSMission> getMissionMap() {
        return missionMap;
    }

    private static MissionController instance;

    private MissionController() {

    }

    /**
     * Lazily creates the singleton on the first call and returns that same instance afterwards.
     */
    public static MissionController getInstance() {
        if (instance == null) {
            instance = new MissionController();
        }
        return instance;
    }

    /**
     * Reads every row from the downloads provider and rebuilds a mission per row, keyed by the
     * row's URL column. Unlike addMission, it does not call startMission. A row whose URL matches
     * an existing key replaces that entry, because put overwrites it.
     */
    public void init(Context mContext) {
        MLog.d("missionMap-->" + missionMap.values().size());
        Cursor cursor = null;
        cursor = mContext.getContentResolver().query(MgmtUriHelper.getAllDownloadsUri(), null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MLog.d("有一个下载任务");
                MissionKey key = new MissionKey();
                key.downloadUrl = cursor.getString(cursor.getColumnIndex("URL"));
                ABSMission absMission = initMission(cursor);
                // Rows that initMission could not turn into a mission are skipped rather than
                // stored as null.
                if (absMission != null) {
                    missionMap.put(key, absMission);
                }
            }
            cursor.close();
        }
    }

    /**
     * Only rows whose RESOURCE_TYPE_ID equals the GAME type id produce a mission, an
     * ApkGameMission filled from the current cursor row. Every other type returns null.
     */
    private ABSMission initMission(Cursor mCursor) {
        ABSMission absMission = null;
        long id = mCursor.getLong(mCursor.getColumnIndex("RESOURCE_TYPE_ID"));
        if (id == ResourceType.GAME.getId()) {
            absMission = new ApkGameMission(XiaoYApplication.get());
            ((ApkGameMission) absMission).initMission(mCursor);
        }
        return absMission;
    }

    public void removeMission(MissionKey key) {
        missionMap.remove(key);
    }

    /**
     * Matches by reference (==), not equals, so only the very object passed in is removed. The
     * loop stops right after the removal, so iteration never continues over the changed key set.
     */
    public void removeMission(ABSMission mission) {
        Set<MissionKey> keys = missionMap.keySet();
        for (MissionKey key : keys) {
            if (missionMap.get(key) == mission) {
                missionMap.remove(key);
                break;
            }
        }
    }

    /**
     * Silently ignores null arguments and URLs already present. With a duplicate URL, the existing
     * mission stays and the new one is never started. startMission runs only after the mission is
     * in the map.
     */
    private void addMission(MissionKey key, ABSMission mission) {
        if (mission == null || missionMap == null || key == null || missionMap.containsKey(key)) {
            return;
        }
        missionMap.put(key, mission);
        mission.startMission();
    }

    public void addMission(String url, ABSMission mission) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        addMission(key, mission);
    }

    /**
     * Returns true only when the key is present and maps to a non-null mission.
     */
    private boolean isMissionExist(MissionKey key) {
        if (missionMap == null || !missionMap.containsKey(key)) {
            return false;
        }
        ABSMission mission = missionMap.get(key);
        if (mission != null) {
            return true;
        }
        return false;
    }

    public boolean isMissionExist(String url) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        return isMissionExist(key);
    }

    private void registerDownloadObserver(MissionKey key, IMissionObserver observer) {
        ABSMission absMission = missionMap.get(key);
        if (absMission != null) {
            absMission.addMissionObserver(observer);
        }
    }

    public void registerDownloadObserver(String url, IMissionObserver observer) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        registerDownloadObserver(key, observer);
    }


    /**
     * Returns true only when a mission exists for the key and that mission reports that it removed
     * the observer.
     */
    private boolean unregisterDownloadObserver(MissionKey key, IMissionObserver observer) {
        ABSMission absMission = missionMap.get(key);
        if (absMission != null && absMission.removeMissionObserver(observer)) {
            return true;
        }
        return false;
    }

    public boolean unregisterDownloadObserver(String url, IMissionObserver observer) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        return unregisterDownloadObserver(key, observer);
    }

    @Override
    public void start(String url) {
        // Null or empty URLs and URLs with no mission are ignored without error; pause and resume
        // below follow the same rule.
        if (!TextUtils.isEmpty(url)) {
            MissionKey key = new MissionKey();
            key.downloadUrl = url;
            ABSMission absMission = missionMap.get(key);
            if (absMission != null) {
                absMission.start();
            }
        }
    }

    @Override
    public void pause(String url) {
        if (!TextUtils.isEmpty(url)) {
            MissionKey key = new MissionKey();
            key.downloadUrl = url;
            ABSMission absMission = missionMap.get(key);
            if (absMission != null) {
                absMission.pause();
            }
        }
    }

    @Override
    public void resume(String url) {
        if (!TextUtils.isEmpty(url)) {
            MissionKey key = new MissionKey();
            key.downloadUrl = url;
            ABSMission absMission = missionMap.get(key);
            if (absMission != null) {
                absMission.resume();
            }
        }
    }

    @Override
    public void cancel(Context mContext, String url) {
        if (!TextUtils.isEmpty(url)) {
            MissionKey key = new MissionKey();
            key.downloadUrl = url;
            ABSMission absMission = missionMap.get(key);
            if (absMission != null) {
                absMission.cancel(mContext);
            }
            missionMap.remove(key);
        }
    }

    public int getDownloadState(String url) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        ABSMission absMission = missionMap.get(key);
        // 65536: 没有对应的下载任务
        return absMission != null ? absMission.getDownloadState() : 65536;
    }

    public ABSMission getMission(String url) {
        MissionKey key = new MissionKey();
        key.downloadUrl = url;
        return missionMap.get(key);
    }


    /**
     * Scans all missions in HashMap order and returns the first whose package-name property equals
     * the argument, or null. Missions without a property object are skipped.
     */
    public ABSMission getMissionWithPackageName(String mPackageName) {
        ABSMission result = null;
        for (ABSMission mission : missionMap.values()) {
            IProperty property = mission.getProperty();
            if (property == null) continue;
            // 65538: 包名属性
            String packageName = (String) property.getProperty(65538);
            if (packageName.equals(mPackageName)) {
                MLog.d("getMissionWithPackageName have one");
                result = mission;
                break;
            }
        }

        return result;
    }

    /**
     * Finds by package name first, then removes by identity, so only that first matching mission
     * is dropped.
     */
    public void removeMissionWithPackageName(String pkgName) {
        ABSMission absMission = getMissionWithPackageName(pkgName);
        if (absMission != null) {
            removeMission(absMission);
        }
    }
}
