package com.lordalia.xiaoy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback from the mine tab is sent, joins the history and comes back with it; the QR code is shown. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int rows(Activity feedback) {
        return ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The D-pad: focus starts on the text, which takes the words; down to the buttons, left to submit, OK. */
    private static void send(Activity feedback, String text) {
        EditText input = feedback.findViewById(R.id.et_feedback);
        assertEquals(input, feedback.getWindow().getDecorView().findFocus());
        input.setText(text);
        input.setSelection(text.length());
        TestDevice.press(feedback.getWindow(), 300, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.id.btn_submit, feedback.getWindow().getDecorView().findFocus().getId());
        TestDevice.press(feedback.getWindow(), 1500, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Before
    public void remoteOnly() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void sentFeedbackJoinsTheHistory() throws Exception {
        Main2Activity main = (Main2Activity) TestDevice.start(new Intent(app, Main2Activity.class));
        TestDevice.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        TestDevice.idle(1000);
        main.findViewById(R.id.tab_item_feedback).performClick();
        Activity feedback = TestDevice.start(shadowOf(main).getNextStartedActivity());
        TestDevice.idle(1000);
        assertNotNull(((ImageView) feedback.findViewById(R.id.iv_dimension)).getDrawable());
        int before = rows(feedback);

        send(feedback, "手柄 100% 没反应");
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_feedback)).getText().toString());
        assertEquals(before + 1, rows(feedback));
        assertTrue(TestDevice.texts(feedback.findViewById(R.id.recyclerView)).contains("手柄 100% 没反应"));

        Activity again = TestDevice.start(new Intent(app, FeedBackActivity.class));
        TestDevice.idle(1000);
        assertEquals(before + 1, rows(again));
        assertTrue(TestDevice.texts(again.findViewById(R.id.recyclerView)).contains("手柄 100% 没反应"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        Activity feedback = TestDevice.start(new Intent(app, FeedBackActivity.class));
        TestDevice.idle(1000);
        int before = rows(feedback);
        send(feedback, "");
        assertEquals(before, rows(feedback));
    }
}
