/*
 * Commits taunts and loads game comments for a CommentsView through two injected cases.
 * commitTaunt sets params on the commit case, which must be a CommitTauntCase, and executes it
 * with the shared tauntSubscriber, whose callbacks do nothing with the result. loadFirstPage
 * resets the page to 1. loadPage then sends gid, currentPage and pageSize to the comments case,
 * which must be a GetCommendCase. Its CommendSubscriber renders CommentItem arrays. release
 * unsubscribes both cases.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;
import com.lordalia.xiaoy.ui.view.CommentsView;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.TauntResult;

import java.util.Arrays;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 游戏评论的presenter, 负责逻辑处理
 */
public class CommentsPresenter {
    private CommentsView commentsView;
    private Case commitTauntCase;
    private Case commendCase;
    /**
     * This is the one-based page number sent as currentPage. loadFirstPage sets it to 1, and
     * nothing here changes it afterwards.
     */
    private int currentPage = 1;
    private Subscriber<TauntResult> tauntSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            deliverTaunt((TauntResult) o);
        }

        public void deliverTaunt(TauntResult tauntResult) {
        }
    };

    public CommentsPresenter(Case commitTauntCase, Case commendCase) {
        this.commitTauntCase = commitTauntCase;
        this.commendCase = commendCase;
    }

    public void setView(CommentsView commentsView) {
        this.commentsView = commentsView;
    }

    public void commitTaunt(HashMap<String, String> params) {
        ((CommitTauntCase) commitTauntCase).setParams(params);
        commitTauntCase.execute(tauntSubscriber);
    }

    public void loadFirstPage(String gid) {
        currentPage = 1;
        loadPage(gid);
    }

    private void loadPage(String gid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("currentPage", String.valueOf(currentPage));
        // Every param is sent as a string, so page 1 goes out as currentPage "1" with a fixed
        // pageSize of "20".
        params.put("pageSize", String.valueOf(20));
        ((GetCommendCase) commendCase).setParams(params);
        commendCase.execute(new CommendSubscriber());
    }

    public void release() {
        commitTauntCase.unSubscribe();
        commendCase.unSubscribe();
    }

    private class CommendSubscriber extends Subscriber {
        public CommendSubscriber() {
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object result) {
            // Emissions that are not CommentItem arrays are dropped. A result that arrives before
            // setView is also dropped, because the view is still null.
            if (result instanceof CommentItem[]) {
                CommentItem[] items = (CommentItem[]) result;
                if (commentsView != null)
                    commentsView.renderComments(Arrays.asList(items));
            }
        }
    }
}
