package com.lordalia.xiaoy.ui;

import android.os.Handler;
import android.os.Message;

import com.lordalia.xiaoy.adapter.GameHandleAdapter;

/**
 * Shows the gamepad list on the pager once it has arrived.
 */
final class GameHandleHandler extends Handler {
    private final GameHandleActivity activity;

    GameHandleHandler(GameHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pagerAdapter = new GameHandleAdapter(activity, activity.handles);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.requestFocus();
    }
}
