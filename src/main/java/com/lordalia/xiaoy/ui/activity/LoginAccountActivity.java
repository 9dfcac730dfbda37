/*
 * Account-and-password login screen. On creation it fills in the first cached account and puts a
 * placeholder in the password field in place of the stored encoded password. On submit it either
 * reuses that stored value, when the account matches and the placeholder is untouched, or encodes
 * the typed password, then passes the parameters to LoginPresenter. A 200 login result caches the
 * account with the value that was sent, and a 200 user-info result closes the screen. Focus
 * changes on the three buttons toggle their borders, and clicks open the find-password or
 * registration dialogs.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.moduler.dialog.InputAccountDialog;
import com.lordalia.xiaoy.moduler.dialog.RegisterXyDialog;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.revised.utils.LoginCache;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.view.UserView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountActivity extends BaseActivity implements View.OnFocusChangeListener, UserView {
    @BindView(R.id.login_ed_user)
    EditText loginEdUser;
    @BindView(R.id.login_ed_psd)
    EditText loginEdPsd;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.find_psd)
    Button findPsd;
    @BindView(R.id.register_user)
    Button registerUser;
    @BindView(R.id.login_commit_border)
    BorderFrameLayout loginCommitBorder;
    @BindView(R.id.find_psd_border)
    BorderFrameLayout findPsdBorder;
    @BindView(R.id.register_user_border)
    BorderFrameLayout registerUserBorder;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;

    /**
     * Filled by getComponent().inject in initViews.
     */
    LoginPresenter presenter;
    /**
     * Maps account name to the stored encoded password. It may be null when nothing is cached, and
     * every use checks for that.
     */
    Map<String, String> savedAccounts;

    /**
     * Set on each submit and read again by renderLoginResult, so the cache entry matches the
     * latest submission.
     */
    private String account;
    private String password;
    /**
     * Created on first use and reused for later clicks.
     */
    InputAccountDialog findPsdDialog;

    /**
     * Holds the value that is actually sent as pwd. After a 200 login result the same value is
     * stored in the cache.
     */
    String encryptedPassword = "";

    /**
     * Starts this screen from any Context.
     */
    public static void go(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        loginCommit.setOnFocusChangeListener(this);
        findPsd.setOnFocusChangeListener(this);
        registerUser.setOnFocusChangeListener(this);

        // Injection runs here, after the focus listeners are set and before the presenter is used.
        getComponent().inject(this);//注入
        presenter.setView(this);

        savedAccounts = LoginCache.loadLoginAccounts();

        if (savedAccounts != null) {
            // Only the first key the map yields is used, because of the break at the end of the
            // loop body.
            for (String key : savedAccounts.keySet()) {
                loginEdUser.setText(key);
                String psd = savedAccounts.get(key);
                if (!TextUtils.isEmpty(psd)) {
                    // The real stored value never goes into the field. The six-dot placeholder
                    // only marks that a saved password exists, and the cursor is moved to its end.
                    loginEdPsd.setText("......");
                    loginEdPsd.setSelection(loginEdPsd.getText().toString().length());
                }
                break;
            }
        }


        loginEdUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the account also clears the password, so the placeholder cannot be sent
                // with a different account.
                if (TextUtils.isEmpty(loginEdUser.getText().toString().trim())) {
                    loginEdPsd.setText("");
                }
            }
        });
        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @OnClick({R.id.login_commit, R.id.find_psd, R.id.register_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_commit:
                // The event is logged before validation, so it counts empty submissions too.
                StatisticsUtils.onEvent(this, "xy_login_submit");
                account = loginEdUser.getText().toString().trim();
                password = loginEdPsd.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    CustomToast.getInstance(this).showTextWithDuration("未输入账号或密码", Toast.LENGTH_SHORT);
                } else {
                    // Example: if "demo" is cached and the field still shows "......", the stored
                    // value is sent. If the password is retyped as "abc",
                    // PasswordEncoder.encode("abc") is sent instead. Typing "......" by hand for a
                    // cached account also selects the stored value.
                    if (savedAccounts != null && savedAccounts.containsKey(account) && password.equals("......")) {
                        encryptedPassword = savedAccounts.get(account);
                    } else {
                        encryptedPassword = PasswordEncoder.encode(password);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userName", account);
                    params.put("pwd", encryptedPassword);
                    params.put("loginType", "U");
                    params.put("xyLoginType", "common");
                    presenter.login(params);
                }
                break;
            case R.id.find_psd:
                if (findPsdDialog == null) {
                    findPsdDialog = new InputAccountDialog(this);
                }
                findPsdDialog.show();
                StatisticsUtils.onEvent(this, "xy_login_findpwd");
                break;
            case R.id.register_user:
                // A new registration dialog is built on each click, with this activity as its
                // owner.
                RegisterXyDialog dialog = new RegisterXyDialog(this);
                dialog.setOwnerActivity(this);
                dialog.show();
                StatisticsUtils.onEvent(this, "xy_login_register");
                break;
        }
    }


    @Override
    public void onFocusChange(View view, boolean focused) {
        int id = view.getId();
        switch (id) {
            case R.id.login_commit:
                if (focused) {
                    loginCommitBorder.showBorder();
                } else {
                    loginCommitBorder.hideBorder();
                }
                break;
            case R.id.find_psd:
                if (focused) {
                    findPsdBorder.showBorder();
                } else {
                    findPsdBorder.hideBorder();
                }
                break;
            case R.id.register_user:
                if (focused) {
                    registerUserBorder.showBorder();
                } else {
                    registerUserBorder.hideBorder();
                }
                break;
        }
    }

    @Override
    public void renderLoginResult(BaseResult<LoginData> result) {
        // The account is cached only when the code is 200, using the account and encryptedPassword
        // from the latest submit.
        if (result.getCode() == 200) {
            CustomToast.getInstance(this).showText("登录成功");
            LoginCache.saveLoginAccount(account, encryptedPassword);
        }
    }


    @Override
    public void renderUserInfo(BaseResult<UserData> result) {
        // The screen closes only on a 200 user-info result.
        if (result.getCode() == 200) {
            finish();
        }
    }

    public void logout() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
