/*
 * Hosts a DialogFragment inside LoginAccountActivity that resets a password by SMS. It shows the
 * bound phone masked, requests a code through LoginPhoneViewModule, and checks the typed code with
 * CheckPresenter. The phone must be passed to setPhone before onCreateView; while it is empty,
 * both the code request and the check stop at a toast. The view model's status LiveData shows a
 * toast on value 1. The presenter answers through renderCheckResult, which on code 200 opens
 * NewPassWordDialog with the same phone and code and closes this fragment.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.Observer;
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
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.presenter.CheckPresenter;
import com.lordalia.xiaoy.ui.view.CheckResultView;
import com.lordalia.xiaoy.ui.viewmodules.LoginPhoneViewModule;
import com.lordalia.xiaoy.ui.widget.GetCodeView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.BaseResult;

import java.util.HashMap;

public class FindPswByPhoneDialog extends DialogFragment implements View.OnFocusChangeListener, CheckResultView {
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.num_edt)
    EditText numEdt;
    @BindView(R.id.num_btn)
    GetCodeView numBtn;
    @BindView(R.id.num_btn_border)
    BorderFrameLayout numBtnBorder;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_btn_border)
    BorderFrameLayout submitBtnBorder;
    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;
    /**
     * Injected in onCreateView. onDestroyView calls onDestroy on it.
     */
    @Inject
    CheckPresenter presenter;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Obtained with ViewModelProviders.of(this, ...), so it is scoped to this fragment.
     */
    public LoginPhoneViewModule viewModel;
    /**
     * Empty means no bound phone, and both click paths check for that.
     */
    private String phone = "";
    /**
     * Set on each submit so renderCheckResult can pass the same code to NewPassWordDialog.
     */
    private String smsCode = "";
    /**
     * Null until onCreateView has run.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame is drawn, and the LoginDialog theme styles the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LoginDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_find_psd_phone, container, false);
        // The activity cast means this fragment must be shown from a LoginAccountActivity.
        unbinder = ButterKnife.bind(this, view);
        ((LoginAccountActivity) getActivity()).getComponent().inject(this);
        // presenter is filled by the component injection just above, so setView must come after
        // it.
        presenter.setView(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LoginPhoneViewModule.class);
        // The view model observes this fragment's lifecycle.
        getLifecycle().addObserver(viewModel);
        dialogBorder.showBorder();
        // Example: "13812345678" shows as "138****5678", made of the first three characters, four
        // stars and everything from index 7.
        if (!TextUtils.isEmpty(phone)) {
            // mask the middle digits of the bound phone number
            textPhone.setText("您的账号已经绑定：" + phone.substring(0, 3) + "****" + phone.substring(7) + ",点击获取验证码");
        } else {
            textPhone.setText("未绑定手机号");
        }
        numBtn.setOnFocusChangeListener(this);
        submitBtn.setOnFocusChangeListener(this);
        // Applies to the host activity's window, not to the dialog's own window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        observeSmsCode();
        // Logged each time the view is created.
        StatisticsUtils.onEvent(getContext(), "personal_xy_telfind");
        return view;
    }

    @OnClick({R.id.num_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.num_btn:
                // Without a phone the code request is not sent and numBtn.start is not called.
                if (TextUtils.isEmpty(phone)) {
                    CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("未绑定手机号", Toast.LENGTH_SHORT);
                    return;
                }
                numBtn.start();
                // The request uses sendType "reset" with the bound phone.
                HashMap<String, String> map = new HashMap<>();
                map.put("appName", "XIAOY_PHONE");
                map.put("sendType", "reset");
                map.put("phone", phone);
                viewModel.loginWithPhone(map);
                break;
            case R.id.submit_btn:
                submitCode();
                break;
        }
    }

    private void submitCode() {
        // The field is overwritten on every press, before validation and whether or not the check
        // later succeeds.
        smsCode = numEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("未绑定手机号", Toast.LENGTH_SHORT);
        } else {
            if (TextUtils.isEmpty(smsCode)) {
                CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("验证码不能为空", Toast.LENGTH_SHORT);
            } else {
                HashMap<String, String> params = new HashMap<>();
                // The phone is sent under the key userName for verification.
                params.put("userName", phone);
                params.put("appName", "XIAOY_PHONE");
                params.put("code", smsCode);
                presenter.verify(params);
            }
        }
    }

    private void observeSmsCode() {
        viewModel.getStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                handleSmsCode(integer);
            }

            public void handleSmsCode(Integer integer) {
                DebugLog.info("getSmsCodeLiveData:" + integer);
                // Only status 1 shows a toast. Other values and null are only logged.
                if (integer != null && integer == 1) {
                    CustomToast.getInstance(XiaoYApplication.get()).showText("请查看验证码");
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views are matched by id, so only the code and submit buttons toggle their borders.
        switch (v.getId()) {
            case R.id.num_btn:
                if (hasFocus) {
                    numBtnBorder.showBorder();
                } else {
                    numBtnBorder.hideBorder();
                }
                break;
            case R.id.submit_btn:
                if (hasFocus) {
                    submitBtnBorder.showBorder();
                } else {
                    submitBtnBorder.hideBorder();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, matching setView in onCreateView.
        // unbinder is null if onCreateView never ran.
        presenter.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void renderCheckResult(BaseResult result) {
        // The server message is shown for every result. Only code 200 continues to the
        // new-password step.
        CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
        if (result.getCode() == 200) {
            NewPassWordDialog dialog = new NewPassWordDialog(getContext());
            // The new dialog gets the host activity as owner and the same phone and code that were
            // just verified.
            dialog.setOwnerActivity(getActivity());
            dialog.setSmsCode(smsCode);
            dialog.setPhoneNum(phone);
            dialog.show();
            // Dismissing with state loss allowed avoids an IllegalStateException if the result
            // arrives after the activity has saved its state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Should be called before onCreateView, where the phone text is set. Later calls still change
     * what the two buttons send.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
