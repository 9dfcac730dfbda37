/*
 * Connects PlayerActivity's two @BindView fields to views under the given root. The constructor
 * finds each id, checks the view's type and assigns it, failing with the field name when a view is
 * missing. unbind() clears both fields and the activity reference, and a second call throws
 * IllegalStateException.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity activity;

    public PlayerActivity_ViewBinding(PlayerActivity playerActivity, View view) {
        this.activity = playerActivity;
        playerActivity.playerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'playerView'", XyPlayerView.class);
        playerActivity.mainMineSdv = Utils.findRequiredViewAsType(view, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PlayerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.playerView = null;
        activity.mainMineSdv = null;
    }
}
