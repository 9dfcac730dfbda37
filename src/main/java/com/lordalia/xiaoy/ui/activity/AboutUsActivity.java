/*
 * Shows the app's version name and channel, and watches key presses for a hidden sequence. Each
 * key press takes the head of keyCodes. A match re-arms a reset on the shared application handler,
 * and a mismatch refills the list, so the sequence only counts when typed with gaps shorter than
 * delayMillis.
 */
package com.lordalia.xiaoy.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.AppManager;
import com.xy51.libcommon.base.RootActivity;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends RootActivity {

    private TextView versionText;

    /**
     * Expected key codes still to come, consumed from index 0. It starts empty and is first filled
     * through the mismatch path in onKeyDown.
     */
    private List<Integer> keyCodes = new ArrayList<>();
    private final int delayMillis = 500;
    /**
     * Re-posted after every matching key. If no key arrives within delayMillis it refills
     * keyCodes, so the sequence starts over.
     */
    private Runnable resetKeyTask = new Runnable() {
        @Override
        public void run() {
            initKeyCodes();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        this.versionText = (TextView) findViewById(R.id.tv_version);

        this.versionText.setText("version: " + this.getVersionName() + " " + this.getChannelName());
    }

    /**
     * Returns "--" when the package lookup throws. getVersionCode uses -1 the same way.
     */
    private String getVersionName() {
        String versionName = "--";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private int getVersionCode() {
        int versionCode = -1;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private String getChannelName() {
        return ApiHeaders.getChannel();
    }

    /**
     * Six entries: three of one code, then three of another. onKeyDown matches them strictly in
     * order.
     */
    private void initKeyCodes() {
        keyCodes.clear();
        keyCodes.add(22);
        keyCodes.add(22);
        keyCodes.add(22);
        keyCodes.add(20);
        keyCodes.add(20);
        keyCodes.add(20);
        DebugLog.debug("AboutActivity.initKeyCodes ");
    }

    // Hidden key sequence: build info after four matching keys, debug action after all six.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An empty list yields 0, which never matches a real key, so it refills. Trace: the first
        // press on a fresh screen mismatches and fills six entries. Four matching presses then
        // leave two, which shows the toast. Two more leave zero, which uninstalls when
        // DebugLog.enabled is set. Any wrong key in between restarts from six.
        int currentKey = 0;
        if (keyCodes.size() > 0) {
            currentKey = keyCodes.remove(0);
        }

        if (currentKey != keyCode) {
            initKeyCodes();
        } else {
            XiaoYApplication.get().getHandler().removeCallbacks(resetKeyTask);
            XiaoYApplication.get().getHandler().postDelayed(resetKeyTask, delayMillis);
        }

        if (keyCodes.size() == 2) {
            DebugLog.debug("AboutActivity done " + keyCodes.size());
            Toast.makeText(this,
                    String.format("VName:%s, VCode:%s, channel:%s, LOGPath:%s ,isDebug:%s",
                            getVersionName(),
                            getVersionCode(),
                            getChannelName(),
                            DebugLog.class.getName(),
                            String.valueOf(DebugLog.enabled)),
                    Toast.LENGTH_LONG).show();
        } else if (keyCodes.size() == 0 && DebugLog.enabled) {
            DebugLog.debug("AboutActivity done ");
            AppManager.getInstance().uninstallSelf();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
