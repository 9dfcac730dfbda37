package com.lordalia.xiaoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;
import com.lordalia.xiaoy.ui.activity.LoginPhoneActivity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login by account (after registering) and by WeChat QR from the personal tab; a wrong SMS code, an empty phone, a wrong password. (fragment.PersonalCentreTest signs in by SMS code.) */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Types into the focused box; the cursor stays after the text. */
    static void type(Window keys, String text) {
        EditText box = (EditText) keys.getDecorView().findFocus();
        box.setText(text);
        box.setSelection(text.length());
    }

    /** The D-pad: the phone box has focus; right to get a code, down to the code box, down to submit. */
    private Activity phoneLogin(Main2Activity main, String phone, String code) throws Exception {
        Activity login = Session.chooseLogin(main, R.id.btn_phone);
        Window keys = login.getWindow();
        type(keys, phone);
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_RIGHT);
        View getCode = keys.getDecorView().findFocus();
        assertEquals(R.id.get_code, getCode.getId());
        assertTrue(getCode.getWidth() > 0);
        TestDevice.press(keys, 500, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(getCode.isEnabled()); // counting down to the next code
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        type(keys, code);
        TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.btn_submit, keys.getDecorView().findFocus().getId());
        TestDevice.press(keys, 2000, KeyEvent.KEYCODE_DPAD_CENTER);
        return login;
    }

    @Test
    public void wrongSmsCodeLeavesTheUserSignedOut() throws Exception {
        Activity login = phoneLogin(Session.personalTab(), "13800138001", "654321");
        assertFalse(login.isFinishing());
        assertNull(AccountManager.getInstance().getUserData());
    }

    @Test
    public void aCodeRequestThatFailsStillPostsItsStatus() throws Exception {
        Activity login = Session.chooseLogin(Session.personalTab(), R.id.btn_phone);
        Window keys = login.getWindow();
        type(keys, "13800138001");
        // The network is down when the code is asked for.
        Screens.serverDown(() -> {
            TestDevice.press(keys, 300, KeyEvent.KEYCODE_DPAD_RIGHT);
            TestDevice.press(keys, 1500, KeyEvent.KEYCODE_DPAD_CENTER);
            return null;
        });
        assertEquals(Integer.valueOf(0), ((LoginPhoneActivity) login).loginPhoneViewModule.getStatus().getValue());
    }

    @Test
    public void emptyPhoneIsRefused() throws Exception {
        Activity login = Session.chooseLogin(Session.personalTab(), R.id.btn_phone);
        Session.click(login.findViewById(R.id.btn_submit), 300);
        assertEquals("手机号不能为空", Session.toast());
    }

    @Test
    public void registeredAccountSignsInAndIsRememberedWithItsPassword() throws Exception {
        Main2Activity main = Session.personalTab();
        Activity account = Session.chooseLogin(main, R.id.btn_yaccount);
        // The D-pad: down past the account, password and login to register, OK; in the dialog
        // the account, down to the password, down to submit.
        TestDevice.press(account.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog register = ShadowDialog.getLatestDialog();
        type(register.getWindow(), "player01");
        TestDevice.press(register.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        type(register.getWindow(), "secret01");
        TestDevice.press(register.getWindow(), 2500, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(register.isShowing());
        assertTrue(account.isFinishing());
        assertEquals("player01", AccountManager.getInstance().getUserData().getXyAccount());

        // Signed out, the account screen offers the remembered account and its password.
        AccountManager.logout();
        Activity again = TestDevice.start(new Intent(main, LoginAccountActivity.class));
        assertEquals("player01", ((EditText) again.findViewById(R.id.login_ed_user)).getText().toString());
        Session.click(again.findViewById(R.id.login_commit), 2000);
        assertTrue(again.isFinishing());
        assertEquals("player01", AccountManager.getInstance().getLoginData().getXyAccount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity account = Session.chooseLogin(Session.personalTab(), R.id.btn_yaccount);
        type(account.getWindow(), "nobody01");
        TestDevice.press(account.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN);
        type(account.getWindow(), "secret01");
        TestDevice.press(account.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(account.isFinishing());
        assertEquals("账号或密码错误", Session.toast());
    }

    @Test
    public void weChatQrSignsInOnceScanned() throws Exception {
        Activity weChat = Session.chooseLogin(Session.personalTab(), R.id.btn_weichat);
        TestDevice.idle(1000);
        assertNotNull(((ImageView) weChat.findViewById(R.id.iv_wechat_qr)).getDrawable());
        assertFalse(weChat.isFinishing());
        TestDevice.idle(6500);
        assertTrue(weChat.isFinishing());
        assertEquals("登录成功", Session.toast());
        assertNotNull(AccountManager.getInstance().getUserData());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
        Screens.server("/syhd/user/login?userName=13800138021&code=" + Session.SMS_CODE); // an account with its phone bound
        Activity account = Session.chooseLogin(Session.personalTab(), R.id.btn_yaccount);
        Session.click(account.findViewById(R.id.find_psd), 300);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.new_psw1)).setText("13800138021");
        Session.click(input.findViewById(R.id.submit_btn), 1000);
        Session.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_phoneNum), 500);
        // The D-pad in the find-by-phone dialog: get-code has focus, OK; counting down it hands focus to
        // the code box below; down to submit.
        Window byPhone = ((DialogFragment) ((FragmentActivity) account).getSupportFragmentManager()
                .findFragmentByTag("FindPswByPhoneDialog")).getDialog().getWindow();
        assertEquals(R.id.num_btn, byPhone.getDecorView().findFocus().getId());
        assertTrue(byPhone.getDecorView().findFocus().getWidth() > 0);
        TestDevice.press(byPhone, 500, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.id.num_edt, byPhone.getDecorView().findFocus().getId());
        type(byPhone, Session.SMS_CODE);
        TestDevice.press(byPhone, 1000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog newPassword = ShadowDialog.getLatestDialog();
        ((EditText) newPassword.findViewById(R.id.new_psw1)).setText("renewed01");
        ((EditText) newPassword.findViewById(R.id.new_psw2)).setText("renewed01");
        Session.click(newPassword.findViewById(R.id.submit_btn), 1500);
        assertFalse(newPassword.isShowing());

        ((EditText) account.findViewById(R.id.login_ed_user)).setText("13800138021");
        ((EditText) account.findViewById(R.id.login_ed_psd)).setText("renewed01");
        Session.click(account.findViewById(R.id.login_commit), 2000);
        assertTrue(account.isFinishing());
        assertEquals("13800138021", AccountManager.getInstance().getLoginData().getXyAccount());
    }
}
