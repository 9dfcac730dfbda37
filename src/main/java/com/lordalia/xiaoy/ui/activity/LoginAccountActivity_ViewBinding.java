/*
 * Fills LoginAccountActivity's view fields from a source view and routes clicks on the three
 * buttons to onViewClicked. The clickable views are kept in fields so unbind can detach their
 * listeners and clear every field it set on the target.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

public class LoginAccountActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and marks that the bindings are already cleared.
     */
    private LoginAccountActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View loginCommitView;
    private View findPsdView;
    private View registerUserView;

    public LoginAccountActivity_ViewBinding(LoginAccountActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.loginEdUser = Utils.findRequiredViewAsType(source, R.id.login_ed_user, "field 'loginEdUser'", EditText.class);
        target.loginEdPsd = Utils.findRequiredViewAsType(source, R.id.login_ed_psd, "field 'loginEdPsd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_commit, "field 'loginCommit' and method 'onViewClicked'");
        target.loginCommit = Utils.castView(view, R.id.login_commit, "field 'loginCommit'", Button.class);
        loginCommitView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one press leads to a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_psd, "field 'findPsd' and method 'onViewClicked'");
        target.findPsd = Utils.castView(view, R.id.find_psd, "field 'findPsd'", Button.class);
        findPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_user, "field 'registerUser' and method 'onViewClicked'");
        target.registerUser = Utils.castView(view, R.id.register_user, "field 'registerUser'", Button.class);
        registerUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.loginCommitBorder = Utils.findRequiredViewAsType(source, R.id.login_commit_border, "field 'loginCommitBorder'", BorderFrameLayout.class);
        target.findPsdBorder = Utils.findRequiredViewAsType(source, R.id.find_psd_border, "field 'findPsdBorder'", BorderFrameLayout.class);
        target.registerUserBorder = Utils.findRequiredViewAsType(source, R.id.register_user_border, "field 'registerUserBorder'", BorderFrameLayout.class);
        target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        LoginAccountActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginEdUser = null;
        target.loginEdPsd = null;
        target.loginCommit = null;
        target.findPsd = null;
        target.registerUser = null;

        target.loginCommitBorder = null;
        target.findPsdBorder = null;
        target.registerUserBorder = null;
        target.mainMineSdv = null;

        // Removing the listeners drops the views' references to the activity.
        loginCommitView.setOnClickListener(null);
        loginCommitView = null;
        findPsdView.setOnClickListener(null);
        findPsdView = null;
        registerUserView.setOnClickListener(null);
        registerUserView = null;
    }
}
