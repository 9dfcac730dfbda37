/*
 * A placeholder shown when data has not loaded. It displays a message and a button chosen by
 * network state, and on click it either calls a retry listener or opens the Wi-Fi picker.
 * startLoading hides everything and starts a TickTimer with 1000; when the timer fires, onTimeout
 * shows the loading animation. stopLoading pauses the timer and hides all parts.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.activity.BaseActivity;
import com.xy51.libcommon.util.TickTimer;

public class NewLoadingDate extends LinearLayout {

    /**
     * The button's click is routed to onButtonClick through this method reference.
     */
    View.OnClickListener clickListener = this::onButtonClick;

    public NewLoadingDate(Context context) {
        this(context, null);
    }

    public NewLoadingDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLoadingDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.new_loading_date_item, this);
        initViews();

    }

    TextView messageText;
    Button actionButton;
    BorderFrameLayout borderLayout;
    SimpleDraweeView loadingAnim;

    private void initViews() {
        messageText = (TextView) findViewById(R.id.tv_loading_date);
        actionButton = (Button) findViewById(R.id.bt_loading_button);
        borderLayout = (BorderFrameLayout) findViewById(R.id.bt_loading_border);
        loadingAnim = (SimpleDraweeView) findViewById(R.id.ld_loading_anim);
        actionButton.setOnClickListener(clickListener);
        FrescoUtils.loadUri(NetworkUtils2.getResourceUri(getContext(), R.drawable.animation_loading), loadingAnim);
        // The timer callback is onTimeout. The timer is only started by startLoading and paused by
        // onTimeout and stopLoading.
        countdownTimer = new TickTimer(this::onTimeout);
        // The view shows a network-dependent message as soon as it is constructed.
        showStatus();
    }

    private TickTimer countdownTimer;

    // When the timer fires, show the loading animation and stop the timer.
    private void onTimeout() {
        loadingAnim.setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        borderLayout.setVisibility(GONE);
        countdownTimer.pause();
    }

    private void onButtonClick(View v) {
        // The action is chosen by the button's current label, which showStatus sets. The labels
        // here and in showStatus must stay identical.
        if (actionButton.getText().equals("点击重试")) {
            if (dataLoadingListener != null) {
                // Without a listener, a retry click does nothing.
                dataLoadingListener.loadingDate();
            }
            return;
        } else {
            try {
                // Both a context that is not a BaseActivity and a failure to start the activity
                // are caught here and shown as a toast.
                openWifiSettings();
            } catch (Exception e) {
                showError(e);
            }
        }
    }

    public void startLoading() {
        loadingAnim.setVisibility(GONE);
        messageText.setVisibility(GONE);
        borderLayout.setVisibility(GONE);
        // startLoading hides every part, so nothing is visible until the timer fires.
        countdownTimer.start(1000);

    }

    /**
     * Shows the animation at once, without waiting for the timer.
     */
    public void showLoadingAnim() {
        loadingAnim.setVisibility(View.VISIBLE);
        messageText.setVisibility(GONE);
        borderLayout.setVisibility(GONE);

    }

    public void stopLoading() {
        countdownTimer.pause();
        loadingAnim.setVisibility(GONE);
        messageText.setVisibility(GONE);
        borderLayout.setVisibility(GONE);
    }

    private void openWifiSettings() {
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        intent.putExtra("extra_prefs_show_button_bar", true);
        // Extras asking the Wi-Fi picker to show its button bar and to continue once a network
        // connects. The result comes back with request code 12.
        intent.putExtra("wifi_enable_next_on_connect", true);
        ((BaseActivity) getContext()).startActivityForResult(intent, 12);
    }

    private void showError(Exception e) {
        DebugLog.info(e.toString());
        CustomToast.getInstance(getContext()).showText("您的设备不支持该方式，请手动设置网络");
        return;
    }

    public void showStatus() {
        // A connected network offers a retry; no connection offers the network settings.
        if (NetworkUtils2.isNetworkConnected()) {
            messageText.setText("数据未加载,是否去重新加载?");
            actionButton.setText("点击重试");
        } else {
            messageText.setText("网络未连接,是否去设置?");
            actionButton.setText("设置网络");
        }
        loadingAnim.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        borderLayout.setVisibility(VISIBLE);
    }

    private DataLoadingListener dataLoadingListener;

    public void setDataLoadindListener(DataLoadingListener dataLoadingListener) {
        this.dataLoadingListener = dataLoadingListener;
    }


    public interface DataLoadingListener {
        void loadingDate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus,
                                  int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            borderLayout.showBorder();
        } else {
            borderLayout.hideBorder();
        }

    }


    @Override
    public View focusSearch(int direction) {
        // Moving up hands focus to the tab bar provider's view whenever a provider is set.
        if (direction == View.FOCUS_UP && topTabFocusListener != null) {
            return topTabFocusListener.getFocusView();
        }
        // Left and right return null, so focus does not leave this view sideways.
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            return super.focusSearch(direction);
        } else {
            return null;
        }
    }

    private TabBarProvider topTabFocusListener;

    public void setTopTabFocusListener(TabBarProvider topTabFocusListener) {
        this.topTabFocusListener = topTabFocusListener;
    }
}
