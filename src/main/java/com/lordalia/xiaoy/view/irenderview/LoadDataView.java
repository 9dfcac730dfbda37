/*
 * Shared loading, retry and error display calls, plus the Android Context. Presenters call them
 * before and after each request.
 */
package com.lordalia.xiaoy.view.irenderview;

import android.content.Context;

public interface LoadDataView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showError();

    Context getContext();
}
