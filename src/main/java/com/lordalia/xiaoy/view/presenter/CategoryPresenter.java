/*
 * Loads category data into a view. getSortingFragmentData hides retry, shows loading and runs the
 * injected case. Its inner subscriber turns the outcome into a render call, a hide-loading call,
 * or error and retry display. The view must be set first, and destroy hands unsubscribing to the
 * case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.category.Category;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.ICategoryView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class CategoryPresenter implements IPresenter {

    private String TAG = "CategoryPresenter";
    private ICategoryView categoryView;
    private Case getCategoryCase;


    @Inject
    public CategoryPresenter(@Named("getCategory") Case getCategoryCase) {
        this.getCategoryCase = getCategoryCase;
    }

    /**
     * Must be called before getSortingFragmentData, because every step there and in the subscriber
     * dereferences categoryView.
     */
    public void setCategoryView(ICategoryView categoryView) {
        this.categoryView = categoryView;
    }

    public void getSortingFragmentData() {

        // Retry is hidden before loading starts, so a second attempt does not show both at once.
        categoryView.hideRetry();
        categoryView.showLoading();
        getCategoryCase.execute(new CategorySubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getCategoryCase.unSubscribe();
    }

    private final class CategorySubscriber extends Subscriber<Category> {
        @Override
        public void onCompleted() {
            categoryView.hideLoading();
        }

        /**
         * On failure, loading is hidden and both error and retry are shown, so the user is offered
         * another attempt.
         */
        @Override
        public void onError(Throwable e) {
            categoryView.hideLoading();
            categoryView.showError();
            categoryView.showRetry();
        }

        @Override
        public void onNext(Category category) {
            categoryView.renderCategory(category);
        }
    }
}
