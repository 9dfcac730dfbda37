/*
 * Drives the cinemas screen from two injected cases. loadData fetches Cinemas, either as a full
 * render or into an adapter page. getKKRoomListData fetches a RoomList into a
 * VideoLiveRoomListAdapter page. Each path sets params on its case before executing it, and every
 * subscriber hides loading on completion or error. Only the full load shows error and retry. Page
 * loads fail quietly, except that a failed first room-list page renders a null label. setTopicView
 * must be called first, and destroy unsubscribes both cases.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.adapter.CinemasFragmentAdapter;
import com.lordalia.xiaoy.adapter.VideoLiveRoomListAdapter;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CinemasVideoCase;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;
import com.lordalia.xiaoy.view.irenderview.ICinemasView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

/**
  *    desc:对应部件的逻辑:影视
  */

public class CinemasPresenter implements IPresenter {

    private ICinemasView cinemasView;
    private Case cinemasVideoCase;
    private Case getKKRoomListCase;

    @Inject
    public CinemasPresenter(@Named("cinemasVideoCase") Case cinemasVideoCase, @Named("getKKRoomList") Case getKKRoomListCase) {
        this.cinemasVideoCase = cinemasVideoCase;
        this.getKKRoomListCase = getKKRoomListCase;
    }

    /**
     * Must be called before loadData or getKKRoomListData, because both dereference cinemasView.
     */
    public void setTopicView(ICinemasView cinemasView) {
        this.cinemasView = cinemasView;
    }

    /**
     * With both params and a page, results go into the page through CinemasPageSubscriber. If
     * either is null, retry is hidden and the whole Cinemas goes to renderCinemas. For example,
     * loadData(null, page) still renders the full view and ignores the page.
     */
    public void loadData(HashMap<String, String> params, CinemasFragmentAdapter.Page page) {
        cinemasView.showLoading();
        ((CinemasVideoCase) cinemasVideoCase).setParams(params);
        if (params != null && page != null) {
            cinemasVideoCase.execute(new CinemasPageSubscriber(page));
        } else {
            cinemasView.hideRetry();
            cinemasVideoCase.execute(new CinemasSubscriber());
        }
    }

    /**
     * Always uses the paged subscriber, so page must be non-null. Its isFirstPage is read on
     * completion or error, and handleData is called on each emission.
     */
    public void getKKRoomListData(HashMap<String, String> params, VideoLiveRoomListAdapter.Page page) {
        cinemasView.showLoading();
        ((GetKKRoomListCase) getKKRoomListCase).setParams(params);
        getKKRoomListCase.execute(new RoomListPageSubscriber(page));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Both cases are unsubscribed because either one may have been executed.
        cinemasVideoCase.unSubscribe();
        getKKRoomListCase.unSubscribe();
    }

    /**
     * Feeds each RoomList into the adapter page. Only the first page tells the view to set up the
     * label: it passes the page on success and null on failure.
     */
    class RoomListPageSubscriber extends Subscriber<RoomList> {
        VideoLiveRoomListAdapter.Page page;

        public RoomListPageSubscriber(VideoLiveRoomListAdapter.Page page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            cinemasView.hideLoading();
            // Later pages only hide loading, so the label is set up once, from the first page.
            if (page.isFirstPage()) {
                cinemasView.renderInitVideoLabel(page);
            }
        }

        @Override
        public void onError(final Throwable e) {
            cinemasView.hideLoading();
            if (page.isFirstPage()) {
                cinemasView.renderInitVideoLabel(null);
            }
        }

        @Override
        public void onNext(RoomList promoItemList) {
            page.handleData(promoItemList);
        }
    }

    /**
     * Page-mode subscriber for loadData. Emissions go into the CinemasFragmentAdapter page. Errors
     * only hide loading and show neither error nor retry.
     */
    class CinemasPageSubscriber extends Subscriber<Cinemas> {
        CinemasFragmentAdapter.Page page;

        public CinemasPageSubscriber(CinemasFragmentAdapter.Page page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {
            cinemasView.hideLoading();
        }

        @Override
        public void onError(final Throwable e) {
            cinemasView.hideLoading();
        }

        @Override
        public void onNext(Cinemas promoItemList) {
            page.handleData(promoItemList);
        }
    }

    /**
     * Full-load subscriber that renders the whole Cinemas. On failure it shows error and retry so
     * the user is offered another attempt.
     */
    private final class CinemasSubscriber extends Subscriber<Cinemas> {

        @Override
        public void onCompleted() {
            cinemasView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            cinemasView.hideLoading();
            cinemasView.showError();
            cinemasView.showRetry();
        }

        @Override
        public void onNext(Cinemas cinemas) {
            cinemasView.renderCinemas(cinemas);
        }
    }


}
