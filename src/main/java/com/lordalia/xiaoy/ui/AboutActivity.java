/*
 * Shows the About screen, converting each view's size, margins and text size from fixed layout
 * values through XYApp scaling helpers. It also watches for a hidden key sequence. keyCodes holds
 * the D-pad keys still expected, onKeyDown removes one per press and refills the list on a
 * mismatch, and partway through a long toast shows version name, version code, channel and a
 * logger class name. onResume and onPause report page start and end to the Umeng analytics agent.
 */
package com.lordalia.xiaoy.ui;

import android.os.Bundle;
import android.support.v4.app.a;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.request.RequestHeaders;
import com.lordalia.xiaoy.utils.Logger2;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {
    private TextView websiteText;
    private TextView qqText3;
    private TextView qqText2;
    private TextView qqText1;
    private TextView descText;
    private ImageView qrImage;
    private View divider;
    /**
     * Keys still expected in the hidden sequence, front first; onKeyDown removes one per press.
     */
    private List<Integer> keyCodes = new ArrayList<>();

    /**
     * Falls back to "--" when the package lookup throws; getVersionCode likewise falls back to -1.
     */
    private String getVersionName() {
        String vName = "--";
        try {
            vName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vName;
    }

    private int getVersionCode() {
        int vCode = -1;
        try {
            vCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vCode;
    }

    /**
     * The same instance must go to removeCallbacks and postDelayed so that each correct press
     * cancels the earlier posting.
     */
    private Runnable resetTask = new AboutActivityRunner(this);

    /**
     * Refills the expected keys as three DPAD_RIGHT followed by three DPAD_DOWN, discarding
     * whatever was left.
     */
    final void resetKeySequence() {
        keyCodes.clear();
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        qrImage = (ImageView) findViewById(R.id.iv_dimension);
        // Each cast assumes the view's parent is a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        // Widths and left margins go through scaleWidth, while heights and top margins go through
        // scaleHeight.
        layoutParams.width = XYApp.scaleWidth(269);
        layoutParams.height = XYApp.scaleHeight(268);
        layoutParams.leftMargin = XYApp.scaleWidth(572);
        layoutParams.topMargin = XYApp.scaleHeight(299);
        qrImage.setLayoutParams(layoutParams);

        qrImage.setImageBitmap(a.a(getResources(), R.drawable.dimension, XYApp.scaleWidth(269), XYApp.scaleHeight(268)));

        descText = (TextView) findViewById(R.id.tv_desc);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) descText.getLayoutParams();
        layoutParams1.topMargin = XYApp.scaleHeight(603);
        layoutParams1.leftMargin = XYApp.scaleWidth(540);
        descText.setLayoutParams(layoutParams1);
        // TextView.setTextSize(float) takes the value as sp.
        descText.setTextSize(XYApp.scaleToDp(32));

        divider = findViewById(R.id.v_line);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        layoutParams2.topMargin = XYApp.scaleHeight(281);
        layoutParams2.leftMargin = XYApp.scaleWidth(923);
        layoutParams2.width = XYApp.scaleWidth(1);
        layoutParams2.height = XYApp.scaleHeight(377);
        divider.setLayoutParams(layoutParams2);

        qqText1 = (TextView) findViewById(R.id.tv_qq1);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) qqText1.getLayoutParams();
        layoutParams3.leftMargin = XYApp.scaleWidth(990);
        layoutParams3.topMargin = XYApp.scaleHeight(303);
        qqText1.setLayoutParams(layoutParams3);
        qqText1.setTextSize(XYApp.scaleToDp(42));

        qqText2 = (TextView) findViewById(R.id.tv_qq2);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) qqText2.getLayoutParams();
        layoutParams4.leftMargin = XYApp.scaleWidth(1103);
        layoutParams4.topMargin = XYApp.scaleHeight(381);
        qqText2.setLayoutParams(layoutParams4);
        qqText2.setTextSize(XYApp.scaleToDp(42));

        qqText3 = (TextView) findViewById(R.id.tv_qq3);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) qqText3.getLayoutParams();
        layoutParams5.leftMargin = XYApp.scaleWidth(1103);
        layoutParams5.topMargin = XYApp.scaleHeight(459);
        qqText3.setLayoutParams(layoutParams5);
        qqText3.setTextSize(XYApp.scaleToDp(42));

        websiteText = (TextView) findViewById(R.id.tv_website);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) websiteText.getLayoutParams();
        layoutParams6.leftMargin = XYApp.scaleWidth(990);
        layoutParams6.topMargin = XYApp.scaleHeight(605);
        websiteText.setLayoutParams(layoutParams6);
        websiteText.setTextSize(XYApp.scaleToDp(30));

        resetKeySequence();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An exhausted list yields 0, which is KEYCODE_UNKNOWN, so the next key after all six
        // mismatches and restarts the sequence.
        int pop = keyCodes.size() > 0 ? keyCodes.remove(0) : 0;
        if (pop != keyCode) {
            // The mismatched key is consumed rather than counted as a first key: a RIGHT pressed
            // when DOWN was expected leaves all six keys still required.
            resetKeySequence();
        } else {
            // 重设任务
            XYApp.getInstance().mainHandler.removeCallbacks(resetTask);
            XYApp.getInstance().mainHandler.postDelayed(resetTask, 500);
        }

        // Two keys remain after four correct presses (RIGHT, RIGHT, RIGHT, DOWN). A reset always
        // refills the list to six, so a mismatch never triggers the toast, and the last two DOWN
        // presses show nothing.
        if (keyCodes.size() == 2) {
            // LOGPath shows Logger2's class name, and isDebug is the fixed text "false".
            String info = String.format("VName:%s, VCode:%s, channel:%s, LOGPath:%s ,isDebug:%s", getVersionName(), getVersionCode(), RequestHeaders.getUmengChannel(), Logger2.class.getName(),
                    "false");
            ToastHelper.getInstance(this).showToast(info, Toast.LENGTH_LONG);
        }
        // The key is still passed to super, so the sequence does not swallow D-pad navigation.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // onPageEnd runs before super.onPause and onPageStart after super.onResume, so each page
        // start is paired with an end.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}
