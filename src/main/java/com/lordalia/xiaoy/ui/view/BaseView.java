/*
 * These are the loading, retry and error hooks that presenters toggle around each request.
 */
package com.lordalia.xiaoy.ui.view;

public interface BaseView {
    void showLoading();
    void hideLoading();
    void showRetry();
    void hideRetry();
    void showError();
}
