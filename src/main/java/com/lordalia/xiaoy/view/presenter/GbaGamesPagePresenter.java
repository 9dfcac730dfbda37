/*
 * Runs a page with two sections. It loads a recommended label, loads a count string for a top
 * label and for a bottom label, and loads a list of games for each section into a
 * GbaFragmentAdapter.Page. Only three cases are injected, and the count case and the list case are
 * each stored in two fields, so the GBA and PSP paths drive the same objects with different
 * subscribers. Set the view before any call, because every subscriber reports to it.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.adapter.GbaFragmentAdapter;
import com.xy51.libcommon.entity.game.Game;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.view.irenderview.IGbaGamesCountView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class GbaGamesPagePresenter implements IPresenter {
    private Case getRecommendGameLabel;
    private Case getGbaGamesCountCase;
    private Case getPspGamesCountCase;
    private Case getGbaGameListCase;
    private Case getPspGameListCase;
    private IGbaGamesCountView gamesPageActivityView;



    @Inject
    public GbaGamesPagePresenter(@Named("getRecommendGameLabel") Case getRecommendGameLabel,
                                 @Named("getCategoryGamesCount") Case getCategoryGamesCount,
                                 @Named("accordingCategoryGetGameList") Case getCategoryGameList) {
        this.getRecommendGameLabel = getRecommendGameLabel;
        // getGbaGamesCountCase and getPspGamesCountCase refer to one object, and so do the two
        // list fields. Calling setLabelId or setParams through either field therefore changes the
        // input for both.
        this.getGbaGamesCountCase = getCategoryGamesCount;
        this.getPspGamesCountCase = getCategoryGamesCount;
        this.getGbaGameListCase = getCategoryGameList;
        this.getPspGameListCase = getCategoryGameList;
    }

    public void setGamesPageActivityView(IGbaGamesCountView gamesPageActivityView) {
        this.gamesPageActivityView = gamesPageActivityView;
    }
    /**
     * Loading is shown here, but GbaGamesLabelSubscriber hides it only on error. On success,
     * loading stays until PspGamesCountSubscriber completes or a count or label request fails.
     */
    public void getRecommendGameLabel(){
        this.gamesPageActivityView.hideRetry();
        this.gamesPageActivityView.showLoading();
        this.getRecommendGameLabel.execute(new GbaGamesLabelSubscriber());

    }
    /**
     * Sets the top label on the shared count case and executes it with GbaGamesCountSubscriber,
     * which renders the GBA count and does not hide loading when it completes.
     */
    public void loadTopGame(String labelIdTop){
        ((GetCategoryGamesCountCase)this.getGbaGamesCountCase)
                .setLabelId(labelIdTop);
        this.getGbaGamesCountCase.execute(new GbaGamesCountSubscriber());

    }
    /**
     * Uses the same case as loadTopGame, with the bottom label. Its subscriber is the only one
     * that hides loading on completion, so a page that calls only loadTopGame stays in the loading
     * state unless an error occurs.
     */
    public void loadBottomGame(String labelIdBottom){
        ((GetCategoryGamesCountCase)this.getPspGamesCountCase)
                .setLabelId(labelIdBottom);
        this.getPspGamesCountCase.execute(new PspGamesCountSubscriber());

    }
    /**
     * Sets params on the shared list case. loadPspGameList uses the same object, so the params
     * stored are those of whichever of the two methods ran last.
     */
    public void loadGbaGameList(HashMap<String,String> params, GbaFragmentAdapter.Page page){
        ((AccordingCategoryGetGameListCase)this.getGbaGameListCase).setParams(params);
        this.getGbaGameListCase.execute(new GbaGameListObserver(page));
    }
    public void loadPspGameList(HashMap<String,String> params,GbaFragmentAdapter.Page page){
        ((AccordingCategoryGetGameListCase)this.getPspGameListCase).setParams(params);
        this.getPspGameListCase.execute(new PspGameListObserver(page));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Because the fields are aliases, the count case and the list case are each unsubscribed
        // twice here.
        this.getRecommendGameLabel.unSubscribe();
        this.getGbaGamesCountCase.unSubscribe();
        this.getGbaGameListCase.unSubscribe();
        this.getPspGamesCountCase.unSubscribe();
        this.getPspGameListCase.unSubscribe();
    }

    /**
     * An error is handled like the other count and label subscribers. Completion does nothing,
     * which leaves hiding the loading state to the PSP count or to an error.
     */
    private final class GbaGamesCountSubscriber extends Subscriber<String>{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            gamesPageActivityView.hideLoading();
            gamesPageActivityView.showError();
            gamesPageActivityView.showRetry();
        }

        @Override
        public void onNext(String result) {
            gamesPageActivityView.renderGbaGameCount(result);
        }
    }

    private final class PspGamesCountSubscriber extends Subscriber<String>{
        @Override
        public void onCompleted() {
            gamesPageActivityView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            gamesPageActivityView.hideLoading();
            gamesPageActivityView.showError();
            gamesPageActivityView.showRetry();
        }

        @Override
        public void onNext(String result) {
            gamesPageActivityView.renderPspGameCount(result);
        }
    }

    /**
     * An error here hides loading and shows error and retry, the same as a failed count request.
     */
    private final class GbaGamesLabelSubscriber extends Subscriber<GbaGameLabel>{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            gamesPageActivityView.hideLoading();
            gamesPageActivityView.showError();
            gamesPageActivityView.showRetry();
        }

        @Override
        public void onNext(GbaGameLabel gbaGameLabel) {
            gamesPageActivityView.renderGbaPspGameLabel(gbaGameLabel);
        }
    }
    /**
     * Both list observers forward each Game to the page. They ignore completion, and an error
     * shows the error and retry controls on the view.
     */
    class GbaGameListObserver extends Subscriber<Game> {
        GbaFragmentAdapter.Page page;
        public GbaGameListObserver(GbaFragmentAdapter.Page page){
            this.page=page;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            gamesPageActivityView.showError();
            gamesPageActivityView.showRetry();
        }

        @Override
        public void onNext(Game game) {
            page.handleData(game);
        }
    }

    /**
     * Behaves the same as GbaGameListObserver and is used by loadPspGameList.
     */
    class PspGameListObserver extends Subscriber<Game> {
        GbaFragmentAdapter.Page page;
        public PspGameListObserver(GbaFragmentAdapter.Page page){
            this.page=page;
        }
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            gamesPageActivityView.showError();
            gamesPageActivityView.showRetry();
        }

        @Override
        public void onNext(Game globalGames) {
            page.handleData(globalGames);

        }
    }
}
