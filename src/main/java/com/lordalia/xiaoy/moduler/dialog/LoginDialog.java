/*
 * Offers three login choices, each a LoginBtnView. A click starts a WeChat, phone or account login
 * activity, logs an event and closes the dialog. Focus changes on the buttons and the dialog being
 * shown are logged as well. onCreate binds the views, sets each button's icon and label, attaches
 * the shared listeners, puts initial focus on the WeChat button and hides the account button when
 * an application check is true.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.activity.LoginPhoneActivity;
import com.lordalia.xiaoy.ui.activity.LoginWeChatActivity;
import com.lordalia.xiaoy.ui.widget.LoginBtnView;
import com.xy51.libcommon.StatisticsUtils;

public class LoginDialog extends Dialog {
    public LoginDialog(Context context) {
        this(context, R.style.LoginDialog);
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
    }

    @BindView(R.id.btn_weichat)
    LoginBtnView btnWeichat;
    @BindView(R.id.btn_phone)
    LoginBtnView btnPhone;
    @BindView(R.id.btn_yaccount)
    LoginBtnView btnYaccount;
    @BindView(R.id.border)
    BorderFrameLayout border;

    private View.OnFocusChangeListener focusListener = this::onButtonFocusChanged;

    /**
     * Runs on every focus change, gained or lost, since hasFocus is not checked. For example,
     * moving focus from the WeChat button to the phone button logs wx_login_select for the button
     * losing focus and tel_login_select for the one gaining it.
     */
    private void onButtonFocusChanged(View v, boolean hasFocus) {
        if(v == btnWeichat)
            StatisticsUtils.onEvent(getContext(), "wx_login_select");
        else if(v == btnPhone)
            StatisticsUtils.onEvent(getContext(), "tel_login_select");
        else if(v == btnYaccount)
            StatisticsUtils.onEvent(getContext(), "xy_login_select");
    }

    private View.OnClickListener clickListener = this::onButtonClicked;

    /**
     * Buttons are told apart by identity against the bound fields, and the dialog closes after any
     * of them is clicked.
     */
    private void onButtonClicked(View view) {
        if (view == btnWeichat) {
            LoginWeChatActivity.go(getContext());
            StatisticsUtils.onEvent(getContext(), "wx_login_click");
        }
        else if (view == btnPhone) {
            LoginPhoneActivity.go(getContext());
            StatisticsUtils.onEvent(getContext(), "tel_login_click");
        }
        else if (view == btnYaccount) {
            LoginAccountActivity.go(getContext());
            StatisticsUtils.onEvent(getContext(), "xy_login_click");
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_dialog);
        ButterKnife.bind(this);
        border.showBorder();
        btnWeichat.setOnFocusChangeListener(focusListener);
        btnPhone.setOnFocusChangeListener(focusListener);
        btnYaccount.setOnFocusChangeListener(focusListener);

        btnWeichat.setBtnIcon(R.drawable.weichat_selector);
        btnPhone.setBtnIcon(R.drawable.phone_selector);
        btnYaccount.setBtnIcon(R.drawable.yaccount_selector);
        btnWeichat.setBtnName(getContext().getResources().getString(R.string.wechat_login));
        btnPhone.setBtnName(getContext().getResources().getString(R.string.phone_login));
        btnYaccount.setBtnName(getContext().getResources().getString(R.string.yaccount_login));
        btnWeichat.setOnClickListener(clickListener);
        btnPhone.setOnClickListener(clickListener);
        btnYaccount.setOnClickListener(clickListener);
        // Focus starts on the WeChat button, so one choice is focused when the dialog opens.
        btnWeichat.requestFocus();
        // When the application check returns true, the account button is removed from layout,
        // leaving two choices.
        btnYaccount.setVisibility(XiaoYApplication.isXielvAndTclAndHWAndHXAndSFGJ()?View.GONE:View.VISIBLE);
        setOnShowListener(dialog -> onShow(dialog));
    }

    private void onShow(DialogInterface dialog) {
        StatisticsUtils.onEvent(getContext(),"personal_login_type");
    }
}
