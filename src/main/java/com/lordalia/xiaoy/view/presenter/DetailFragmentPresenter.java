/*
 * Drives the comment area of a detail fragment through two injected cases: one for submitting a
 * taunt and one for loading comments. commitTauntData and getCommentData first set params on the
 * concrete case, then execute it with a new subscriber whose callbacks go to the fragment or to a
 * page. A null page marks the first load, which can deliver a comment count and a first array of
 * comments. That first array goes to commentPage, which the fragment registers through
 * setCommentPage. setDetailFragment must be called before any result arrives.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.adapter.DetailFragmentCommendAdapter;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.TauntResult;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;
import com.lordalia.xiaoy.fragment.DetailFragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DetailFragmentPresenter implements IPresenter {

    private Case commitTauntCase;

    private Case getCommendCase;

    private DetailFragment detailFragment;

    /**
     * Target for the first page of comments. It is cleared at every first load, filled by
     * setCommentPage and read by FirstCommentSubscriber when items arrive.
     */
    private DetailFragmentCommendAdapter.Page commentPage;

    @Inject
    public DetailFragmentPresenter(@Named("commitTauntCase") Case commitTauntCase, @Named("getCommendCase") Case getCommendCase) {

        this.commitTauntCase = commitTauntCase;
        this.getCommendCase = getCommendCase;
    }

    public void setDetailFragment(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void commitTauntData(HashMap<String, String> params) {
        ((CommitTauntCase) commitTauntCase).setParams(params);
        commitTauntCase.execute(new TauntSubscriber());
    }

    /**
     * With page == null, commentPage is reset and the subscriber expects a count as well as the
     * first items. With any other page, arrays go straight to that page. Params are set before
     * execute in both branches.
     */
    public void getCommentData(HashMap<String, String> params, DetailFragmentCommendAdapter.Page page) {
        ((GetCommendCase) getCommendCase).setParams(params);

        if (page == null) {
            commentPage = null;
            getCommendCase.execute(new FirstCommentSubscriber());
        } else {
            getCommendCase.execute(new CommentSubscriber(page));
        }
    }

    public void setCommentPage(DetailFragmentCommendAdapter.Page commentPage) {
        this.commentPage = commentPage;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        commitTauntCase.unSubscribe();
        getCommendCase.unSubscribe();
    }

    /**
     * One per submission: a subscriber is unsubscribed once its result has arrived, and an
     * unsubscribed one would not even start the next request.
     */
    class TauntSubscriber extends Subscriber<TauntResult> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            detailFragment.showTauntResultToast(e.getMessage());

        }

        @Override
        public void onNext(TauntResult tauntResult) {
            detailFragment.showTauntResultToast(tauntResult.getResult());
        }
    }

    /**
     * Raw Subscriber: onNext ignores any value that is not a CommentItem array, and errors are not
     * passed on to anything.
     */
    class CommentSubscriber extends Subscriber {

        DetailFragmentCommendAdapter.Page page;

        public CommentSubscriber(DetailFragmentCommendAdapter.Page page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {

            if (o instanceof CommentItem[]) {
                CommentItem[] commendItems = (CommentItem[]) o;
                page.handleData(commendItems);
            }
        }
    }

    /**
     * Handles the first load. An Integer is rendered as the comment count on the fragment, and a
     * CommentItem array is handed to commentPage.
     */
    class FirstCommentSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {

            if (o instanceof Integer) {
                Integer count = (Integer) o;
                detailFragment.renderCommentCount(count);

            } else if (o instanceof CommentItem[]) {
                CommentItem[] commendItems = (CommentItem[]) o;
                if (commentPage == null) {
                    // the page may not be attached yet; retry once after a short delay
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (commentPage != null) {
                                commentPage.handleData(commendItems);
                            }
                        }
                    });
                } else {
                    commentPage.handleData(commendItems);
                }
            }
        }
    }
}
