/*
 * Assigns the @BindView fields of an AppFileWidget by looking up each id in the source view and
 * casting it to the field's type. ButterKnife.bind in AppFileWidget's constructor creates this
 * binding. unbind clears every field and the target, so the binding can be undone once.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;

public class AppFileWidget_ViewBinding implements Unbinder {
    private AppFileWidget target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view has a
     * different type. A layout that does not match AppFileWidget therefore fails during
     * construction, not at first use.
     */
    public AppFileWidget_ViewBinding(AppFileWidget target, View source) {
        this.target = target;

        target.wagBtnAppRemove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wag_btnAppRemove, "field 'wagBtnAppRemove'", DownLoadButton.class);
        target.wagBl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wag_bl, "field 'wagBl'", BorderLayout.class);
        target.ivIconMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivIconMask, "field 'ivIconMask'", ImageView.class);
        target.ivGameIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivGameIcon, "field 'ivGameIcon'", ImageView.class);
        target.tvGameName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
        target.tvApkSizeInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvApkSizeInfo, "field 'tvApkSizeInfo'", TextView.class);
        target.cbCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
        target.rlContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", ConstraintLayout.class);
        target.simmerBorder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
    }

    @Override
    public void unbind() {
        AppFileWidget target = this.target;
        // The target is nulled on the first unbind, so a second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so the binding no longer holds the widget even while its
        // fields are being reset.
        this.target = null;

        // After this block every bound field of the widget is null, and any later use of them in
        // AppFileWidget would throw.
        target.wagBtnAppRemove = null;
        target.wagBl = null;
        target.ivIconMask = null;
        target.ivGameIcon = null;
        target.tvGameName = null;
        target.tvApkSizeInfo = null;
        target.cbCheck = null;
        target.rlContainer = null;
        target.simmerBorder = null;
    }
}
