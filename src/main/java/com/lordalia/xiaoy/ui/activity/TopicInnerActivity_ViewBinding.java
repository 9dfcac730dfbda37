/*
 * Fills TopicInnerActivity's six view fields by looking up each id in the source view with
 * Utils.findRequiredViewAsType, which reports the named field if a view is missing or of the wrong
 * type. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;

public class TopicInnerActivity_ViewBinding implements Unbinder {
    private TopicInnerActivity target;

    public TopicInnerActivity_ViewBinding(TopicInnerActivity target, View source) {
        this.target = target;

        target.ivTopicsGamesBackground = Utils.findRequiredViewAsType(source, R.id.iv_topics_games_background, "field 'ivTopicsGamesBackground'", SimpleDraweeView.class);
        target.topTitleBar = Utils.findRequiredViewAsType(source, R.id.topTitleBar, "field 'topTitleBar'", TextView.class);
        target.atiSubtitle = Utils.findRequiredViewAsType(source, R.id.ati_subtitle, "field 'atiSubtitle'", TextView.class);
        target.atiIntroduction = Utils.findRequiredViewAsType(source, R.id.ati_introduction, "field 'atiIntroduction'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", HorizontalGridView.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", LoadingDate.class);
    }

    @Override
    public void unbind() {
        // Keeps the target in a local before clearing the field, so the six views can still be
        // nulled afterwards.
        TopicInnerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopicsGamesBackground = null;
        target.topTitleBar = null;
        target.atiSubtitle = null;
        target.atiIntroduction = null;
        target.mRecyclerView = null;
        target.rlLoading = null;
    }
}
