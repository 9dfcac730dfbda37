/*
 * Collects a new password twice and submits it, with a phone number and SMS code set from outside,
 * to reset an account password. onCreate binds the views and takes the injected factory from the
 * owner LoginAccountActivity. It then gets a ResetPassWordViewModule scoped to that activity and
 * observes its result. The submit button validates the input and calls commitPassword, and the
 * dialog closes itself only when the observed result is 200. setPhoneNum and setSmsCode must be
 * called before submitting, or the submit stops without a message.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModule;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.PasswordEncoder;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Listens to focus on the submit button, so the button's surrounding border is drawn only while it
 * has focus.
 */
public class NewPassWordDialog extends Dialog implements View.OnFocusChangeListener {
    @BindView(R.id.new_psw1)
    EditText newPsw1;
    @BindView(R.id.new_psw2)
    EditText newPsw2;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.submit_btn_border)
    BorderFrameLayout submitBtnBorder;
    @BindView(R.id.dialog_border)
    BorderFrameLayout dialogBorder;

    /**
     * Filled by the owner activity's component in onCreate, and the view model cannot be created
     * before that injection.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    public ResetPassWordViewModule viewModel;

    public NewPassWordDialog(Context context) {
        this(context, R.style.LoginDialog);
    }

    public NewPassWordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private String firstPsw;
    private String secondPsw;
    /**
     * Starts as an empty string, so a submit before setSmsCode ends at the empty-code check.
     */
    private String smsCode = "";
    /**
     * Stays null until setPhoneNum is called, and the submit check treats null like empty.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_psw);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views are bound after setContentView so the ids resolve, and injection follows. Both
        // steps assume the owner activity is a LoginAccountActivity, or the cast throws.
        ButterKnife.bind(this);
        ((LoginAccountActivity) getOwnerActivity()).getComponent().inject(this);
        dialogBorder.showBorder();
        submitBtn.setOnFocusChangeListener(this);
        // Scoped to the owner activity, so anything else in that activity that asks for this class
        // gets the same instance, and the instance outlives a dismissed dialog.
        viewModel = ViewModelProviders.of((LoginAccountActivity) getOwnerActivity(), viewModelFactory).get(ResetPassWordViewModule.class);
        ((LoginAccountActivity) getOwnerActivity()).getLifecycle().addObserver(viewModel);
        // Must run after viewModel is assigned. The observer is tied to the activity's lifecycle,
        // not the dialog's.
        observeCommitResult();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                StatisticsUtils.onEvent(getContext(), "personal_xy_newpwd");
            }
        });
    }

    private void observeCommitResult() {
        viewModel.getCodeResult().observe((LoginAccountActivity) getOwnerActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                DebugLog.info("getCommitPswLiveData:" + integer);
                // Any other value leaves the dialog open for another attempt.
                if (200 == integer) {
                    dismiss();
                }
            }
        });
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Both entries are trimmed, so surrounding spaces are neither checked nor sent.
        firstPsw = newPsw1.getText().toString().trim();
        secondPsw = newPsw2.getText().toString().trim();

        if (TextUtils.isEmpty(firstPsw)) {
            CustomToast.getInstance(getOwnerActivity()).showTextWithDuration("密码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(secondPsw)) {
            CustomToast.getInstance(getOwnerActivity()).showTextWithDuration("密码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // Each entry must be 6 to 16 letters or digits: "abc123" passes, "abc12" is too short and
        // "abc_123" fails on the underscore.
        if (!StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", firstPsw) || !StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", secondPsw)) {
            CustomToast.getInstance(XiaoYApplication.get()).showText("密码不符合规范");
            return;
        }
        if (!firstPsw.equals(secondPsw)) {
            CustomToast.getInstance(getOwnerActivity()).showTextWithDuration("两次密码不一致", Toast.LENGTH_SHORT);
            return;
        }
        if (firstPsw.length() < 6 || secondPsw.length() < 6) {
            CustomToast.getInstance(getOwnerActivity()).showTextWithDuration("密码最少六位", Toast.LENGTH_SHORT);
            return;
        }
        // A missing phone number or code ends the submit with only a log line and no message to
        // the user.
        if (TextUtils.isEmpty(phoneNum)) {
            DebugLog.verbose("not find phoneNum when set new password");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            DebugLog.verbose("not find code when set new password");
            return;
        }

        // The password goes through PasswordEncoder before it is put in the request, and appName
        // is a fixed value.
        HashMap<String, String> commitMap = new HashMap<>();
        commitMap.put("appName", "XIAOY_PHONE");
        commitMap.put("phone", phoneNum);
        commitMap.put("password", PasswordEncoder.encode(firstPsw));
        commitMap.put("code", smsCode);
        viewModel.commitPassword(commitMap);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            submitBtnBorder.showBorder();
        } else {
            submitBtnBorder.hideBorder();
        }
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
