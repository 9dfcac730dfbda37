/*
 * Registers a new account from a user name and password, then signs in with the same pair. The
 * submit button validates both entries and passes them, with the password encoded, to
 * RegisterPresenter. renderResult shows the server message and, on code 200, starts a login
 * through LoginPresenter. A successful login result stores the account in LoginCache, and
 * renderUserInfo closes the dialog and finishes the owner LoginAccountActivity. The dialog is the
 * view for both presenters, and dismiss unsubscribes both.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.revised.utils.LoginCache;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.presenter.RegisterPresenter;
import com.lordalia.xiaoy.ui.view.ResultView;
import com.lordalia.xiaoy.ui.view.UserView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.PasswordEncoder;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

import javax.inject.Inject;

public class RegisterXyDialog extends Dialog implements View.OnFocusChangeListener, UserView, ResultView {
    @BindView(R.id.num_account)
    EditText numAccount;
    @BindView(R.id.num_psw)
    EditText numPsw;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_btn_border)
    BorderFrameLayout submitBtnBorder;
    @BindView(R.id.cancle_btn)
    Button cancleBtn;
    @BindView(R.id.cancle_btn_border)
    BorderFrameLayout cancleBtnBorder;
    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;

    public RegisterXyDialog(Context context) {
        this(context, R.style.LoginDialog);
    }

    public RegisterXyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Injected in onCreate from the owner activity's component, so they are null until then.
     */
    @Inject
    RegisterPresenter registerPresenter;
    @Inject
    LoginPresenter loginPresenter;

    /**
     * Captured at submit time and reused by doLogin and renderLoginResult, so edits made while a
     * request runs do not change what is logged in or cached.
     */
    private String userName;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_xy);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding needs the content view set first. Injection then casts the owner activity, which
        // must be a LoginAccountActivity.
        ButterKnife.bind(this);
        ((LoginAccountActivity) getOwnerActivity()).getComponent().inject(this);
        dialogBorder.showBorder();
        cancleBtn.setOnFocusChangeListener(this);
        submitBtn.setOnFocusChangeListener(this);

        // Both presenters get this dialog as their view before any request can start from submit.
        registerPresenter.setView(this);
        loginPresenter.setView(this);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onEvent(getContext(), "personal_xy_register");
            }
        });
    }

    @OnClick({R.id.submit_btn, R.id.cancle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                attemptRegister();
                // The submit event is logged after attemptRegister returns, whether or not
                // validation passed.
                StatisticsUtils.onEvent(getContext(), "xy_login_register_submit");
                break;
            case R.id.cancle_btn:
                // Closing goes through the overridden dismiss, which also unsubscribes both
                // presenters.
                dismiss();
                StatisticsUtils.onEvent(getContext(), "xy_login_register_unsubmit");
                break;
        }
    }

    private void attemptRegister() {
        userName = numAccount.getText().toString().trim();
        password = numPsw.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("账号不能为空");
            return;
        }
        // User name and password follow the same rule of 6 to 16 letters or digits: "user01"
        // passes, while "user1" and "user-01" do not.
        if (!StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", userName)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("账号不符合规范");
            return;
        }
        // 不输入密码
        if (TextUtils.isEmpty(password)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码不能为空");
            return;
        }
        if (!StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", password)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码不符合规范");
            return;
        }
        // 验证密码长度
        if (password.length() < 6 || password.length() > 16) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码应该在6-16位");
            return;
        }

        doRegister();
    }

    private void doRegister() {
        // The register request carries only the user name and the encoded password.
        HashMap<String, String> registerMap = new HashMap<>();
        registerMap.put("userName", userName);
        registerMap.put("password", PasswordEncoder.encode(password));
        registerPresenter.register(registerMap);
        CustomToast.getInstance(XiaoYApplication.get()).showText("正在注册");
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.submit_btn:
                if (focus) {
                    submitBtnBorder.showBorder();
                } else {
                    submitBtnBorder.hideBorder();
                }
                break;
            case R.id.cancle_btn:
                if (focus) {
                    cancleBtnBorder.showBorder();
                } else {
                    cancleBtnBorder.hideBorder();
                }
                break;
        }
    }

    @Override
    public void renderResult(BaseResult result) {
        // 提示消息
        CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
        // The message is shown for every result. Only code 200 goes on to log in, and anything
        // else leaves the dialog open for another try.
        if (result.getCode() == 200) { // 注册成功，进行登录
            doLogin();
        }
    }

    private void doLogin() {
        HashMap<String, String> loginMap = new HashMap<>();
        loginMap.put("userName", userName);
        // Login encodes the same password captured at submit again, and the two type keys are
        // fixed values.
        loginMap.put("pwd", PasswordEncoder.encode(password));
        loginMap.put("loginType", "U");
        loginMap.put("xyLoginType", "common");
        loginPresenter.login(loginMap);
    }

    @Override
    public void renderLoginResult(BaseResult<LoginData> result) {
        if (result.getCode() == 200) {
            // Only a 200 login result saves the account, and it stores the encoded password rather
            // than the typed text.
            LoginCache.saveLoginAccount(userName, PasswordEncoder.encode(password));
        }
    }

    @Override
    public void renderUserInfo(BaseResult<UserData> result) {
        // Closes the dialog and finishes the owner activity whatever the result's code, and the
        // cast assumes a LoginAccountActivity owner.
        dismiss();
        ((LoginAccountActivity) getOwnerActivity()).finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void dismiss() {
        // The window closes first, then both presenters are unsubscribed. This covers cancel, a
        // finished login and any other dismiss call.
        super.dismiss();
        registerPresenter.unsubscribe();
        loginPresenter.unsubscribe();
    }
}
