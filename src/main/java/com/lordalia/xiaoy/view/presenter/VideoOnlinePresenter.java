/*
 * Fetches the live address for a room and hands it to a view. The view must be set through
 * setVieoOnlineView before a result arrives, since onNext calls it without a null check.
 * getKKAddressData puts the room id into a parameter map, gives the map to the case cast to
 * GetKKAddressCase, and executes the case. Completion and errors make no view calls, and destroy
 * unsubscribes the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.kklive.LiveAddress;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKAddressCase;
import com.lordalia.xiaoy.view.irenderview.IVideoOnlineView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class VideoOnlinePresenter implements IPresenter {
    private String TAG = "CategoryPresenter";
    private IVideoOnlineView videoOnlineView;
    private Case getKKAddress;

    @Inject
    public VideoOnlinePresenter(@Named("getKKAddress") Case getKKAddress) {
        this.getKKAddress = getKKAddress;
    }

    public void setVieoOnlineView(IVideoOnlineView videoOnlineView) {
        this.videoOnlineView = videoOnlineView;
    }

    public void getKKAddressData(int roomId) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as its decimal string, so room 42 becomes "42".
        params.put("roomId", roomId + "");
        ((GetKKAddressCase) getKKAddress).setParams(params);
        getKKAddress.execute(new LiveAddressSubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getKKAddress.unSubscribe();
    }

    private final class LiveAddressSubscriber extends Subscriber<LiveAddress> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(LiveAddress liveAddress) {
            videoOnlineView.renderLiveOnline(liveAddress);
        }
    }
}
