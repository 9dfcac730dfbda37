package com.lordalia.xiaoy.moduler.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.revised.utils.LoginCache;
import com.lordalia.xiaoy.ui.activity.BaseActivity;
import com.lordalia.xiaoy.ui.activity.LoginAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login dialog's account choice leads to registering, which signs the new account in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {

    @Test
    public void registeringSignsTheNewAccountIn() throws Exception {
        BaseActivity main = (BaseActivity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.showLoginDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yaccount).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), next.getComponent().getClassName());

        Activity login = TestDevice.start(next);
        login.findViewById(R.id.register_user).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        ((EditText) register.findViewById(R.id.num_account)).setText("player01");
        ((EditText) register.findViewById(R.id.num_psw)).setText("short");
        register.findViewById(R.id.submit_btn).performClick();
        TestDevice.idle(1000);
        assertTrue(register.isShowing());

        ((EditText) register.findViewById(R.id.num_psw)).setText("secret01");
        register.findViewById(R.id.submit_btn).performClick();
        TestDevice.idle(3000);
        assertFalse(register.isShowing());
        assertTrue(login.isFinishing());
        assertEquals("player01", AccountManager.getInstance().getUserData().getNickName());
        assertTrue(LoginCache.loadLoginAccounts().containsKey("player01"));
    }
}
