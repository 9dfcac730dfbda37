/*
 * Startup screen that loads the stored device UUID, or derives and stores one on older Android
 * versions. It then hands header saving to a background executor and moves on without waiting. The
 * next screen opens from the main-thread handler, so it does not wait for the header job to
 * finish. With an mGameId extra the detail screen opens for that game; without one the cover
 * screen opens, and this screen finishes either way.
 */
package com.lordalia.xiaoy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.logger.lib.ApiLog;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.TimeTracker;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class GetGpuInfoActivity extends Activity {
    private String gameId = null;
    @Inject
    HeaderRepository headerRepository;
    @Inject
    JobExecutor executor;

    /**
     * handleMessage ignores the message code, so any message sent here opens the next screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openNextScreen();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start = System.currentTimeMillis();
        TimeTracker.start();
        setContentView(R.layout.activity_get_gpu);
        ((XiaoYApplication) getApplicationContext()).getApplicationComponent().inject(this);
        TimeTracker.log("component");
        initUuid();
        TimeTracker.log("getUUId");
        // Needs executor, which the component injection above fills, so this call must stay after
        // that injection.
        fetchHeadersAsync();
        TimeTracker.log("initHeaderAsync");
        ApiLog.print("GetGpu onCreate:" + (System.currentTimeMillis() - start));
    }

    /**
     * Runs on the executor thread. Each header value is logged, and the map is saved even when it
     * is null.
     */
    private void loadHeaders() {
        Map<String, String> headersMap = ApiHeaders.getInstance().getHeaders();
        if (headersMap != null) {
            for (String key : headersMap.keySet()) {
                DebugLog.info("GetGpuInfoActivity headersMap:" + headersMap.get(key));
            }
        } else {
            DebugLog.info("GetGpuInfoActivity headersMap:headersMap is null");
        }
        headerRepository.saveHeaders(headersMap);
    }

    private void fetchHeadersAsync() {
        // A failure to submit the job is logged and swallowed, so startup still moves on.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadHeaders();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ApiLog.print("initHeaderAsync error");
        }
        // Sent after the job is submitted, not after it finishes, so the next screen can open
        // while headers are still being saved.
        handler.sendEmptyMessage(100);
    }

    private void openNextScreen() {
        gameId = getIntent().getStringExtra("mGameId");
        DebugLog.warn("gameid:" + gameId);
        if (!TextUtils.isEmpty(gameId)) {
            Intent intent = new Intent();
            intent.putExtra("mGameId", gameId);
            intent.setClass(GetGpuInfoActivity.this, DetailActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GetGpuInfoActivity.this, CoverActivity.class);
            startActivity(intent);
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * A stored value always wins. Without one, an id is derived only below Marshmallow; on later
     * versions nothing is set here, and AppConstants.uuid keeps whatever value it already had.
     */
    private void initUuid() {
        String uuid = PreferenceHelper.getInstance(this).getString("user_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            AppConstants.uuid = uuid;
            DebugLog.debug(" GetGpuInfoActivity getUUId :" + uuid);
        } else {
            // No stored UUID: derive one from the telephony and Android ids
            TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (!ApiHeaders.isMarshmallowOrLater) {
                final String tmDevice, tmSerial, androidId;
                // Joining with an empty string turns a null id into the text "null", so hashCode
                // is never called on null.
                tmDevice = "" + tm.getDeviceId();
                tmSerial = "" + tm.getSimSerialNumber();
                androidId = "" + Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The Android id hash fills the high 64 bits. The device id hash is shifted into
                // the upper half of the low 64 bits and OR-ed with the SIM serial hash.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                uuid = deviceUuid.toString();
                DebugLog.debug("===========>>> tmDevice " + tmDevice);
                DebugLog.debug("===========>>> tmSerial " + tmSerial);
                DebugLog.debug("===========>>> androidId " + androidId);
                DebugLog.debug("===========>>> uniqueId " + uuid);
                AppConstants.uuid = uuid;
                // Stored so that later launches take the first branch and keep the same id.
                PreferenceHelper.getInstance(this).setString("user_uuid", uuid);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.warn("---------->>> this GetGpuInfoActivity is onDestroy");
    }
}
