/*
 * Lets the logged-in user confirm the phone number already bound to the account with an SMS code,
 * before the host activity moves on. The view is inflated once and rebound on later calls; the
 * first inflation reads the account phone, injects the factory, gets BindPhoneViewModule and
 * observes its two LiveData streams. The get-code button submits a send request and starts the
 * countdown view; next validates the typed code and asks the view model to check it. A result with
 * code 200 makes BindPhoneActivity replace this step.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.BindPhoneActivity;
import com.lordalia.xiaoy.ui.viewmodules.BindPhoneViewModule;
import com.lordalia.xiaoy.ui.widget.GetCodeView;
import com.xy51.libcommon.entity.BaseResult;

import java.util.HashMap;

import javax.inject.Inject;

public class ModifyBindPhoneFragment extends BaseFragment {


    /**
     * Replaced on every onCreateView and cleared to null in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.login_activity_bck1)
    ImageView loginActivityBck1;
    @BindView(R.id.login_activity_bck2)
    ImageView loginActivityBck2;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @BindView(R.id.login_ed_psd)
    EditText loginEdPsd;
    @BindView(R.id.get_code)
    GetCodeView getCode;
    @BindView(R.id.get_code_border)
    BorderFrameLayout getCodeBorder;
    @BindView(R.id.next_bt)
    Button nextBt;
    @BindView(R.id.next_bt_border)
    BorderFrameLayout nextBtBorder;
    @BindView(R.id.no_code_bt)
    Button noCodeBt;
    @BindView(R.id.no_code_bt_border)
    BorderFrameLayout noCodeBtBorder;
    private View rootView;
    private String phone;
    private String code;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private BindPhoneViewModule bindPhoneViewModule;

    public ModifyBindPhoneFragment() {
        // Required empty public constructor
    }


    /**
     * The argument bundle is empty; the fragment reads nothing from it.
     */
    public static ModifyBindPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ModifyBindPhoneFragment fragment = new ModifyBindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is cached, so inflation and initViews run only on the first call; binding runs on every call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_modify_bind_phone, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // Rebinding is needed because onDestroyView unbinds, which nulls every bound field of
            // the cached view.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initViews() {
        // Focus starts on the get-code button.
        getCode.requestFocus();
        // Requires a logged-in user: getUserData() must be non-null here. The phone number is
        // captured once per cached view.
        phone = AccountManager.getInstance().getUserData().getPhone();
        bindPhoneTv.setText("绑定手机：" + phone);
        // Injection runs only with the first inflation, before the factory is used just below.
        getComponent2(UiInjector.class).inject(this);

        bindPhoneViewModule = ViewModelProviders.of(this, viewModelFactory).get(BindPhoneViewModule.class);
        getLifecycle().addObserver(bindPhoneViewModule);
        observeViewModel();
    }

    private void observeViewModel() {
        bindPhoneViewModule.getStatus().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The raw Observer hands over Object, so the value is cast to the type the view
                // model is expected to emit.
                onSmsCodeSent((Integer) o);
            }

            public void onSmsCodeSent(Integer status) {
                DebugLog.info("getSmsCodeLiveData:" + status);
                // Only status 1 shows the "check your code" toast; null or any other value only
                // logs.
                if (status != null && status == 1) {
                    CustomToast.getInstance(XiaoYApplication.get()).showText("请查看验证码");
                }
            }
        });

        bindPhoneViewModule.getSendCodeResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onSubmitResult((BaseResult) o);
            }

            public void onSubmitResult(BaseResult baseResult) {
                DebugLog.info("getSmsCodeLiveData:" + baseResult);
                // The server message is shown for every result, whether or not it succeeded.
                CustomToast.getInstance(XiaoYApplication.get()).showText(baseResult.getMessage());
                // Code 200 is the only success case; the cast needs the hosting activity to be
                // BindPhoneActivity.
                if (baseResult.getCode() == 200) {
                    ((BindPhoneActivity) getActivity()).replace();
                }

            }
        });
    }

    @Override
    protected void setupView() {

    }

    /**
     * One handler serves three buttons and shows or hides the border around whichever one gained
     * or lost focus.
     */
    @OnFocusChange({R.id.get_code, R.id.next_bt, R.id.no_code_bt})
    public void onFocusedChanged(View v, boolean focuse) {
        switch (v.getId()) {
            case R.id.get_code:
                if (focuse) {
                    getCodeBorder.showBorder();
                } else {
                    getCodeBorder.hideBorder();
                }
                break;
            case R.id.next_bt:
                if (focuse) {
                    nextBtBorder.showBorder();
                } else {
                    nextBtBorder.hideBorder();
                }
                break;
            case R.id.no_code_bt:
                if (focuse) {
                    noCodeBtBorder.showBorder();
                } else {
                    noCodeBtBorder.hideBorder();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling lets the null check here skip an unbind that has already run.
            unbinder = null;
        }
    }

    @OnClick({R.id.get_code, R.id.next_bt, R.id.no_code_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // With no phone on the account, nothing is sent and the countdown is not started.
                if (!TextUtils.isEmpty(phone)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appName", "XIAOY_PHONE");
                    params.put("sendType", "bind");
                    params.put("phone", phone);
                    bindPhoneViewModule.submitPhoneRequest(params);
                    // The countdown starts right after the request is submitted, not when its
                    // result arrives.
                    getCode.start();
                }
                break;
            case R.id.next_bt:
                verifyCode();
                break;
            case R.id.no_code_bt:
                // The "no code" button opens the customer-contact dialog as a child fragment.
                new ContactCustomerDialogFragment().show(getChildFragmentManager(),"ContactCustomerDialogFragment");
                break;
        }
    }

    private void verifyCode() {
        // Input is trimmed, so a code of only spaces counts as empty and shows the toast instead
        // of being checked.
        code = loginEdPsd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("验证码不能为空", Toast.LENGTH_SHORT);
        } else {
            bindPhoneViewModule.checkUserCode(phone, code);
        }
    }


}
