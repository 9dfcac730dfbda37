package com.lordalia.xiaoy.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.moduler.dialog.ExitAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: back on the main screen offers the quit recommendation; staying keeps it, exiting closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backOffersTheQuitRecommendation() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(2000);

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAppDialog && dialog.isShowing());
        assertTrue(TestDevice.texts(dialog.getWindow().getDecorView()).contains("王国守卫   点击查看详情"));

        dialog.findViewById(R.id.btnThinkAgain).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertTrue(main.isFinishing());
    }
}
