/*
 * Phone and SMS-code login. requestSmsCode checks the number, starts the get-code view and asks
 * the view model to send a code. Its status LiveData shows a toast when it emits 1. submitLogin
 * checks the phone and code and sends them to CheckPresenter.verify. renderCheckResult shows the
 * server message and, on 200, sends LoginPresenter a login with loginType "M". renderUserInfo
 * closes the screen on 200. Injection must happen before either setView call and before the
 * view-model lookup.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.presenter.CheckPresenter;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.view.CheckResultView;
import com.lordalia.xiaoy.ui.view.UserView;
import com.lordalia.xiaoy.ui.viewmodules.LoginPhoneViewModule;
import com.lordalia.xiaoy.ui.widget.GetCodeView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

public class LoginPhoneActivity extends BaseActivity implements CheckResultView, UserView {

    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Overwritten by both requestSmsCode and submitLogin. renderCheckResult sends whichever value
     * was read last.
     */
    private String phone;
    @BindView(R.id.get_code)
    GetCodeView getCode;
    @BindView(R.id.get_code_border)
    BorderFrameLayout getCodeBorder;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_submit_code_border)
    BorderFrameLayout btnSubmitCodeBorder;

    /**
     * Performs the final login after verification succeeds.
     */
    LoginPresenter presenter;
    /**
     * Verifies phone and code first, and its result arrives in renderCheckResult.
     */
    CheckPresenter loginPresenter;

    /**
     * Saved in submitLogin so renderCheckResult can send it again in the login call.
     */
    private String code;

    /**
     * Passed to ViewModelProviders in onCreate to build the view model.
     */
    public ViewModelProvider.Factory viewModelFactory;

    //ViewModel
    public LoginPhoneViewModule loginPhoneViewModule;

    //this method for other activity to start this activity
    public static void go(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        // Both presenters are filled by this injection, so the setView calls have to follow it.
        getComponent().inject(this);//注入
        presenter.setView(this);

        loginPresenter.setView((CheckResultView) this);

        loginPhoneViewModule = ViewModelProviders.of(this, viewModelFactory).get(LoginPhoneViewModule.class);
        // As a lifecycle observer, the view model receives this activity's lifecycle events.
        getLifecycle().addObserver(loginPhoneViewModule);
        observeSmsCode();
        initViews();
    }

    private void initViews() {
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Method references route the two clicks to requestSmsCode and submitLogin.
        getCode.setOnClickListener(this::requestSmsCode);
        btnSubmit.setOnClickListener(this::submitLogin);
    }

    private void requestSmsCode(View view) {
        phone = etPhone.getText().toString().trim();
        // Checks run in order: empty, then phone format. getCode.start and the request happen only
        // when both pass.
        if (TextUtils.isEmpty(phone)) {
            CustomToast.getInstance(this).showTextWithDuration("手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!StringValidator.isPhoneNumber((CharSequence) phone)) {
            CustomToast.getInstance(this).showTextWithDuration("手机号格式不正确", Toast.LENGTH_SHORT);
        } else {
            getCode.start();
            HashMap<String, String> params = new HashMap<>();
            params.put("appName", "XIAOY_PHONE");
            params.put("sendType", "login");
            params.put("phone", phone);
            // sendType "login" asks for a code meant for logging in. Whether it was sent is
            // reported through the status LiveData.
            loginPhoneViewModule.loginWithPhone(params);
        }
    }

    private void submitLogin(View view) {
        // Logged before validation, so invalid submissions are counted too.
        StatisticsUtils.onEvent(this, "tel_login_submit");
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.getInstance(this).showTextWithDuration("手机号不能为空", Toast.LENGTH_SHORT);
        } else if (!StringValidator.isPhoneNumber((CharSequence) phone)) {
            CustomToast.getInstance(this).showTextWithDuration("手机号格式不正确", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(code)) {
            CustomToast.getInstance(this).showTextWithDuration("验证码不能为空", Toast.LENGTH_SHORT);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", phone);
            params.put("appName", "XIAOY_PHONE");
            params.put("code", code);
            // This only verifies the code. The login itself is sent from renderCheckResult after a
            // 200 result.
            loginPresenter.verify(params);
        }
    }

    public void logout() {

    }

    private void observeSmsCode() {
        // The observer lives only while this activity does. A null status or any value other than
        // 1 shows nothing.
        loginPhoneViewModule.getStatus().observe(this, getSmsCodeLiveData -> {
            DebugLog.info("getSmsCodeLiveData:" + getSmsCodeLiveData);
            if (getSmsCodeLiveData != null && getSmsCodeLiveData == 1) {
                CustomToast.getInstance(getApplicationContext()).showText("请查看验证码");
            }
        });
    }

    @Override
    public void renderLoginResult(BaseResult<LoginData> result) {
        // Success here is judged by status equal to 1, not by the 200 code the other callbacks
        // check.
        if (result.getStatus() == 1) {
            CustomToast.getInstance(this).showText("登录成功");
        }
    }


    @Override
    public void renderUserInfo(BaseResult<UserData> result) {
        if (result.getCode() == 200) {
            finish();
        }
    }

    @OnFocusChange({R.id.btn_submit, R.id.get_code})
    public void onFocusedChanged(View view, boolean focussed) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_submit:
                if (focussed) {
                    btnSubmitCodeBorder.showBorder();
                } else {
                    btnSubmitCodeBorder.hideBorder();
                }
                break;
            case R.id.get_code:
                if (focussed) {
                    getCodeBorder.showBorder();
                } else {
                    getCodeBorder.hideBorder();
                }
                break;
        }
    }

    @Override
    public void renderCheckResult(BaseResult result) {
        // The server message is shown whatever the result code is.
        CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
        // On 200, the login is sent with the phone and code from the last submit.
        if (result.getCode() == 200) {
            HashMap<String, String> loginParams = new HashMap<>();
            loginParams.put("userName", phone);
            loginParams.put("appName", "XIAOY_PHONE");
            loginParams.put("code", code);
            loginParams.put("loginType", "M");
            presenter.login(loginParams);
        }
    }
}
