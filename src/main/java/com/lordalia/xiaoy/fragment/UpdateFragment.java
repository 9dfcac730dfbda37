/*
 * Asks for update information for the installed app without showing anything. Once the host
 * activity is created, init() injects the fragment through DataComponent, registers it as the
 * presenter's view, reads the installed version code and fixes the app id. loadData then hands
 * both to UpdateInfoPresenter, whose result arrives in renderUpdateInfo and is only logged. The
 * loading, retry and error callbacks are empty. getContext() is overridden to use the injected
 * activity, so nothing here can use a context before injection.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.core.components.DataComponent;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.view.irenderview.IUpdateInfoView;
import com.lordalia.xiaoy.view.presenter.UpdateInfoPresenter;

import javax.inject.Inject;

public class UpdateFragment extends BaseFragment implements IUpdateInfoView {
    @Inject
    Activity parentActivity;
    @Inject
    UpdateInfoPresenter updateInfoPresenter;

    /**
     * Always "1", set in init().
     */
    private String appId;

    public final String TAG = "UpdateFragment";
    /**
     * Installed version code. It stays 0 if the package lookup fails, and the request is then sent
     * with "0".
     */
    private int verInt;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() must come first because it injects the presenter and fills verInt and appId. For
        // example, versionCode 12 leads to loadData("12", "1").
        init();
        loadData(verInt+"",appId);
    }

    private void loadData(String verInt, String appId) {
        updateInfoPresenter.init(verInt,appId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare View keeps the fragment's lifecycle running without any visible layout.
        return new View(inflater.getContext());
    }

    private void init(){
        // Fills parentActivity and updateInfoPresenter. The next lines dereference both, so a
        // missing binding ends in a NullPointerException.
        getComponent(DataComponent.class).inject(this);
        updateInfoPresenter.setUpdateInfoView(this);
        Log.i(TAG, parentActivity.toString());
        initVersionInfo();
        appId = 1 + "";
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void renderUpdateInfo(UpdateInfo updateInfo) {
        // A null result is ignored.
        if (updateInfo != null) {
            Log.i(TAG, "updateInfo.getUpdateUrl--->" + updateInfo.getUpdateUrl() + ",updateInfo.getVersion()" + updateInfo.getVersion());

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError() {

    }

    /**
     * Replaces Fragment.getContext with the application context of the injected activity. It
     * throws if called before init() has injected parentActivity.
     */
    @Override
    public Context getContext() {
        return parentActivity.getApplicationContext();
    }

    private void initVersionInfo() {
        PackageManager pManager = getContext().getPackageManager();

        try {
            // Flags 0 request only basic package data. On failure the stack trace is printed and
            // verInt keeps its previous value.
            PackageInfo pinfo = pManager.getPackageInfo(getContext().getPackageName(), 0);
            verInt = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
