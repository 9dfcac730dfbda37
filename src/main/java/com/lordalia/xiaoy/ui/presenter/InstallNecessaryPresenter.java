/*
 * Requests the install-necessary game list with caller-supplied parameters and reports progress,
 * results and failures to a NecessaryGameView. load passes the params to the use case and executes
 * it. The inner subscriber hides loading on completion or error, shows error and retry on failure,
 * and renders each InstallNecessaryGame it receives.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.ui.view.NecessaryGameView;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

import java.util.HashMap;

import rx.Subscriber;

public class InstallNecessaryPresenter {

    private Case installNecessaryCase;
    private NecessaryGameView view;

    public InstallNecessaryPresenter(Case installNecessaryCase) {
        this.installNecessaryCase = installNecessaryCase;
    }

    public void setView(NecessaryGameView view) {
        this.view = view;
    }

    public void load(HashMap<String, String> params) {
        requestGames(params);
    }

    private void requestGames(HashMap<String, String> params) {
        // Retry is hidden and loading shown before each request, so a retry runs through the same
        // path. The view must be set before the first load.
        view.hideRetry();
        view.showLoading();
        ((InstallNecessaryCase) installNecessaryCase).setParams(params);
        installNecessaryCase.execute(new NecessarySubscriber());
    }

    private final class NecessarySubscriber extends Subscriber {

        @Override
        public void onCompleted() {
            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
            view.showError();
            view.showRetry();
            DebugLog.info("======>装机必备接口："+e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            renderGame((InstallNecessaryGame) o);
        }

        public void renderGame(InstallNecessaryGame game) {
            view.renderInstallNecessaryGame(game);
        }
    }
}
