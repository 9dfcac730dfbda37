/*
 * Feedback screen that shows a QR code linking to a web feedback form with app and device details,
 * lists this device's earlier feedback, and lets the user type and send new feedback. Requests go
 * through the injected presenter, which reports back through the PostResultView callbacks:
 * renderFeedbackHistory puts past entries at the top of the adapter list, and renderPostResult
 * appends the text just sent. onCreate works in a fixed order: device fields before the QR URL is
 * built, views before listeners, and both before the history request whose result writes into the
 * adapter.
 */
package com.lordalia.xiaoy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.FeedbackAdapter;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.EncodeUtils;
import com.lordalia.xiaoy.moduler.Utils.PhoneState;
import com.lordalia.xiaoy.moduler.Utils.SignUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.presenter.FeedbackPresenter;
import com.lordalia.xiaoy.ui.view.PostResultView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.feedback.Feedback;
import com.xy51.libcommon.entity.feedback.FeedbackResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FeedBackActivity extends BaseActivity implements PostResultView {
    private ImageView qrImage;
    private TextView tipText;
    private BorderFrameLayout submitBorder, clearBorder;

    FeedbackAdapter feedbackAdapter;
    FeedbackPresenter presenter;

    private TextView descriptionText;
    private RelativeLayout editLayout;
    private EditText feedbackInput;
    private Button submitButton, cleanButton;

    /**
     * Read only in renderPostResult; while it is false, a successful post adds a local list entry.
     */
    private boolean submitted;

    private String appId = "1";
    private String versionName = XiaoYApplication.getVersionName();
    private String channelName = XiaoYApplication.getChannelName();
    private String osVersion = String.valueOf(Build.VERSION.SDK_INT);
    /**
     * Spaces become underscores, and an empty result falls back to "test". initDeviceInfo replaces
     * this with Build.MODEL before any use, and it also replaces vendor and osVersion.
     */
    private String deviceModel = !TextUtils.isEmpty(PhoneState.getModel().replaceAll(" ", "_"))
            ? PhoneState.getModel().replaceAll(" ", "_") : "test";
    private String vendor = Build.MANUFACTURER;
    /**
     * URL-encoded copy of the last submitted text. getPostParams sets it, and renderPostResult
     * shows it as the local list entry after a successful post.
     */
    private String encodedContent;

    /**
     * Shows the frame border around whichever button has focus. The text input also reports here
     * but matches neither branch, so it changes no border.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == submitButton) {
                if (hasFocus) {
                    submitBorder.showBorder();
                } else {
                    submitBorder.hideBorder();
                }
            } else if (v == cleanButton) {
                if (hasFocus) {
                    clearBorder.showBorder();
                } else {
                    clearBorder.hideBorder();
                }
            }
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsUtils.onEvent(FeedBackActivity.this, "feedback_submit");
            // TextUtils.isEmpty checks only the length, so text made only of spaces is still sent.
            if (TextUtils.isEmpty(feedbackInput.getText().toString())) {
                CustomToast.getInstance(getApplicationContext()).showText("请输入反馈信息");
            } else {
                submitFeedback();
            }
        }
    };
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            feedbackInput.setText("");
            StatisticsUtils.onEvent(FeedBackActivity.this, "feedback_del");
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection has to come first, because presenter is null until then and setView below
        // needs it.
        getComponent().inject(this);
        setContentView(R.layout.activity_feedback_new);
        versionName = XiaoYApplication.getVersionName();
        presenter.setView(this);

        initDeviceInfo();
        initViews();
        bindListeners();
        initData();


    }

    private void initDeviceInfo() {
        deviceModel = Build.MODEL;
        vendor = Build.BRAND;
        osVersion = NetworkUtils2.getSystemVersion();
    }

    /**
     * Encodes with UTF-8 form rules, so "TV Box 2" becomes "TV+Box+2". A null value becomes the
     * text "null" before it is encoded, and if encoding fails the raw text is used.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void initViews() {

        submitBorder = (BorderFrameLayout) findViewById(R.id.border_submit);
        clearBorder = (BorderFrameLayout) findViewById(R.id.border_clear);

        qrImage = (ImageView) findViewById(R.id.iv_dimension);//二维码图片
        tipText = (TextView) findViewById(R.id.tv_tip);

        descriptionText = (TextView) findViewById(R.id.tvDescription);
        editLayout = (RelativeLayout) findViewById(R.id.rlEdit);
        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        submitButton = (Button) findViewById(R.id.btn_submit);
        cleanButton = (Button) findViewById(R.id.btn_clean);


        // Starts with an empty list, which the history and post callbacks fill in place.
        feedbackAdapter = new FeedbackAdapter(this, null, new ArrayList<>());
        ((VerticalGridView) findViewById(R.id.recyclerView)).setAdapter(feedbackAdapter);

        // Every query value goes through encodeQueryValue, so spaces or symbols in the device
        // fields keep the URL valid.
        String url = "http://www.app.example:8888/wellalix/wap/feedback.html?appId=" + encodeQueryValue(appId) + "&ver=" + encodeQueryValue(versionName) + "&channel=" + encodeQueryValue(channelName) + "&os=" + encodeQueryValue(osVersion) + "&md=" + encodeQueryValue(deviceModel) + "&vendor=" + encodeQueryValue(vendor);
        showQrCode(qrImage, url);
    }

    /**
     * Builds an 82 dp code with a 10 by 10 dp app icon. If encoding throws WriterException, the
     * stack trace is printed and the image stays unset.
     */
    private void showQrCode(ImageView codeImg, String url) {
        try {
            codeImg.setImageBitmap(BitmapUtils.createQrCode(url, AutoSizeUtils.dp2px(this, 82), BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.icon_xiaoy_phone, AutoSizeUtils.dp2px(this, 10), AutoSizeUtils.dp2px(this, 10))));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the first page of this device's earlier feedback, signed like a post.
     */
    private void initData() {
        // The sign is computed over the other three entries before it is added. If signing throws,
        // the request is sent without a sign entry.
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "10");
        params.put("imei", EncodeUtils.encode(AppConstants.uuid));
        try {
            params.put("sign", SignUtils.sign(params));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        presenter.loadFeedbackHistory(params);
    }


    private void bindListeners() {

        feedbackInput.setOnFocusChangeListener(focusListener);
        submitButton.setOnClickListener(submitClickListener);
        cleanButton.setOnClickListener(clearClickListener);
        submitButton.setOnFocusChangeListener(focusListener);
        cleanButton.setOnFocusChangeListener(focusListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }


    private void submitFeedback() {
        presenter.submitFeedback(getPostParams());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void renderPostResult(String result) {
        // Runs for every post result, including one without "success", so the input is cleared and
        // the toast and statistics event fire in either case.
        feedbackInput.setText("");
        CustomToast.getInstance(getApplicationContext()).showText("亲~我们工作人员会火速处理，谢谢你的反馈！");
        StatisticsUtils.onEvent(this, "feedback_successs_count");

        setResult(Activity.RESULT_OK);
        // Success Post
        if (!submitted && result.contains("success")) {
            // Appends an entry with type 0 and the URL-encoded text, below the history that
            // renderFeedbackHistory inserts at the top.
            Feedback feedback = new Feedback();
            feedback.setFeedBackType(0);
            feedback.setContent(encodedContent);
            feedbackAdapter.getFeedbacks().add(feedback);
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    public void renderPageResult(FeedbackResult feedbackResult) {
    }

    @Override
    public void renderFeedbackHistory(FeedbackResult feedbackResult) {
        // Earlier feedback goes above what was sent since the screen opened.
        if ("success".equals(feedbackResult.getFlag()) && feedbackResult.getData() != null) {
            feedbackAdapter.getFeedbacks().addAll(0, feedbackResult.getData());
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {
    }

    @Override
    public void showLoading() {
        // With no network, no dialog is shown and the submit button stays clickable. hideLoading
        // re-enables the button in either case.
        if (NetworkUtils2.isNetworkAvailable()) {
            showLoadingDialog();
            submitButton.setClickable(false);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        submitButton.setClickable(true);
    }

    @Override
    public void showError() {
    }

    /**
     * Builds the signed body for a new post: imei and content are encoded with EncodeUtils, the
     * sign covers those two entries, and the sign is added last. If signing throws, the sign entry
     * is null. It also refreshes encodedContent for renderPostResult.
     */
    public HashMap<String, String> getPostParams() {
        HashMap<String, String> params = new HashMap<>();
        String uuid = AppConstants.uuid;
        params.put("imei", EncodeUtils.encode(uuid));
        params.put("content", EncodeUtils.encode(feedbackInput.getText().toString()));

        try {
            // Kept apart from the content parameter, because this form is for the local list entry
            // and not for the request.
            encodedContent = URLEncoder.encode(feedbackInput.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sign = null;
        try {
            sign = SignUtils.sign(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        params.put("sign", sign);

        return params;
    }

}
