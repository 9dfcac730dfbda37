/*
 * Feeds a topic page from two use cases. countCase fetches a game count for a label and shows it
 * in GameCountView with loading, error and retry handling. gameListCase fetches games for the
 * given params and hands each one to a GamePage. setView must be called before loadGameCount, and
 * unsubscribe stops both cases together.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.adapter.TopicGamesAdapter.GamePage;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;
import com.lordalia.xiaoy.ui.view.GameCountView;
import com.xy51.libcommon.entity.game.Game;

import java.util.HashMap;

import rx.Subscriber;

public class TopicGamesPresenter {
    private Case countCase, gameListCase;

    public TopicGamesPresenter(Case countCase, Case gameListCase) {
        this.countCase = countCase;
        this.gameListCase = gameListCase;
    }

    private GameCountView view;

    public void setView(GameCountView view) {
        this.view = view;
    }

    public void loadGameCount(String labelId) {
        view.hideRetry();
        view.showLoading();
        ((GetTopicGamesCountCase) countCase).setLabelId(labelId);
        countCase.execute(new GameCountSubscriber());
    }

    /**
     * This path touches neither the view nor the loading state, and does not unsubscribe an
     * earlier list request first.
     */
    public void loadGameList(HashMap<String, String> params, GamePage gamePage) {
        ((TopticGetGameListCase) gameListCase).setParams(params);
        gameListCase.execute(new GameListSubscriber(gamePage));
    }

    public void unsubscribe() {
        countCase.unSubscribe();
        gameListCase.unSubscribe();
    }

    private final class GameCountSubscriber extends Subscriber {

        @Override public void onCompleted() {
            view.hideLoading();
        }

        @Override public void onError(Throwable e) {
            view.hideLoading();
            view.showError();
            view.showRetry();
        }

        @Override public void onNext(Object categories) {
            // Each emitted item must be a String, passed to the view unchanged.
            renderGameCount((String) categories);
        }

        public void renderGameCount(String count) {
            view.renderGameCountString(count);
        }
    }

    class GameListSubscriber extends Subscriber {

        GamePage listener;

        public GameListSubscriber(GamePage listener) {
            this.listener = listener;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            // Each emitted item must be a Game; completion and errors produce no call on the
            // GamePage.
            deliverGame((Game) o);

        }

        public void deliverGame(Game game) {
            listener.bindGame(game);
        }
    }
}
