/*
 * Lets a signed-in user reset their password with a code sent to the account's phone. onCreateView
 * inflates the layout and binds views, then initViews reads the account, injects the factory and
 * builds ResetPassWordViewModule, and only after that does observeViewModel subscribe to the
 * model's two results. Clicking getCode sends a reset-code request through fetchLogin, clicking
 * loginCommit validates the three inputs and sends the encoded password through commitPassword,
 * and findPsd opens ContactCustomerDialogFragment. A reply of 200 from getCodeResult finishes the
 * host activity. Focus changes only toggle the border drawn around each of the three buttons.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.ChangePasswordActivity;
import com.lordalia.xiaoy.ui.fragment.ContactCustomerDialogFragment;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModule;
import com.lordalia.xiaoy.ui.widget.GetCodeView;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.PasswordEncoder;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

public class ResetPasswordDialogFragment extends DialogFragment {

    @BindView(R.id.login_activity_bck1)
    ImageView loginActivityBck1;
    @BindView(R.id.login_activity_bck2)
    ImageView loginActivityBck2;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.get_code)
    GetCodeView getCode;
    @BindView(R.id.get_code_border)
    BorderFrameLayout getCodeBorder;
    @BindView(R.id.login_ed_psd)
    EditText loginEdPsd;
    @BindView(R.id.psd_again)
    EditText psdAgain;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.login_commit_border)
    BorderFrameLayout loginCommitBorder;
    @BindView(R.id.find_psd)
    Button findPsd;
    @BindView(R.id.find_psd_border)
    BorderFrameLayout findPsdBorder;
    private View rootView;
    Unbinder unbinder;
    /**
     * Account data read once in initViews; every later phone check and both requests use this same
     * object.
     */
    private UserData userData;
    /**
     * These three hold the trimmed field texts and are refreshed on every submit attempt.
     */
    private String verifyCode;
    private String password;
    private String confirmPassword;

    /**
     * Written directly by the activity component's inject call, which has to happen before
     * initViews builds the view model.
     */
    public ViewModelProvider.Factory viewModelFactory;

    private ResetPassWordViewModule viewModule;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate; it
        // gives a frameless full-screen window without a title bar.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_reset_psw, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initViews must precede observeViewModel, because viewModule is only assigned inside
        // initViews and observing earlier would hit a null.
        initViews();
        observeViewModel();
        return rootView;
    }


    private void initViews() {

        userData = AccountManager.getInstance().getUserData();
        // A missing phone only raises a toast here; the dialog still opens and the label shows the
        // prefix with an empty phone, while both click paths repeat the check and stop.
        if (TextUtils.isEmpty(userData.getPhone())) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("未绑定手机");
        }
        bindPhoneTv.setText("绑定手机：" + userData.getPhone());

        ((ChangePasswordActivity) getActivity()).getComponent().inject(this);

        // viewModelFactory is filled by the inject call just above, so that call has to stay
        // first; the cast there requires the host activity to be a ChangePasswordActivity.
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(ResetPassWordViewModule.class);

        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        getLifecycle().addObserver(viewModule);

        // Keeps the soft keyboard hidden when the window gains focus; getCode then requests
        // initial focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getCode.requestFocus();

    }

    private void observeViewModel() {
        // Both observers use the activity as lifecycle owner, so they stay active until the
        // activity is destroyed; the BaseResult from getLoginResult goes to onCodeSentResult and
        // the Integer from getCodeResult goes to onResetResult.
        viewModule.getLoginResult().observe(getActivity(), result -> onCodeSentResult(result));

        viewModule.getCodeResult().observe(getActivity(), integer -> onResetResult(integer));
    }

    /**
     * Touches no fragment state; a code other than 200 produces no message at all.
     */
    private static void onCodeSentResult(BaseResult baseResult) {
        if (baseResult.getCode() == 200) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("请查看验证码");
        }
    }

    /**
     * A 200 shows a success toast and finishes the whole host activity, not just this dialog; any
     * other value is ignored.
     */
    private void onResetResult(Integer aInteger) {
        if (aInteger == 200) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("修改成功");
            getActivity().finish();
        }
    }

    @OnClick({R.id.get_code, R.id.find_psd, R.id.login_commit})
    public void onViewClicked(View view) {
        // One handler serves the three buttons wired in the binding class and dispatches on the
        // clicked view's id.
        switch (view.getId()) {

            case R.id.get_code:
                requestVerifyCode();
                break;

            case R.id.find_psd:
                ContactCustomerDialogFragment fragment = new ContactCustomerDialogFragment();
                fragment.show(getChildFragmentManager(), "ContactCustomerDialogFragment");
                break;

            case R.id.login_commit:
                submitNewPassword();
                break;
        }
    }

    private void requestVerifyCode() { //获取验证码
        if (TextUtils.isEmpty(userData.getPhone())) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("未绑定手机");
            return;
        }
        // The getCode view is started before the request is sent, and nothing in this class stops
        // it again if the request fails.
        getCode.start();

        //requesting code
        HashMap<String, String> params = new HashMap<>();
        params.put("appName", "XIAOY_PHONE");// 应用名称
        params.put("sendType", "reset"); // 固定值  reset
        params.put("phone", userData.getPhone()); //手机号
        // The reset code request goes through the view model's fetchLogin entry point, marked by
        // sendType reset.
        viewModule.fetchLogin(params);
    }


    private void submitNewPassword() {

        if (TextUtils.isEmpty(userData.getPhone())) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("未绑定手机");
            return;
        }
        verifyCode = codeEd.getText().toString().trim();
        password = loginEdPsd.getText().toString().trim();
        confirmPassword = psdAgain.getText().toString().trim();
        // Checks run top to bottom and only the first failing one shows a message; for example a
        // blank code and a blank password together give just the code prompt.
        if (TextUtils.isEmpty(verifyCode)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("请填写验证码", 0);
        } else if (TextUtils.isEmpty(password)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("密码不能为空", 0);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("密码不能为空", 0);
        } else if (!StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", password) || !StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", confirmPassword)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码不符合规范");
        } else if (!password.equals(confirmPassword)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("两次密码不一致", 0);
        } else if (password.length() < 6 || password.length() > 16 || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码应该在6-16位");
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("appName", "XIAOY_PHONE");// 应用名称
            params.put("phone", userData.getPhone());//手机号
            params.put("xYAccount", userData.getXyAccount()); //通行证账号
            // Only the password is passed through PasswordEncoder; the phone, account and code are
            // sent as read.
            params.put("password", PasswordEncoder.encode(password)); //登录密码
            params.put("code", verifyCode); //验证码
            viewModule.commitPassword(params);

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran; unbind clears the bound view fields,
        // so they must not be touched after this.
        if (unbinder != null) {
            unbinder.unbind();

        }
    }

    /**
     * Shows the BorderFrameLayout wrapping whichever of the three buttons gained focus and hides
     * it when focus leaves.
     */
    @OnFocusChange({R.id.find_psd, R.id.get_code, R.id.login_commit})
    public void onFocusChanged(View v, boolean hasFocus) {

        switch (v.getId()) {

            case R.id.find_psd:
                if (hasFocus) {
                    findPsdBorder.showBorder();
                } else {
                    findPsdBorder.hideBorder();
                }
                break;

            case R.id.get_code:
                if (hasFocus) {
                    getCodeBorder.showBorder();
                } else {
                    getCodeBorder.hideBorder();
                }
                break;

            case R.id.login_commit:

                if (hasFocus) {
                    loginCommitBorder.showBorder();
                } else {
                    loginCommitBorder.hideBorder();
                }
                break;
        }
    }
}
