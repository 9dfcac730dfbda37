package com.lordalia.xiaoy.utils;

import com.lordalia.xiaoy.emulator.EmulatorTabFragment;
import com.lordalia.xiaoy.res.ResourceType;

public final class InstallRequest
{
    public EmulatorTabFragment activity;
    public final boolean isUpdate;
    public final ResourceType resourceType;

    public InstallRequest(EmulatorTabFragment paramEmulatorTabFragment, boolean paramBoolean, ResourceType paramResourceType)
    {
        this.activity = paramEmulatorTabFragment;
        this.isUpdate = paramBoolean;
        this.resourceType = paramResourceType;
    }
}
