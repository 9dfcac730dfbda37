package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.TestDevice;
import com.lordalia.xiaoy.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void find(View v, String name, List<View> out) {
        if (v.getClass().getSimpleName().equals(name)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), name, out);
    }
    static void dump(View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v instanceof android.support.v7.widget.RecyclerView ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void xhome() throws Exception {
        Activity a = TestDevice.start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        TestDevice.idle(3000);
        List<View> items = new ArrayList<>();
        find(a.getWindow().getDecorView(), "SelectionItemWidget", items);
        System.out.println("ITEMS " + items.size());
        for (View v : items) { v.performClick(); TestDevice.idle(300); Intent n = shadowOf(a).getNextStartedActivity(); System.out.println("NEXT " + n + " " + (n == null ? "" : n.getExtras())); }
        System.out.println("TEXTS " + TestDevice.texts(a.getWindow().getDecorView()));
    }
    @Test
    public void classify() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        i.setAction("com.lordalia.xiaoy.gameSorting"); i.putExtra("key", "lbl_race"); i.putExtra("keyName", "赛车");
        Activity a = TestDevice.start(i);
        TestDevice.idle(4000);
        dump(a.findViewById(com.lordalia.xiaoy.R.id.container), "");
    }
    @Test
    public void search() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        i.setAction("com.lordalia.xiaoy.search");
        Activity a = TestDevice.start(i);
        TestDevice.idle(4000);
        System.out.println("TEXTS " + TestDevice.texts(a.getWindow().getDecorView()));
    }
    @Test
    public void topic() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TopicInnerActivity.class);
        i.putExtra("key", "tp01"); i.putExtra("topicName", "速度与激情");
        Activity a = TestDevice.start(i);
        TestDevice.idle(4000);
        System.out.println("TEXTS " + TestDevice.texts(a.getWindow().getDecorView()));
    }
    @Test
    public void detail() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        i.putExtra("mGameId", "g001");
        Activity a = TestDevice.start(i);
        TestDevice.idle(4000);
        System.out.println("TEXTS " + TestDevice.texts(a.getWindow().getDecorView()));
    }
    @Test
    public void necessary() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InstalledNecessaryActivity.class);
        Activity a = TestDevice.start(i);
        TestDevice.idle(4000);
        System.out.println("TEXTS " + TestDevice.texts(a.getWindow().getDecorView()));
    }
}
