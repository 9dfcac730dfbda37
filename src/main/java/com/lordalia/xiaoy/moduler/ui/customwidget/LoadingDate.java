/*
 * Placeholder shown while content loads. It inflates loading_date_item into itself, binds the
 * image, the message and two buttons, and calls updateState to pick the network or refresh
 * variant. The set-network button opens the system Wi-Fi picker through the hosting activity and
 * reports any failure with a toast. The refresh button gets whatever listener the caller passes to
 * setDateOnClickListener.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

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
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.activity.BaseActivity;

/**
 * 加载时的占位提示界面
 */
public class LoadingDate extends RelativeLayout {
    /** 提示图片 */
    private ImageView loadingImage;
    /** 提示文字 */
    private TextView messageText;
    /** 设置网络按钮 */
    public Button setNetButton;
    /** 重新刷新按钮 */
    public Button setDateButton;


    public LoadingDate(Context context) {
        this(context, null);
    }

    public LoadingDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Inflation must come before initViews, because its
     * findViewById calls look up the inflated children.
     */
    public LoadingDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.loading_date_item, this);
        initViews();
    }

    OnClickListener clickListener = v -> {
        onSetNetClick(v);
    };

    private OnClickListener dateClickListener;

    /**
     * Catches every exception from the launch, for example ClassCastException when the context is
     * not a BaseActivity, or ActivityNotFoundException when nothing handles the action. Either way
     * the tap ends in a toast instead of a crash.
     */
    private void onSetNetClick(View view) {
        try {
            openWifiSettings();
        } catch (Exception e) {
            showError(e);
        }
    }

    private void openWifiSettings() {
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("wifi_enable_next_on_connect", true);
        ((BaseActivity)getContext()).startActivityForResult(intent, 12);
    }

    private void showError(Exception e) {
        DebugLog.info(e.toString());
        CustomToast.getInstance(getContext()).showText("您的设备不支持该方式，请手动设置网络");
    }

    /**
     * Attaches the listener only when it is non-null and the button is bound. Passing null leaves
     * any listener already on the button in place.
     */
    public void setDateOnClickListener(OnClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
        if (dateClickListener != null && setDateButton != null){
            setDateButton.setOnClickListener(dateClickListener);
        }
    }

    /**
     * Picks the variant from the current network state, each with its own image. With a network,
     * the refresh button shows and the set-network button is gone; without one, it is the reverse.
     * Within this class it runs only at construction, so callers must call it again to reflect
     * later changes.
     */
    public void updateState() {
        if (NetworkUtils2.isNetworkAvailable()) {
            //假如说有网络
            messageText.setText("跑到外星球了，请尝试刷新界面");
            setNetButton.setVisibility(GONE);
            setDateButton.setVisibility(VISIBLE);
            loadingImage.setImageResource(R.drawable.loading_date_img);
        } else {
            //无网络
            messageText.setText("网络已经断开，请检查网路连接");
            setNetButton.setVisibility(VISIBLE);
            setDateButton.setVisibility(GONE);
            loadingImage.setImageResource(R.drawable.loading_date_refresh);
        }
    }

    private void initViews() {
        loadingImage = (ImageView) findViewById(R.id.iv_loading_date);
        messageText = (TextView) findViewById(R.id.tv_loading_date);
        setNetButton = (Button) findViewById(R.id.bt_loading_set_net);
        setDateButton = (Button) findViewById(R.id.bt_loading_set_date);

        setNetButton.setOnClickListener(clickListener);
        updateState();
    }


}
