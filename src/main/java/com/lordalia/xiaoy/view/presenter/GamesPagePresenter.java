/*
 * Drives a category games page. loadData fetches a count string for a label, and the
 * loadCategoryGameList overloads fetch the games themselves for one of three adapter page types.
 * Both kinds of request go through injected Case objects, which are cast to their concrete types
 * to receive input and then executed with an inner Subscriber that reports to this presenter's
 * view. Set the view before any load. destroy unsubscribes both cases.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.adapter.GamesPagerAdapter;
import com.lordalia.xiaoy.adapter.SomaticGameAdapter;
import com.lordalia.xiaoy.adapter.SortingInnerAdapter;
import com.xy51.libcommon.entity.game.Game;
import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class GamesPagePresenter implements IPresenter {
    private Case getCategoryGamesCountCase;
    /**
     * All three list overloads share this case, and each call overwrites its params before it
     * executes.
     */
    private Case accordingCategoryGetGameListCase;
    private IGamesCountView gamesPageActivityView;

    @Inject
    public GamesPagePresenter(@Named("getCategoryGamesCount") Case getCategoryGamesCountCase,
                              @Named("accordingCategoryGetGameList") Case accordingCategoryGetGameListCase) {
        this.getCategoryGamesCountCase = getCategoryGamesCountCase;
        this.accordingCategoryGetGameListCase = accordingCategoryGetGameListCase;
    }

    public void setGamesPageActivityView(IGamesCountView gamesPageActivityView) {
        this.gamesPageActivityView = gamesPageActivityView;
    }
    /**
     * Retry is hidden and loading shown before the request, and GamesCountSubscriber clears
     * loading when the count completes or fails. The cast throws ClassCastException if the
     * injected case is not a GetCategoryGamesCountCase.
     */
    public void loadData(String labelId){
        this.gamesPageActivityView.hideRetry();
        this.gamesPageActivityView.showLoading();
        ((GetCategoryGamesCountCase)this.getCategoryGamesCountCase)
                .setLabelId(labelId);
        this.getCategoryGamesCountCase.execute(new GamesCountSubscriber());

    }
    /**
     * The compiler picks the overload by page type. A GamesPagerAdapter.Page gets
     * GameListObserver, a SortingInnerAdapter.Page gets GameListObserver_New, and a
     * SomaticGameAdapter.Page gets GameListObserver_SomaticGame_New. All three set params on the
     * same case object, so the params stored on it are those of the latest call.
     */
    public void loadCategoryGameList(HashMap<String,String > params,GamesPagerAdapter.Page page){
        ((AccordingCategoryGetGameListCase)this.accordingCategoryGetGameListCase).setParams(params);
        this.accordingCategoryGetGameListCase.execute(new GameListObserver(page));
    }
    public void loadCategoryGameList(HashMap<String,String > params,SortingInnerAdapter.Page page){
        ((AccordingCategoryGetGameListCase)this.accordingCategoryGetGameListCase).setParams(params);
        this.accordingCategoryGetGameListCase.execute(new GameListObserver_New(page));
    }

    public void loadCategoryGameList(HashMap<String,String > params,SomaticGameAdapter.Page page){
        ((AccordingCategoryGetGameListCase)this.accordingCategoryGetGameListCase).setParams(params);
        this.accordingCategoryGetGameListCase.execute(new GameListObserver_SomaticGame_New(page));
    }
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // This is the only teardown this presenter does, because resume and pause are empty.
        this.getCategoryGamesCountCase.unSubscribe();
        this.accordingCategoryGetGameListCase.unSubscribe();
    }
    /**
     * Only this count request drives loading. A failed list request shows error and retry.
     */
    private final class GamesCountSubscriber extends Subscriber<String>{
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
            gamesPageActivityView.renderGameCountString(result);
        }
    }

    /**
     * List observers forward each Game to their page as it arrives. Completion is not reported,
     * and an error shows the error and retry controls on the view.
     */
    class GameListObserver_New extends Subscriber<Game>{
        /**
         * Each request builds its own observer holding the page passed with that call, so the
         * games from that request go to that page.
         */
        SortingInnerAdapter.Page page;
        public GameListObserver_New(SortingInnerAdapter.Page page){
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
     * Behaves the same as GameListObserver_New, but for GamesPagerAdapter pages.
     */
    class GameListObserver extends Subscriber<Game>{
        GamesPagerAdapter.Page page;
        public GameListObserver(GamesPagerAdapter.Page page){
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
     * Behaves the same as GameListObserver_New, but for SomaticGameAdapter pages.
     */
    class GameListObserver_SomaticGame_New extends Subscriber<Game>{
        SomaticGameAdapter.Page page;
        public GameListObserver_SomaticGame_New(SomaticGameAdapter.Page page){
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
}
