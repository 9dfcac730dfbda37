/*
 * Fetches page-count data for a game category URL through one injected Case and hands the result
 * to an ITabFragmentView. loadData sets the URL on the case and runs it. Only onNext reaches the
 * view, so completion and errors leave the view unchanged, and destroy calls unSubscribe on the
 * case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.res.GameCategoryListPageNumRes;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGamePagesNumCase;
import com.lordalia.xiaoy.view.irenderview.ITabFragmentView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class TabFragmentPresenter implements IPresenter {
    private ITabFragmentView iTabFragmentView;
    private Case getGamePageNums;
    private String TAG = "TabFragmentPresenter";

    @Inject
    public TabFragmentPresenter(@Named("getGameCategoryGameListPageNums") Case getGamePageNums) {
        this.getGamePageNums = getGamePageNums;
    }

    public void setTabFragmentView(ITabFragmentView iTabFragmentView) {
        this.iTabFragmentView = iTabFragmentView;
    }

    /**
     * The case must be a GetGamePagesNumCase or the cast throws ClassCastException. The URL is set
     * before execute so the run uses it, and the view must already be set for onNext to render.
     */
    public void loadData(String url) {
        ((GetGamePagesNumCase) getGamePageNums).setUrl(url);
        getGamePageNums.execute(new PageNumsSubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getGamePageNums.unSubscribe();
    }

    private final class PageNumsSubscriber extends Subscriber<GameCategoryListPageNumRes> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(GameCategoryListPageNumRes gameCategoryListPageNumRes) {
            iTabFragmentView.renderGameCategoryListPageNums(gameCategoryListPageNumRes);
        }
    }
}
