/*
 * On creation it shows a ch view made with this activity as its content. After 100 ms it sends
 * empty message 0 to its cg handler.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class GetGpuInfoActivity extends Activity {
    /**
     * Static, so one value is shared by every instance.
     */
    static String gpuInfo;
    private Handler handler = new cg(this);
    SharedPreferences prefs;


    String gpuName = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ch(this, this));
        this.handler.sendEmptyMessageDelayed(0, 100);
    }
}
