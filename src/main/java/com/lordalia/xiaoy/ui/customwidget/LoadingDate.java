/*
 * Shows a placeholder for content that failed to load, with a message and one of two buttons
 * chosen by the current network state. The constructor inflates the layout into this view, then
 * initView finds the children, scales text and sizes, wires the network-settings button and calls
 * refreshView once. The reload button gets its handler later through setDateOnClickListener.
 * Callers can run refreshView again to switch between the "no network" and "not loaded" states.
 */
package com.lordalia.xiaoy.ui.customwidget;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.view.activity.BaseActivity;

public class LoadingDate extends RelativeLayout {
    private ImageView iv_loading_date;
    private TextView tv_loading_date;
    /**
     * Kept so the caller's reload handler survives, but only bt_loading_set_date ever receives it.
     */
    private View.OnClickListener dateOnClickListener;
    public Button bt_loading_set_net, bt_loading_set_date;


    public LoadingDate(Context context) {
        this(context, null);
    }

    public LoadingDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view must come before initView, or every findViewById there would
        // return null.
        LayoutInflater.from(context).inflate(R.layout.loading_date_item, this);
        initView();

    }

    /**
     * Passing null clears the field but leaves whatever listener the button already had, because
     * only a non-null listener is set on the button.
     */
    public void setDateOnClickListener(View.OnClickListener dateOnClickListener) {
        this.dateOnClickListener = dateOnClickListener;
        if (dateOnClickListener != null && bt_loading_set_date != null) {
            bt_loading_set_date.setOnClickListener(dateOnClickListener);
        }
    }

    /**
     * Exactly one button is visible after each call: with a network the reload button shows,
     * without one the Wi-Fi settings button shows. The message text changes to match.
     */
    public void refreshView() {
        if (NetworkUtils.isNetworkAvailable()) {
            tv_loading_date.setText("数据未加载,是否去重新加载?");
            bt_loading_set_net.setVisibility(GONE);
            bt_loading_set_date.setVisibility(VISIBLE);
        } else {
            tv_loading_date.setText("网络未连接,是否去设置?");
            bt_loading_set_net.setVisibility(VISIBLE);
            bt_loading_set_date.setVisibility(GONE);
        }
    }

    //无网络--去设置
    OnClickListener netOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the system Wi-Fi picker through the hosting activity, which must be a
            // BaseActivity. The result comes back to that activity with request code 12.
            Intent intent = new Intent();
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("wifi_enable_next_on_connect", true);
            ((BaseActivity) getContext()).startActivityForResult(intent,12);
        }
    };

    private void initView() {
        iv_loading_date = (ImageView) findViewById(R.id.iv_loading_date);
        tv_loading_date = (TextView) findViewById(R.id.tv_loading_date);
        bt_loading_set_net = (Button) findViewById(R.id.bt_loading_set_net);
        bt_loading_set_date = (Button) findViewById(R.id.bt_loading_set_date);

        // The text sizes start as design pixel values (60 for the message, 36 for the buttons) and
        // are converted through px2sp.
        tv_loading_date.setTextSize(XiaoYApplication.px2sp(60.0F));
        bt_loading_set_net.setTextSize(XiaoYApplication.px2sp(36.0F));
        bt_loading_set_date.setTextSize(XiaoYApplication.px2sp(36.0F));

        // The children were inflated into this RelativeLayout, so their params are
        // RelativeLayout.LayoutParams. Changing them here, before the first layout pass, is enough
        // for them to take effect.
        RelativeLayout.LayoutParams iv_lp = (RelativeLayout.LayoutParams) iv_loading_date.getLayoutParams();
        iv_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon's 234×155 design size is scaled separately on each axis by int4scalX and
        // int4scalY.
        iv_lp.width = XiaoYApplication.int4scalX(234);
        iv_lp.height = XiaoYApplication.int4scalY(155);

        RelativeLayout.LayoutParams tv_lp = (RelativeLayout.LayoutParams) tv_loading_date.getLayoutParams();
        tv_lp.topMargin = XiaoYApplication.int4scalY(60);
        tv_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams bt_lp = (RelativeLayout.LayoutParams) bt_loading_set_net.getLayoutParams();
        bt_lp.topMargin = XiaoYApplication.int4scalY(120);
        bt_lp.width = XiaoYApplication.int4scalX(236);
        bt_lp.height = XiaoYApplication.int4scalY(82);
        bt_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The reload button uses the same size and margin as the network button because only one
        // of them is visible at a time.
        RelativeLayout.LayoutParams bt_lp1 = (RelativeLayout.LayoutParams) bt_loading_set_date.getLayoutParams();
        bt_lp1.topMargin = XiaoYApplication.int4scalY(120);
        bt_lp1.width = XiaoYApplication.int4scalX(236);
        bt_lp1.height = XiaoYApplication.int4scalY(82);
        bt_lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bt_loading_set_net.setOnClickListener(netOnClickListener);
        // Called last, once both buttons exist, so the first state matches the network at
        // construction time.
        refreshView();

    }
}
