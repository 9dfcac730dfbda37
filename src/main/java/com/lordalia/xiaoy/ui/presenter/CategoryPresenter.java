/*
 * Loads one category through the injected Case and drives a CategoryView through its loading,
 * result and failure states. setView must be called before loadCategory. loadCategory clears
 * retry, shows loading and executes the case with a fresh CategorySubscriber. The subscriber
 * renders each emitted Category and hides loading when the stream ends, adding error and retry on
 * failure. release unsubscribes the case.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.ui.view.CategoryView;
import com.xy51.libcommon.entity.category.Category;

import rx.Subscriber;

public class CategoryPresenter {
    private String tag = "CategoryPresenter";
    private CategoryView view;
    private Case categoryCase;

    public CategoryPresenter(Case categoryCase){
        this.categoryCase = categoryCase;
    }

    public void setView(CategoryView view){
        this.view = view;
    }

    public void loadCategory(){
        view.hideRetry();
        view.showLoading();
        categoryCase.execute(new CategorySubscriber());
    }

    public void release(){
        categoryCase.unSubscribe();
    }


    private final class CategorySubscriber extends Subscriber{

        @Override
        public void onCompleted() {
            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
            view.showError();
            view.showRetry();
        }

        @Override
        public void onNext(Object o) {
            // The case must emit Category objects for this cast to succeed.
            deliverCategory((Category)o);
        }

        public void deliverCategory(Category category){
            view.renderCategory(category);
        }
    }
}
