package com.lordalia.xiaoy.utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.emulator.EmulatorTabFragment;

final class InstallNotifier
    implements Runnable
{
    private final InstallRequest request;

    InstallNotifier(InstallRequest paramInstallRequest)
    {
        this.request = paramInstallRequest;
    }

    @Override
    public final void run()
    {
        InstallRequest localInstallRequest = this.request;
        if (localInstallRequest.isUpdate)
            ToastHelper.getInstance(EmulatorTabFragment.contextOf(localInstallRequest.activity)).showToast(R.string.emulatory_update_remide, 1);
        else
            ToastHelper.getInstance(EmulatorTabFragment.contextOf(localInstallRequest.activity)).showToast(R.string.emulatory_install_remide, 1);
        EmulatorLauncher.installEmulator(EmulatorTabFragment.contextOf(localInstallRequest.activity), localInstallRequest.resourceType.value.longValue());
    }
}
