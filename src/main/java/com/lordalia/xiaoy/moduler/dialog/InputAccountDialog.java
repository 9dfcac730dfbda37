/*
 * Asks for an account and, on submit, sends it as the xYAccount entry of a parameter map to the
 * LoginPhoneViewModule's bindPhone. The view model is the one scoped to the owning
 * LoginAccountActivity, and its bind result is observed for that activity's lifecycle. A result
 * with code 200 opens a SwitchTypeDialog carrying the returned bind info and closes this dialog.
 * Any other code shows the result's message as a toast.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.viewmodules.LoginPhoneViewModule;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.XYBindInfo;

import java.util.HashMap;

public class InputAccountDialog extends Dialog {
    private LoginAccountActivity activity;
    @BindView(R.id.new_psw1)
    EditText newPsw1;

    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_btn_border)
    BorderFrameLayout submitBtnBorder;


    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;

    public ViewModelProvider.Factory viewModelFactory;
    public LoginPhoneViewModule viewModel;

    private String account;

    public InputAccountDialog(Context context) {
        this(context, R.style.LoginDialog);
        // onCreate needs activity for injection and the view model, so construct through this
        // overload with a LoginAccountActivity.
        activity = (LoginAccountActivity) context;
    }

    public InputAccountDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_user);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        dialogBorder.showBorder();
        activity.getComponent().inject(this);
        viewModel = ViewModelProviders.of(activity, viewModelFactory).get(LoginPhoneViewModule.class);
        activity.getLifecycle().addObserver(viewModel);
        observeViewModel();
    }

    @OnFocusChange({ R.id.submit_btn })
    public void onFocused(View v, boolean hasFocus) {
        // Shows the submit button's border frame only while the button is focused.
        if (hasFocus)
            submitBtnBorder.showBorder();
        else
            submitBtnBorder.hideBorder();
    }

    private void observeViewModel() {
        viewModel.getBindResult().observe(activity, result -> {
            onLoginResult(result);
        });
    }
    private void onLoginResult(BaseResult result) {
        if (result.getCode() == 200) {
            // The next dialog is shown before this one closes, and its owner is set to the same
            // activity.
            SwitchTypeDialog dialog = new SwitchTypeDialog(activity);
            // On success the result data is cast to XYBindInfo, and the cast throws if it is
            // another type.
            dialog.setBindInfo((XYBindInfo)result.getData());
            dialog.setOwnerActivity(activity);
            dialog.show();
            dismiss();
        } else {
            CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        account = newPsw1.getText().toString().trim();
        // Input of only spaces trims to empty, so it shows a toast without calling the view model.
        if (TextUtils.isEmpty(account)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("账号不存在");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("xYAccount", account);
            viewModel.bindPhone(params);
        }
    }
}
