/*
 * Offers two ways to recover a password: the phone button opens FindPswByPhoneDialog for the bound
 * phone, and the people button opens ContactCustomerDialogFragment. The caller sets bindInfo, then
 * onCreate binds the views, hides the phone option through updateLayout when bindInfo is non-null
 * and isIsExist() is false, and focuses whichever button remains. The dialog is its own focus
 * listener and swaps each button's background between pressed and normal drawables. Statistics
 * events are sent when the dialog is shown and on each choice that opens another dialog.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.fragment.ContactCustomerDialogFragment;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.user.XYBindInfo;

public class SwitchTypeDialog extends Dialog implements View.OnFocusChangeListener {

    @BindView(R.id.btn_phoneNum)
    Button btnPhoneNum;
    @BindView(R.id.btn_people)
    Button btnPeople;
    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;
    /**
     * Must be set through setBindInfo before the dialog is first shown, since onCreate reads it
     * once in updateLayout; null keeps both buttons visible and makes the phone button do nothing.
     */
    private XYBindInfo bindInfo;

    /**
     * Uses the LoginDialog theme when no theme is given.
     */
    public SwitchTypeDialog(Context context) {
        this(context, R.style.LoginDialog);
    }

    public SwitchTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_type);
        ButterKnife.bind(this);
        // The outer border is shown permanently; only the buttons react to focus.
        dialogBorder.showBorder();
        btnPhoneNum.setOnFocusChangeListener(this);
        btnPeople.setOnFocusChangeListener(this);
        // updateLayout must run before focus is chosen, because it decides whether the phone
        // button stays visible.
        updateLayout();
        if (btnPhoneNum.getVisibility() == View.VISIBLE) {
            // Making the button focusable in touch mode lets requestFocus succeed even while the
            // device is in touch mode.
            btnPhoneNum.setFocusableInTouchMode(true);
            btnPhoneNum.requestFocus();
        } else {
            btnPeople.setFocusableInTouchMode(true);
            btnPeople.requestFocus();
        }
        // Each time the dialog is shown, a findtype statistics event is logged.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onEvent(getContext(), "personal_xy_findtype");
            }
        });
    }

    private void updateLayout() {
        // Drops the phone option and recentres the people button by clearing its margins and
        // centring its parent, which the cast requires to be a LinearLayout.
        if (bindInfo != null && !bindInfo.isIsExist()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPeople.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            btnPeople.setLayoutParams(layoutParams);
            ((LinearLayout) btnPeople.getParent()).setGravity(Gravity.CENTER);
            btnPhoneNum.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons share the same pressed and normal drawables, so the two cases differ only in
     * which view they apply to.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.btn_phoneNum:
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.login_btn_pressed);
                } else {
                    v.setBackgroundResource(R.drawable.login_btn_normal);
                }
                break;
            case R.id.btn_people:
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.login_btn_pressed);
                } else {
                    v.setBackgroundResource(R.drawable.login_btn_normal);
                }
                break;
        }
    }

    @OnClick({R.id.btn_phoneNum, R.id.btn_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phoneNum:
                // The phone path needs a non-null bindInfo and a non-empty phone; otherwise the
                // click does nothing and this dialog stays open.
                if (bindInfo != null) {
                    if (!TextUtils.isEmpty(bindInfo.getPhone())) {
                        FindPswByPhoneDialog dialog = new FindPswByPhoneDialog();
                        dialog.setPhone(bindInfo.getPhone());
                        dialog.show(((FragmentActivity) getOwnerActivity()).getSupportFragmentManager(), "FindPswByPhoneDialog");
                        // Only the phone path dismisses this dialog; the people path leaves it
                        // open.
                        this.dismiss();
                        StatisticsUtils.onEvent(getContext(), "xy_login_findpwd_tel");
                    }
                }
                break;
            case R.id.btn_people:
                ContactCustomerDialogFragment fragment = new ContactCustomerDialogFragment();
                // getOwnerActivity must be a FragmentActivity for these casts, and the new dialog
                // is added to that activity's support fragment manager.
                fragment.show(((FragmentActivity) getOwnerActivity()).getSupportFragmentManager(), "ContactCustomerDialogFragment");
                StatisticsUtils.onEvent(getContext(), "xy_login_findpwd_service");
                break;
        }
    }

    public void setBindInfo(XYBindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
