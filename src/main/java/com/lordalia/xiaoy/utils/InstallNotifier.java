/*
 * Runs on the main thread after InstallTask has copied the apks: shows an install or update
 * reminder toast, then hands the apk for the request's resource type to
 * EmulatorLauncher.installEmulator.
 */
package com.lordalia.xiaoy.utils;

import android.widget.Toast;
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
        // isUpdate only chooses the toast text; the install step afterwards is the same either
        // way.
        if (localInstallRequest.isUpdate)
            ToastHelper.getInstance(EmulatorTabFragment.contextOf(localInstallRequest.activity)).showToast(R.string.emulatory_update_remide, Toast.LENGTH_LONG);
        else
            ToastHelper.getInstance(EmulatorTabFragment.contextOf(localInstallRequest.activity)).showToast(R.string.emulatory_install_remide, Toast.LENGTH_LONG);
        EmulatorLauncher.installEmulator(EmulatorTabFragment.contextOf(localInstallRequest.activity), localInstallRequest.resourceType.value.longValue());
    }
}
