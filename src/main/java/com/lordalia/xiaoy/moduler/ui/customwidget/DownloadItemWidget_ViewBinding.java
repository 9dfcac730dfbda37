/*
 * Binds DownloadItemWidget's annotated fields to thirteen views in the inflated download item and
 * clears them again in unbind. The views are a thumbnail, the game name, a ProgressBar with two
 * further TextViews, a ConstraintLayout wrapper, three DownLoadButton instances and four
 * BorderLayout instances, one of them simmerBorder. Each lookup is required and typed, so a
 * missing id or a view of another class makes construction fail with an error naming the field.
 * The fields must be at least package-visible in DownloadItemWidget, because this class assigns
 * them directly.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;

public class DownloadItemWidget_ViewBinding implements Unbinder {

    private DownloadItemWidget target;

    public DownloadItemWidget_ViewBinding(DownloadItemWidget target, View source) {
        this.target = target;
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", SimpleDraweeView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.tvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'", TextView.class);
        target.tvSurplusSize = Utils.findRequiredViewAsType(source, R.id.tvSurplusSize, "field 'tvSurplusSize'", TextView.class);
        target.rlWrapper = Utils.findRequiredViewAsType(source, R.id.rlWrapper, "field 'rlWrapper'", ConstraintLayout.class);
        // The three buttons are bound as DownLoadButton, so each one carries its own focus and
        // press coloring.
        target.btnPauseOrContinue = Utils.findRequiredViewAsType(source, R.id.btnPauseOrContinue, "field 'btnPauseOrContinue'", DownLoadButton.class);
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'btnDetail'", DownLoadButton.class);
        target.btnCancelDownload = Utils.findRequiredViewAsType(source, R.id.btnCancelDownload, "field 'btnCancelDownload'", DownLoadButton.class);
        target.btnBl = Utils.findRequiredViewAsType(source, R.id.btn_bl, "field 'btnBl'", BorderLayout.class);
        target.btnBlPauseOrContinue = Utils.findRequiredViewAsType(source, R.id.btn_blPauseOrContinue, "field 'btnBlPauseOrContinue'", BorderLayout.class);
        target.btnBlDetail = Utils.findRequiredViewAsType(source, R.id.btn_blDetail, "field 'btnBlDetail'", BorderLayout.class);
        target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderLayout.class);
    }

    @Override
    public void unbind() {
        DownloadItemWidget target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        // Every field set in the constructor is nulled here, so the widget keeps no references to
        // these child views after unbinding.
        target.ivThumb = null;
        target.tvGameName = null;
        target.mProgressBar = null;
        target.tvDownloadProgress = null;
        target.tvSurplusSize = null;
        target.rlWrapper = null;
        target.btnPauseOrContinue = null;
        target.btnDetail = null;
        target.btnCancelDownload = null;
        target.btnBl = null;
        target.btnBlPauseOrContinue = null;
        target.btnBlDetail = null;
        target.simmerBorder = null;
    }
}
