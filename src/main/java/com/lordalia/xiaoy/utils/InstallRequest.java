/*
 * Carries the fragment, update flag and resource type from startInstallTask through InstallTask to
 * InstallNotifier, which uses them once the apk copy finishes.
 */
package com.lordalia.xiaoy.utils;

import com.lordalia.xiaoy.emulator.EmulatorTabFragment;
import com.lordalia.xiaoy.res.ResourceType;

public final class InstallRequest
{
    public EmulatorTabFragment activity;
    public final boolean isUpdate;
    public final ResourceType resourceType;

    public InstallRequest(EmulatorTabFragment fragment, boolean isUpdate, ResourceType resourceType)
    {
        this.activity = fragment;
        this.isUpdate = isUpdate;
        this.resourceType = resourceType;
    }
}
