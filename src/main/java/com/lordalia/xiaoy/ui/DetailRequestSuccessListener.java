package com.lordalia.xiaoy.ui;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.model.GameListCallback;

/**
 * The detail answer has arrived: the binder fills the screen, then a game with a video starts it.
 */
final class DetailRequestSuccessListener implements GameListCallback {
    private final GameDetailActivity activity;

    DetailRequestSuccessListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void deliverSuccess() {
        new GameDetailBinder(activity).onDataChanged();
        if (!TextUtils.isEmpty(activity.gameDetail.getVideoUrl())) {
            activity.startPlayback(activity.surfaceHolder);
        }
    }
}
