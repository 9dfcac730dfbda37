/*
 * Shows the About screen, positioning and sizing its text through the application's scaling
 * helpers, and listens for a hidden D-pad sequence. Key presses are matched one at a time against
 * a queue of three RIGHT codes followed by three DOWN codes. A mismatch refills the queue, and a
 * pause longer than 500 ms also refills it through a delayed runnable. After three RIGHT presses
 * and one DOWN press, a toast shows version, channel and logging details. After all six presses,
 * with logging enabled, AppManager is asked to uninstall the app.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.AppManager;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends Activity{
    /**
     * Remaining expected key codes, consumed from the front; empty until the first key press fills
     * it.
     */
    private List<Integer> keyCodes = new ArrayList<>();
    /**
     * Longest pause in milliseconds allowed between matching presses before the queue is refilled.
     */
    private final int clickDuring = 500;

    private TextView declare;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        init();
    }

    /**
     * 初始化Views和Layout
     */
    private void init(){
        declare = (TextView) findViewById(R.id.declare);
        RelativeLayout.LayoutParams declareLayoutParams = (RelativeLayout.LayoutParams) declare.getLayoutParams();
        // Margins and text sizes come from fixed values passed through XiaoYApplication's scaling
        // helpers.
        declareLayoutParams.topMargin = XiaoYApplication.int4scalY(378);
        declare.setTextSize(XiaoYApplication.px2sp(64.0F));

        content = (TextView) findViewById(R.id.content);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        contentLayoutParams.topMargin = XiaoYApplication.int4scalY(58);
        content.setTextSize(XiaoYApplication.px2sp(38.0F));


    }
    /**
     * Both version getters read the app's own PackageInfo; any exception is printed and replaced
     * by "--" or -1.
     */
    private String getVersionName()
    {
        try{
            PackageManager pm = this.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(this.getPackageName() ,0);
            return pkgInfo.versionName;
        }catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    private int getVersionCode() {

        try{
            PackageManager pm = this.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(this.getPackageName() ,0);
            return pkgInfo.versionCode;
        }catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private String getChannel(){
        return ApiHeaders.getChannel();
    }

    private void initKeyCodes() {
        keyCodes.clear();
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);

        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        MLog.d("AboutActivity.initKeyCodes ");
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initKeyCodes();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An empty queue yields 0, which matches no key, so the first press only fills the queue;
        // for example, a first RIGHT press is not counted, and the sequence starts with the next
        // press.
        int code = 0;
        if (keyCodes.size() > 0) {
            code = keyCodes.remove(0);
        }
        if (code != keyCode) {
            initKeyCodes();
        } else {
            // Each match restarts the 500 ms timer, so the queue is refilled if the next key comes
            // later than that.
            XiaoYApplication.get().getHandler().removeCallbacks(runnable);
            XiaoYApplication.get().getHandler().postDelayed(runnable, clickDuring);
        }
        // Size 2 means three RIGHT presses and one DOWN press have matched; size 0 means all six
        // have.
        if ((keyCodes.size() == 2)) {
            MLog.d("AboutActivity done "+keyCodes.size());
            String msg = String.format("VName:%s, VCode:%s, channel:%s, LOGPath:%s ,isDebug:%s", getVersionName(),
                    getVersionCode(), getChannel(), MLog.class.getName(),String.valueOf(MLog.isShowLog));
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }else if (keyCodes.size()==0){
            if (MLog.isShowLog){
                MLog.d("AboutActivity done ");
                AppManager.getInstance().uninstallSelf();
            }
        }

        // Keys are passed on to the superclass whether or not they match.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
