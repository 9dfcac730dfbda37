/*
 * Base for a download mission that holds its key, a property object and the observers watching it.
 * Subclasses supply the download state, the start, resume, pause and cancel steps and a
 * controller. When an observer is added, the subclass is told through handleRegisterObserver.
 */
package com.lordalia.xiaoy.download;

import android.content.Context;

import com.lordalia.xiaoy.download.behavior.IDownloadController;
import com.lordalia.xiaoy.download.behavior.IProperty;

import java.util.ArrayList;
import java.util.List;

public abstract class ABSMission {

    /**
     * Int codes that identify an error or a mission property; each value is distinct.
     */
    public static final int NET_ERROR = 0x00010009;

    public static final int PROPERTY_PATH = 0x00010001;

    public static final int PROPERTY_PACKAGE_NAME= 0x00010002;

    public static final int PROPERTY_PERCENT = 0x00010003;

    public static final int PROPERTY_SPEED = 0x00010004;

    protected IProperty property;

    /**
     * Registered observers in the order they were added.
     */
    protected List<IMissionObserver> missionObservers = new ArrayList<IMissionObserver>();


    private MissionKey mKey;

    public MissionKey getKey() {
        return mKey;
    }
    public void setKey(MissionKey mKey) {
        this.mKey = mKey;
    }
    /**
     * An observer already in the list, by equals, is ignored, so handleRegisterObserver runs only
     * on its first registration.
     */
    public void addMissionObserver(IMissionObserver missionObserver) {
        if (!missionObservers.contains(missionObserver)) {
            missionObservers.add(missionObserver);
            handleRegisterObserver(missionObserver);
        }
    }

    public abstract void handleRegisterObserver(IMissionObserver missionObserver);

    /**
     * Returns false if the observer was never registered.
     */
    public boolean removeMissionObserver(IMissionObserver missionObserver) {
        return missionObservers.remove(missionObserver);
    }


    public abstract int getDownloadState();

    protected abstract  void initProperty();

    //开始或暂停
    public abstract void startMission();
    public abstract void start();
    public abstract void resume();
    public abstract void pause();

    public abstract IDownloadController getController();

    public abstract void cancel(Context context);

    /**
     * Stays null until a subclass assigns property, for example in initProperty.
     */
    public IProperty getProperty(){
        return property;
    }

}
