/*
 * Loads the detail of one game, whose id comes from the fragment arguments. Once the activity is
 * created, it injects itself from the DataComponent, registers itself as the presenter's view and
 * asks the presenter to load that id. The presenter answers through the IGameDetailView callbacks.
 * Its view is an empty placeholder: renderGameDetail only logs the name and package name, and the
 * other callbacks do nothing.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.core.components.DataComponent;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.lordalia.xiaoy.view.irenderview.IGameDetailView;
import com.lordalia.xiaoy.view.presenter.GameDetailPresenter;

import javax.inject.Inject;

public class GameDetailFragment extends BaseFragment implements IGameDetailView {

    public final String TAG = "GameDetailFragment";

    @Inject
    Activity parentActivity;

    @Inject
    GameDetailPresenter gameDetailPresenter;

    private String gameId;

    public GameDetailFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first, since loadData uses gameDetailPresenter, which stays null
        // until inject runs.
        init();
        // getArguments() is null when the fragment was made without arguments, and this line then
        // throws; a missing "gameId" key yields null, which is passed on as is.
        gameId = getArguments().getString("gameId");
        loadData(gameId);

    }

    private void loadData(String gameId) {
        this.gameDetailPresenter.init(gameId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return new View(inflater.getContext());
    }

    private void init() {
        getComponent(DataComponent.class).inject(this);
        this.gameDetailPresenter.setGameDetailView(this);
        Log.i(TAG, parentActivity.toString());
    }

    @Override
    protected void lazyLoad() {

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

    @Override
    public void renderGameDetail(GameDetail gameDetail) {
        if (null != gameDetail) {
            Log.i(TAG, "gameDetail-->" + gameDetail.getName() + "," + gameDetail.getPackageName());
        }
    }

    @Override
    public void renderGameEvaluateLick(String result) {

    }

    @Override
    public void renderGameEvaluateUnLick(String result) {

    }
}
