/*
 * Asks CheckNewVersionCase whether a newer version exists for the given version number and passes
 * any UpdateInfo it emits to the UpdateView. Only onNext acts; completion and errors leave the
 * view untouched.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.ui.view.UpdateView;
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.util.HashMap;

import rx.Subscriber;

public class VersionCheckPresenter {
    Case checkVersionCase;

    public VersionCheckPresenter(Case checkVersionCase) {
        this.checkVersionCase = checkVersionCase;
    }

    private UpdateView view;

    public void setView(UpdateView view) {
        this.view = view;
    }

    public void checkVersion(int verInt) {
        ((CheckNewVersionCase) checkVersionCase).setParams(buildParams(verInt));
        checkVersionCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                renderUpdateInfo((UpdateInfo) o);
            }

            public void renderUpdateInfo(UpdateInfo updateInfo) {
                // A result that arrives while no view is set is dropped instead of failing.
                if (view != null) view.updateInfo(updateInfo);
            }
        });

    }

    /**
     * For verInt 25 the map is verInt to "25" and appId to "1"; both values are strings.
     */
    private HashMap<String, String> buildParams(int verInt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("verInt", String.valueOf(verInt));
        params.put("appId","1");
        return params;
    }
}
