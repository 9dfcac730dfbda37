package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.reflect.TypeToken;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.JsonUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** The personal tab, the account the stand-in server signs in, and the app's own toast. */
final class Session {

    static final String SMS_CODE = "123456";

    private Session() {
    }

    /** The home screen with the personal tab shown, as the D-pad reaches it. */
    static Main2Activity personalTab() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.getTopTabBarLayout().getPersonalView().requestFocus();
        TestDevice.idle(500);
        return main;
    }

    /** Clicks a view and lets the app run (ButterKnife takes one click per frame). */
    static void click(android.view.View view, long millis) {
        view.performClick();
        TestDevice.idle(millis);
    }

    /** Opens the login dialog from the personal tab and picks one way in. */
    static Activity chooseLogin(Main2Activity main, int button) throws Exception {
        click(main.findViewById(R.id.login_btn), 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(button), 300);
        return TestDevice.start(shadowOf(main).getNextStartedActivity());
    }

    /** Signs in at the stand-in server (login query: a phone and code, or an account and password) and keeps the session as the app keeps it. */
    static void signIn(String loginQuery) throws Exception {
        BaseResult<LoginData> login = JsonUtil.fromJsonType(Screens.server("/syhd/user/login?" + loginQuery),
                new TypeToken<BaseResult<LoginData>>() { });
        AccountManager.getInstance().saveLoginData(login.getData());
        BaseResult<UserData> user = JsonUtil.fromJsonType(Screens.server("/syhd/user/getUserInfo?userTk=" + login.getData().getUserTk()),
                new TypeToken<BaseResult<UserData>>() { });
        AccountManager.getInstance().saveUserData(user.getData());
    }

    /** The text the app's toast shows last. */
    static String toast() {
        return ((TextView) ReflectionHelpers.getField(CustomToast.getInstance(null), "messageView")).getText().toString();
    }
}
