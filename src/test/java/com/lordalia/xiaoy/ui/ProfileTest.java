package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.activity.SettingActivity;
import com.lordalia.xiaoy.ui.viewmodules.BindPhoneViewModule;
import com.lordalia.xiaoy.ui.viewmodules.ResetPassWordViewModule;
import com.xy51.libcommon.util.PasswordEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** The profile (beyond the sign-in and rename of fragment.PersonalCentreTest): phone binding, password change, logout, an empty nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Opens one of the personal tab's buttons: 0 coupons, 1 Y-coin records, 2 profile, 3 password, 4 phone. */
    static Activity open(Main2Activity main, int button) throws Exception {
        Session.click(((ViewGroup) main.findViewById(R.id.grid_btns)).getChildAt(button), 300);
        Activity screen = TestDevice.start(shadowOf(main).getNextStartedActivity());
        TestDevice.idle(1000);
        return screen;
    }

    private static void signInAccount(String name, String password) throws Exception {
        String encoded = PasswordEncoder.encode(password);
        Screens.server("/syhd/user/accountReg?userName=" + name + "&password=" + encoded);
        Session.signIn("userName=" + name + "&pwd=" + encoded);
    }

    private Dialog nicknameDialog(Main2Activity main) throws Exception {
        Activity info = open(main, 2);
        VerticalGridView rows = info.findViewById(R.id.gridview);
        rows.setSelectedPosition(2);
        TestDevice.idle(300);
        Session.click(rows.findViewHolderForAdapterPosition(2).itemView, 300);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Session.signIn("userName=13500135001&code=" + Session.SMS_CODE);
        Dialog nickname = nicknameDialog(Session.personalTab());
        Session.click(nickname.findViewById(R.id.submit_btn), 300);
        assertTrue(nickname.isShowing());
        assertEquals("昵称不能为空", Session.toast());
    }

    @Test
    public void accountBindsAPhoneBySmsCode() throws Exception {
        signInAccount("binder01", "secret01");
        Main2Activity main = Session.personalTab();
        Activity bind = open(main, 4);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13400134000");
        Session.click(bind.findViewById(R.id.get_code), 500);
        ((EditText) bind.findViewById(R.id.et_code)).setText(Session.SMS_CODE);
        Session.click(bind.findViewById(R.id.btn_submit), 2000);
        assertTrue(bind.isFinishing());
        assertTrue(Screens.server("/syhd/user/getPhoneBindByXYAccount?xYAccount=binder01").contains("13400134000"));
    }

    @Test
    public void aCodeRequestThatFailsStillPostsItsStatus() throws Exception {
        signInAccount("binder02", "secret01");
        Activity bind = open(Session.personalTab(), 4);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13400134001");
        // The network is down when the code is asked for.
        Screens.serverDown(() -> {
            Session.click(bind.findViewById(R.id.get_code), 1500);
            return null;
        });
        Fragment page = ((FragmentActivity) bind).getSupportFragmentManager().findFragmentById(R.id.fl_info);
        BindPhoneViewModule model = ReflectionHelpers.getField(page, "viewModel");
        assertEquals(Integer.valueOf(0), model.getStatus().getValue());
    }

    @Test
    public void aResetCodeRequestThatFailsStillPostsItsResult() throws Exception {
        Session.signIn("userName=13500135004&code=" + Session.SMS_CODE);
        Activity change = open(Session.personalTab(), 3);
        // Get-code has focus; OK asks for the code while the network is down.
        Screens.serverDown(() -> {
            TestDevice.press(change.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_CENTER);
            return null;
        });
        Fragment page = ((FragmentActivity) change).getSupportFragmentManager().findFragmentById(R.id.framelayout_phone);
        ResetPassWordViewModule model = ReflectionHelpers.getField(page, "viewModule");
        assertEquals(0, model.getLoginResult().getValue().getCode());
    }

    private static void logOut(Main2Activity main) throws Exception {
        Activity settings = TestDevice.start(new Intent(main, SettingActivity.class));
        Session.click(ReflectionHelpers.getField(settings, "logoutItem"), 300);
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete), 1500);
    }

    @Test
    public void passwordChangeNeedsMatchingEntriesAndTheOldPassword() throws Exception {
        signInAccount("changer01", "secret01");
        Main2Activity main = Session.personalTab();
        Activity change = open(main, 3);
        // The D-pad: the old password has focus; down to the new one, down to its repeat, down to submit.
        Window keys = change.getWindow();
        LoginTest.type(keys, "secret01");
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        LoginTest.type(keys, "newpass01");
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        LoginTest.type(keys, "newpass02");
        TestDevice.press(keys, 1000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("新密码输入不一致", Session.toast());

        ((EditText) change.findViewById(R.id.psd_again)).setText("newpass01");
        Session.click(change.findViewById(R.id.login_commit), 1500);
        assertTrue(change.isFinishing());
        assertTrue(Screens.server("/syhd/user/login?userName=changer01&pwd=" + PasswordEncoder.encode("newpass01")).contains("userTk"));

        // The token kept after the change is the one the logout ends.
        String token = AccountManager.getInstance().getLoginData().getUserTk();
        assertTrue(Screens.server("/syhd/user/getUserInfo?userTk=" + token).contains("changer01"));
        logOut(main);
        assertTrue(Screens.server("/syhd/user/getUserInfo?userTk=" + token).contains("token失效"));
    }

    @Test
    public void boundPhoneChangesThePasswordBySmsCode() throws Exception {
        Session.signIn("userName=13500135003&code=" + Session.SMS_CODE); // signing in by code binds the phone
        Activity change = open(Session.personalTab(), 3);
        // The D-pad: get-code has focus, OK; counting down it hands focus to the code box below; down to
        // the new password, down to its repeat, down to submit.
        Window keys = change.getWindow();
        View getCode = keys.getDecorView().findFocus();
        assertEquals(R.id.get_code, getCode.getId());
        assertTrue(getCode.getWidth() > 0);
        TestDevice.press(keys, 500, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.id.code_ed, keys.getDecorView().findFocus().getId());
        LoginTest.type(keys, Session.SMS_CODE);
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        LoginTest.type(keys, "renewed01");
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        LoginTest.type(keys, "renewed01");
        TestDevice.press(keys, 1500, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(change.isFinishing());
        assertTrue(Screens.server("/syhd/user/login?userName=13500135003&pwd=" + PasswordEncoder.encode("renewed01")).contains("userTk"));
    }

    @Test
    public void logoutInSettingsEndsTheSession() throws Exception {
        Session.signIn("userName=13500135002&code=" + Session.SMS_CODE);
        String token = AccountManager.getInstance().getLoginData().getUserTk();
        logOut(Session.personalTab());
        assertNull(AccountManager.getInstance().getUserData());
        assertTrue(Screens.server("/syhd/user/getUserInfo?userTk=" + token).contains("token失效"));
    }
}
