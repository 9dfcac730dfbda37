/*
 * Lets the signed-in user change their password, with a focus border drawn around each of the two
 * buttons. onCreate binds the views, injects the factory, gets a ResetPassWordViewModule,
 * registers it as a lifecycle observer and then observes its result. submitPasswordChange checks
 * the three inputs and passes a request map to the ViewModel, and a result with code 200 closes
 * the screen. When the account has a phone number, the form frame is hidden and a
 * ResetPasswordDialogFragment fills the phone frame instead.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.dialog.ResetPasswordDialogFragment;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.fragment.ContactCustomerDialogFragment;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModule;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.util.PasswordEncoder;
import com.xy51.libcommon.util.StringValidator;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The activity is its own focus listener, so onFocusChange shows or hides the border around each
 * of the two buttons.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.login_activity_bck1)
    ImageView loginActivityBck1;
    @BindView(R.id.login_activity_bck2)
    ImageView loginActivityBck2;
    @BindView(R.id.login_ed_user)
    EditText loginEdUser;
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
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.framelayout_phone)
    FrameLayout framelayoutPhone;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;

    /**
     * Set by getComponent().inject(this) in onCreate, and it must be set before
     * ViewModelProviders.of reads it on the next line.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * The three fields below hold the trimmed inputs, taken again on every submit and read only
     * inside submitPasswordChange.
     */
    private String loginName;
    private String loginPassword;
    private String confirmPassword;
    private ResetPassWordViewModule viewModel;

    /**
     * Starts the screen with no extras, because the activity reads nothing from its intent.
     */
    public static void go(final FragmentActivity context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView, because the binding looks up each @BindView id in the
        // inflated layout. The returned Unbinder is not kept.
        ButterKnife.bind(this);
        getComponent().inject(this);
        // The ViewModel is scoped to this activity, so a configuration change gets back the same
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ResetPassWordViewModule.class);
        getLifecycle().addObserver(viewModel);
        initViews();
        observeResult();
        StatisticsUtils.onEvent(this, "personal_cpwd_fpwd");
    }

    private void initViews() {
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
        loginCommit.setOnFocusChangeListener(this);
        findPsd.setOnFocusChangeListener(this);
        // With a non-empty phone number, the fragment takes over the phone frame and the password
        // form frame is hidden.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserData().getPhone())) {
            addFragment(R.id.framelayout_phone, new ResetPasswordDialogFragment());
            framelayout.setVisibility(View.GONE);
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    private void observeResult() {
        // Observed with this activity as lifecycle owner. Only code 200 finishes the activity; any
        // other code leaves the form open for another try.
        viewModel.getResult().observe(this, new Observer<BaseResult>() {
            @Override
            public void onChanged(@Nullable BaseResult baseResult) {
                handleResult(baseResult);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.getCode() == 200) {
                    finish();
                }
            }
        });
    }

    /**
     * Both buttons reach this method through the debounced listeners set up in the binding class.
     */
    @OnClick({R.id.login_commit, R.id.find_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_commit:
                submitPasswordChange();
                break;
            case R.id.find_psd:
                new ContactCustomerDialogFragment().show(getSupportFragmentManager(),"ContactCustomerDialogFragment");
                StatisticsUtils.onEvent(this,"personal_cpwd_service");
                break;
            default:
                break;
        }
    }
     private void submitPasswordChange() {
        loginName = loginEdUser.getText().toString().trim();
        loginPassword = loginEdPsd.getText().toString().trim();
        confirmPassword = psdAgain.getText().toString().trim();
        // The check runs on trimmed text, so a field holding only spaces counts as empty and shows
        // the 不能为空 toast.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPassword) || TextUtils.isEmpty(confirmPassword)) {
            CustomToast.getInstance(this).showText("不能为空");
        } else {

            // Both new entries must be 6 to 16 ASCII letters or digits. For example "abc123"
            // passes, while "abc12" (five characters) and "abc_123" fail and show 密码不符合规范.
            if (StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", loginPassword) &&
                    StringValidator.matchesPattern("^[a-zA-Z\\d]{6,16}$", confirmPassword)) {
                if (loginPassword.length() < 6 || loginPassword.length() > 16 || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                    CustomToast.getInstance(this).showText("密码应该在6-16位");
                } else if (!loginPassword.equals(confirmPassword)) {
                    CustomToast.getInstance(this).showText("新密码输入不一致");
                } else {
                    // The map sends the account id from AccountManager plus two
                    // PasswordEncoder-encoded values. At this point confirmPassword equals
                    // loginPassword, so either one gives the same newPassword.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("xYAccount", AccountManager.getInstance().getUserData().getXyAccount());
                    map.put("sourcePassword", PasswordEncoder.encode(loginName));
                    map.put("newPassword", PasswordEncoder.encode(confirmPassword));
                    viewModel.submitReset(map);
                }
            } else {
                // This toast uses the application context, while the other toasts use the
                // activity.
                CustomToast.getInstance(XiaoYApplication.get()).showText("密码不符合规范");
            }

        }

    }

    /**
     * Gaining focus shows the matching border and losing it hides the border. Other views are
     * ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case (R.id.login_commit):
                if (hasFocus) {
                    loginCommitBorder.showBorder();
                } else {
                    loginCommitBorder.hideBorder();
                }
                break;
            case (R.id.find_psd):
                if (hasFocus) {
                    findPsdBorder.showBorder();
                } else {
                    findPsdBorder.hideBorder();
                }
                break;
            default:
                break;
        }
    }
}
