/*
 * Lets the user attach a phone number to the account. It validates the typed number, asks
 * BindPhoneViewModule to send an SMS code, then submits the code and number together. The host
 * activity is closed when the reply code is 200. The view hierarchy is inflated once and kept in
 * rootView, and setupViews, injection and the LiveData observers run only on that first inflation,
 * while every onCreateView binds the ButterKnife fields again. Replies come back through two
 * LiveData streams observed with the fragment as owner, a send status and a bind result, and each
 * is turned into a toast.
 */
package com.lordalia.xiaoy.ui.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.viewmodules.BindPhoneViewModule;
import com.lordalia.xiaoy.ui.widget.GetCodeView;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

public class BindPhoneFragment extends BaseFragment {

  /**
   * Passes an empty Bundle, so the fragment takes no arguments.
   */
  public static BindPhoneFragment newInstance() {
    Bundle args = new Bundle();
    BindPhoneFragment fragment = new BindPhoneFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Kept across onDestroyView, so a later onCreateView returns the same views with their listeners
   * and state instead of inflating again.
   */
  private View rootView;
  Unbinder unbinder;
  @BindView(R.id.title_phone)
  TextView titlePhone;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.get_code)
  GetCodeView getCode;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.top_line)
  ImageView topLine;
  /**
   * Binding from the latest onCreateView; unbinder only ever holds the binding made on the first
   * inflation.
   */
  Unbinder viewUnbinder;
  @BindView(R.id.get_code_border)
  BorderFrameLayout getCodeBorder;
  @BindView(R.id.btn_submit_code_border)
  BorderFrameLayout btnSubmitCodeBorder;
  @BindView(R.id.main_mine_sdv)
  SimpleDraweeView mainMineSdv;
  @BindView(R.id.icon_scene_mask)
  ImageView iconSceneMask;

  @Override protected void setupView() {

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // First creation only: inflate, bind, focus the phone field, and wire listeners, injection and
    // observers, so none of these are registered twice when the view is recreated.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.activity_login_phone, container, false);
      unbinder = ButterKnife.bind(this, rootView);

      etPhone.requestFocus();
      setupViews();
    }
    // Runs on every call, including the first; after onDestroyView has nulled the fields, this is
    // what makes them usable again on the cached rootView.
    viewUnbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  private void setupViews() {
    mainMineSdv.setVisibility(View.GONE);
    iconSceneMask.setVisibility(View.GONE);
    titlePhone.setText("绑定手机");
    getCode.setOnClickListener((view) -> {requestSmsCode(view);});
    btnSubmit.setOnClickListener(view -> {submit(view);});
    // Injection comes before the ViewModel lookup, which passes viewModelFactory to
    // ViewModelProviders; the ViewModel is also added as a lifecycle observer of this fragment
    // before its LiveData is observed.
    UiInjector ui = getComponent2(UiInjector.class);
    ui.inject(this);
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(BindPhoneViewModule.class);
    getLifecycle().addObserver(viewModel);
    observeViewModel();
  }


  /**
   * Attached by the generated binding as the focus listener of both views; it shows the matching
   * border frame on focus and hides it on blur, and ignores any other id.
   */
  @OnFocusChange({R.id.get_code, R.id.btn_submit})
  public void onFocusedChanged(View view, boolean focused) {
    switch (view.getId()) {
      case R.id.get_code:
        if (focused) {
          getCodeBorder.showBorder();

        } else {
          getCodeBorder.hideBorder();
        }
        break;
      case R.id.btn_submit:
        if (focused) {
          btnSubmitCodeBorder.showBorder();

        } else {
          btnSubmitCodeBorder.hideBorder();
        }
        break;
    }
  }

  private void requestSmsCode(View v) {
    // Validation order is empty first, then format via StringValidator; only a number passing both
    // reaches the request.
    phoneNumber = etPhone.getText().toString().trim();

    if (TextUtils.isEmpty(phoneNumber)) {
      CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("手机号不能为空", 0);
    } else if (!StringValidator.isPhoneNumber(phoneNumber)) {
      CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("手机号格式不正确", 0);
    } else {
      // start() is called before the request is sent, so it runs even if the request later fails.
      // The map carries a fixed appName, sendType bind and the trimmed number.
      getCode.start();
      HashMap<String, String> param = new HashMap<>();
      param.put("appName", "XIAOY_PHONE");
      param.put("sendType", "bind");
      param.put("phone", phoneNumber);
      viewModel.submitPhoneRequest(param);
    }
  }

  private void submit(View v) {
    // Both fields are read again here rather than reusing the number from requestSmsCode, so the
    // number submitted is whatever is typed now; the code is only checked for being non-empty.
    phoneNumber = etPhone.getText().toString().trim();
    smsCode = etCode.getText().toString().trim();
    if (TextUtils.isEmpty(phoneNumber)) {
      CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("手机号不能为空", 0);
    } else if (!StringValidator.isPhoneNumber(phoneNumber)) {
      CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("手机号格式不正确", 0);
    } else if (TextUtils.isEmpty(smsCode)) {
      CustomToast.getInstance(XiaoYApplication.get()).showTextWithDuration("验证码不能为空", 0);
    } else {
      viewModel.bindPhone(smsCode, phoneNumber);
    }
  }

  private void observeViewModel() {
    // Observers use the fragment as lifecycle owner and are added once, from setupViews.
    viewModel.getStatus().observe(this, (status) -> {
        showSendCodeStatus(status);
    });

    viewModel.getBindResult().observe(this, (result) -> {
      showBindResult(result);
    });
  }

  /**
   * The server message is always toasted; only code 200 finishes the host activity, and any other
   * code leaves the form open for another try.
   */
  private void showBindResult(BaseResult result) {
    DebugLog.info("getSmsCodeLiveData:" + result);
    CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
    if (result.getCode() == 200) {
      getActivity().finish();
    }
  }

  private void showSendCodeStatus(Integer status) {
    DebugLog.info("getSmsCodeLiveData:" + status);
    // Status is boxed; null or any value other than 1 shows nothing.
    if (status != null && status == 1) {
      CustomToast.getInstance(XiaoYApplication.get()).showText("请查看验证码");
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is nulled after its first unbind and never bound again, so the check skips it on
    // later destroys; viewUnbinder is set anew on every onCreateView.
    if (null != unbinder) {
      unbinder.unbind();
      unbinder = null;
    }
    if (null != viewUnbinder) {
      viewUnbinder.unbind();
      viewUnbinder = null;
    }
  }

  /**
   * Last trimmed values read from the inputs by requestSmsCode or submit.
   */
  private String phoneNumber, smsCode;

  /**
   * Public and not assigned in this class; setupViews reads it only after ui.inject(this).
   */
  public ViewModelProvider.Factory viewModelFactory;
  private BindPhoneViewModule viewModel;
}
