/*
 * Base activity that reports each screen's resume and pause to two analytics hooks, naming the
 * page after the concrete subclass.
 */
package com.xy51.libcommon.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.xy51.libcommon.StatisticsUtils;

public abstract class RootActivity extends AppCompatActivity {
    /**
     * Runtime subclass name, so every subclass reports under its own page name.
     */
    public String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The same TAG goes in as both page arguments, matching the pause call below.
        StatisticsUtils.onPageResume(this,TAG,TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause(this,TAG,TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
