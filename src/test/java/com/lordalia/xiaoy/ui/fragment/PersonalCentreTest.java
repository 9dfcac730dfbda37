package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.ui.activity.MineInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** After a phone sign-in the personal tab shows the account, and its profile takes a new nickname. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Test
    public void signedInUserRenamesThemselves() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        main.showLoginDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone).performClick();
        Activity phone = TestDevice.start(shadowOf(main).getNextStartedActivity());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000000");
        phone.findViewById(R.id.get_code).performClick();
        ((EditText) phone.findViewById(R.id.et_code)).setText("123456");
        phone.findViewById(R.id.btn_submit).performClick();
        TestDevice.idle(3000);
        assertTrue(phone.isFinishing());

        main.getTopTabBarLayout().getPersonalView().requestFocus();
        TestDevice.idle(1000);
        List<String> texts = TestDevice.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("138****0000") && texts.contains("个人信息"));

        ((ViewGroup) main.findViewById(R.id.grid_btns)).getChildAt(2).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(MineInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity profile = TestDevice.start(info);
        RecyclerView rows = profile.findViewById(R.id.gridview);
        rows.scrollToPosition(2);
        TestDevice.idle(300);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.new_psw1)).setText("新名字");
        nickname.findViewById(R.id.submit_btn).performClick();
        TestDevice.idle(2000);
        assertFalse(nickname.isShowing());
        assertTrue(TestDevice.texts(rows).contains("昵称：新名字"));
    }
}
