/*
 * Runs a TV-style feedback screen: on creation it gets a presenter by injection, fills device
 * fields, shows a QR code for a web feedback form carrying those fields, sizes each view in scaled
 * pixels and requests the first page of feedback history. The presenter answers through the
 * IFeedBackView callbacks: renderFeedbackHistory rebuilds the list, renderPageResult inserts an
 * older page at the front, and renderPostResult handles a submitted message. The paging state in
 * page and continueLoad is shared by these callbacks and by onKeyDown, which asks for another page
 * when up is pressed on the first row. History requests and submissions both send maps that hold
 * the encoded device id and a signature.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.moduler.Utils.PhoneState;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.EncodeUtils;
import com.lordalia.xiaoy.moduler.Utils.SignUtils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.FeedbackAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.feedback.Feedback;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.lordalia.xiaoy.listener.FocusChildListener;
import android.support.v7.widget.DividerItemDecoration;
import com.lordalia.xiaoy.ui.customwidget.ClientAnswerWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.view.irenderview.IFeedBackView;
import com.lordalia.xiaoy.view.presenter.FeedBackPresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 反馈
 *
 */

public class FeedBackActivity extends BaseActivity implements IFeedBackView {

    /**
     * Query values for the QR-code URL; getData overwrites md, vendor and os before initViews
     * reads them, and onCreate reads ver again.
     */
    private String appId = "1";
    private String ver = XiaoYApplication.getVersionName();
    private String channel = XiaoYApplication.getChannelName();
    private String os = "" + Build.VERSION.SDK_INT;
    private String md = TextUtils.isEmpty(PhoneState.getModel().replaceAll(" ", "_")) ? "test" : PhoneState.getModel().replaceAll(" ", "_");
    private String vendor = Build.MANUFACTURER;

    /**
     * Left null until getComponent().inject(this) runs in onCreate; setFeeDBackView and every
     * later request depend on it.
     */
    @Inject
    FeedBackPresenter feedBackPresenter;
    private EditText et_feedback;
    private Button btn_submit;
    private Button btn_clean;
    FeedbackAdapter feedbackAdapter;
    private ImageView iv_dimension;
    private RelativeLayout rl_dimension;
    private RelativeLayout rl_holder;
    private ImageView iv_bg;
    private TextView tvDescription;
    private RelativeLayout rlFeedbackHistory;
    private VerticalGridView recyclerView;
    private RelativeLayout rlEdit;
    private TextView tv_tip;
    /**
     * Set to true when the empty-history placeholder is shown, so that renderPostResult reloads
     * the history instead of adding the sent text to a list that was never built.
     */
    private boolean tipFlag;
    /**
     * Placeholder added to rlFeedbackHistory when no history comes back; it is removed again once
     * a non-empty result arrives.
     */
    ClientAnswerWidget clientAnswerWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, because the next presenter call would fail on a null field.
        getComponent().inject(this);
        setContentView(R.layout.activity_feedback_new);
        ver = XiaoYApplication.getVersionName();
        feedBackPresenter.setFeeDBackView(this);

        // Order matters: getData sets md, vendor and os before initViews builds the QR URL from
        // them, initViews finds the views that initSize resizes, and the history load comes last
        // because its callbacks use recyclerView.
        getData();
        initViews();
        initSize();
        loadFeedbackHistoryData();

        // Both analytics trackers get the page-start event under the same key.
        MobclickAgent.onPageStart("feedback_page_count");
        Analysis.onPageStart("feedback_page_count");
    }

    /**
     * Replaces the values set at field initialisation; vendor becomes the brand rather than the
     * manufacturer, and os becomes a readable label.
     */
    private void getData() {
        md = Build.MODEL;
        vendor = Build.BRAND;//手机品牌
        os = getSDKStr(); //用户当前系统版本
    }

    /**
     * Maps only the listed API levels to labels; any other level, for example 21, falls through to
     * default and returns an empty string.
     */
    private String getSDKStr() {
        String str = "";
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.CUPCAKE:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
                str = "Android 4.0";
                break;
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                str = "Android 4.0.3";
                break;
            case Build.VERSION_CODES.JELLY_BEAN:
                str = "Android 4.1";
                break;
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                str = "Android 4.2";
                break;
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                str = "Android 4.3";
                break;
            case Build.VERSION_CODES.KITKAT:
                str = "Android 4.4";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Also stores the two drawables that onFocusChangeListener swaps as rlEdit backgrounds, then
     * renders the feedback-form URL as a QR bitmap with a small icon built into it.
     */
    private void initViews(){
        etGetFocus = R.drawable.focus_scale_bg;
        etLostFocus = R.drawable.ic_projection_default_unselected;
        iv_bg = (ImageView) findViewById(R.id.iv_bg);

        rl_dimension = (RelativeLayout) findViewById(R.id.rl_dimension);
        iv_dimension = (ImageView) findViewById(R.id.iv_dimension);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        rl_holder = (RelativeLayout) findViewById(R.id.rl_holder);

        tvDescription = (TextView) findViewById(R.id.tvDescription);

        rlFeedbackHistory = (RelativeLayout) findViewById(R.id.rlFeedbackHistory);
        recyclerView = (VerticalGridView) findViewById(R.id.recyclerView);

        rlEdit = (RelativeLayout) findViewById(R.id.rlEdit);
        et_feedback = (EditText) findViewById(R.id.et_feedback);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_clean = (Button) findViewById(R.id.btn_clean);

        try {
            // The device-derived query values (os, md and vendor) are URL-encoded as UTF-8.
            String data = "http://www.feedback.example:8888/wellalix/wap/feedback.html?appId=" + appId + "&ver=" + ver + "&channel=" + channel + "&os=" + URLEncoder.encode(os, "utf-8") + "&md=" + URLEncoder.encode(md, "utf-8") + "&vendor=" + URLEncoder.encode(vendor, "utf-8");
            // The QR code is 245 scaled units square, with the ic_feedback_code image drawn at 25
            // by 25 scaled units. If the text cannot be encoded, the ImageView is left without a
            // bitmap.
            iv_dimension.setImageBitmap(BitmapUtils.createQrCode(data, XiaoYApplication.int4scalX(245),
                    BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.ic_feedback_code, XiaoYApplication.int4scalX(25), XiaoYApplication.int4scalX(25))));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the padding of the ic_feedback_border nine-patch and sets fixed scaled sizes for the
     * left QR panel and the right history, edit and button panels; int4scalX mostly scales widths
     * and int4scalY heights.
     */
    private void initSize() {

        //计算九宫格内容区域：
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_feedback_border);
        // The decoded resource has to be a nine-patch for the chunk to exist; it supplies the
        // padding used for the iv_bg margins below.
        byte[] chunk = mBitmap.getNinePatchChunk();
        Rect mPaddings = NinePatchChunk.parse(chunk).padding;
        MLog.e("=======>>> " + mPaddings.left + "=" + mPaddings.top + "=" + mPaddings.right + "=" + mPaddings.bottom);

        //左边区域
        RelativeLayout.LayoutParams rl_dimensionLayoutParams = (RelativeLayout.LayoutParams) rl_dimension.getLayoutParams();
        rl_dimensionLayoutParams.width = XiaoYApplication.int4scalX(388);
        rl_dimensionLayoutParams.height = XiaoYApplication.int4scalX(848);
        rl_dimensionLayoutParams.topMargin = XiaoYApplication.int4scalY(74);
        rl_dimensionLayoutParams.leftMargin = XiaoYApplication.int4scalX(360);

        RelativeLayout.LayoutParams iv_dimensionLayoutParams = (RelativeLayout.LayoutParams) iv_dimension.getLayoutParams();
        iv_dimensionLayoutParams.topMargin = XiaoYApplication.int4scalY(290);

        RelativeLayout.LayoutParams tv_tipLayoutParams = (RelativeLayout.LayoutParams) tv_tip.getLayoutParams();
        tv_tipLayoutParams.topMargin = XiaoYApplication.int4scalX(32);
        tv_tip.setTextSize(XiaoYApplication.px2sp(26));
        tv_tip.setText("扫一扫 手机轻松反馈");

        //右边区域
        RelativeLayout.LayoutParams rl_holderLayoutParams = (RelativeLayout.LayoutParams) rl_holder.getLayoutParams();
        rl_holderLayoutParams.width = XiaoYApplication.int4scalX(760);
        rl_holderLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rl_holderLayoutParams.leftMargin = XiaoYApplication.int4scalX(96);

        tvDescription.setTextSize(XiaoYApplication.px2sp(40));

        RelativeLayout.LayoutParams rlFeedbackHistoryLayoutParams = (RelativeLayout.LayoutParams) rlFeedbackHistory.getLayoutParams();
        rlFeedbackHistoryLayoutParams.width= XiaoYApplication.int4scalX(706);
        rlFeedbackHistoryLayoutParams.height= XiaoYApplication.int4scalY(385);
        rlFeedbackHistoryLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        // Replaces the XML params so the list fills the 706 by 385 scaled box of
        // rlFeedbackHistory.
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setDescendantFocusability(VerticalGridView.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setFocusable(true);
        recyclerView.setSaveChildrenPolicy(VerticalGridView.SAVE_LIMITED_CHILD);
        // Integer division gives 500 / 12 = 41, 41 / 4 = 10, then 10 * 5 = 50 saved child states.
        recyclerView.setSaveChildrenLimitNumber((500 / 12 / 4) * 5);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);

        RelativeLayout.LayoutParams rlEditLayoutParams = (RelativeLayout.LayoutParams) rlEdit.getLayoutParams();
        rlEditLayoutParams.width= XiaoYApplication.int4scalX(706);
        rlEditLayoutParams.height= XiaoYApplication.int4scalY(182);
        rlEditLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        getDimension(R.dimen.space_margin_32);
        RelativeLayout.LayoutParams iv_bgLayoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
        // Negative margins equal to the nine-patch padding push the border image outward by that
        // padding; a left padding of 20 px gives a leftMargin of -20, so the drawn frame surrounds
        // rlEdit instead of sitting inside it.
        iv_bgLayoutParams.leftMargin = -mPaddings.left;
        iv_bgLayoutParams.topMargin = -mPaddings.top;
        iv_bgLayoutParams.rightMargin = -mPaddings.right;
        iv_bgLayoutParams.bottomMargin = -mPaddings.bottom;

        RelativeLayout.LayoutParams et_feedbackLayoutParams = (RelativeLayout.LayoutParams) et_feedback.getLayoutParams();
        et_feedbackLayoutParams.width= XiaoYApplication.int4scalX(642);
        et_feedbackLayoutParams.height = XiaoYApplication.int4scalX(440);
        et_feedback.setTextSize(XiaoYApplication.px2sp(32));
        et_feedback.setPadding(XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16));

        // Attached here because et_feedback is only found in initViews, which runs first.
        et_feedback.setOnFocusChangeListener(onFocusChangeListener);

        RelativeLayout.LayoutParams btn_submitLayoutParams = (RelativeLayout.LayoutParams) btn_submit.getLayoutParams();
        btn_submitLayoutParams.width= XiaoYApplication.int4scalX(268);
        btn_submitLayoutParams.height= XiaoYApplication.int4scalY(102);
        // This margin is a raw pixel value and is not scaled like the others.
        btn_submitLayoutParams.leftMargin = 4;
        btn_submitLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        btn_submit.setTextSize(XiaoYApplication.px2sp(48));
        btn_submit.setOnClickListener(onPostClickListener);

        RelativeLayout.LayoutParams btn_cleanLayoutParams = (RelativeLayout.LayoutParams) btn_clean.getLayoutParams();
        btn_cleanLayoutParams.width= XiaoYApplication.int4scalX(268);
        btn_cleanLayoutParams.height= XiaoYApplication.int4scalY(102);
        btn_submitLayoutParams.rightMargin = 68;
        btn_cleanLayoutParams.topMargin = XiaoYApplication.int4scalY(32);

        btn_clean.setTextSize(XiaoYApplication.px2sp(48));
        btn_clean.setOnClickListener(onCleanClickListener);
    }

    int etGetFocus, etLostFocus;
    /**
     * With focus, rlEdit gets the focus background and iv_bg becomes visible and fully opaque;
     * without focus, rlEdit gets the default background and iv_bg fades to 30% but stays visible.
     * The text padding is set again after each background change.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            XiaoYApplication.int4scalX(32);
            if (hasFocus) {
                rlEdit.setBackgroundResource(etGetFocus);
                iv_bg.setVisibility(View.VISIBLE);
                iv_bg.setAlpha(1.0f);
            } else {
                rlEdit.setBackgroundResource(etLostFocus);
                iv_bg.setAlpha(0.3f);
            }
            et_feedback.setPadding(XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16),XiaoYApplication.int4scalX(16));
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics session follows the activity being in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter so it no longer reports to this destroyed view.
        feedBackPresenter.destroy();
    }

    /**
     * The dialog appears and submit is disabled only when a network is available; hideLoading
     * always re-enables submit, even if this did nothing.
     */
    @Override
    public void showLoading() {
        if (NetworkUtils.isNetworkAvailable()){
            showLoadingDialog();
            btn_submit.setClickable(false);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        btn_submit.setClickable(true);
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError() {

    }

    private void postData() {
        feedBackPresenter.postData(getPostParams());
    }

    /**
     * Empty text only shows a prompt toast and sends nothing; text made only of spaces is not
     * empty and is submitted.
     */
    private View.OnClickListener onPostClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(et_feedback.getText().toString())) {
                CustomToast.getInstance(getApplicationContext()).showText("请输入反馈信息");
            } else {
                postData();
            }
        }
    };

    /**
     * Clears the input locally and records the event with both trackers; no request is sent.
     */
    private View.OnClickListener onCleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            et_feedback.setText("");
            MobclickAgent.onEvent(FeedBackActivity.this,"feedback_clean_clisk");
            Analysis.event("feedback_clean_clisk");
        }
    };

    /**
     * 页码
     */
    int page = 1;

    /**
     * Becomes false once a page with fewer than 10 entries arrives, which stops both
     * loadFeedbackHistoryData and the key-triggered load.
     */
    boolean continueLoad = true;

    /**
     * Builds currentPage, pageSize 10 and the encoded device id, signs those three entries, then
     * adds the signature under "sign"; on the first call currentPage is "1". If signing throws,
     * the "sign" entry holds null.
     */
    public void loadFeedbackHistoryData() {
        if (continueLoad) {
            HashMap<String, String> map = new HashMap<>();
            map.put("currentPage", "" + page);
            map.put("pageSize", "10");
            map.put("imei", EncodeUtils.encode(XYConstants.UUID));
            String sign = null;
            try {
                sign = SignUtils.sign(map);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            map.put("sign", sign);
            feedBackPresenter.getFeedbackHistoryData(map, page);
        }
    }

    private List<Feedback> feedbacks;

    /**
     * On success with data, the list is rebuilt from scratch with a new adapter, the paging state
     * advances, and the placeholder is removed; otherwise the list is hidden and the placeholder
     * prompt is added. A page of 10 moves page to 2 and keeps loading on; a page of 7 sets
     * continueLoad to false.
     */
    @Override
    public void renderFeedbackHistory(FeedbackResult feedbackResult) {
        if (feedbackResult.getFlag().equals("success") && feedbackResult.getSize() != 0) {
            feedbacks = feedbackResult.getData();

            if (page == 1 && feedbackResult.getSize() != 0) {//记录聊天记录中最新的时间
                // On the first page only, the creatDate of the last entry is saved under
                // "check_feedback".
                PreferenceHelper.getInstance(getApplicationContext()).putString("check_feedback", feedbackResult.getData().get(feedbackResult.getData().size() - 1).getCreatDate());
            }

            if (feedbacks.size() == 10) {
                continueLoad = true;
                page++;
            } else {
                continueLoad = false;
            }

            if (clientAnswerWidget!=null) {
                rlFeedbackHistory.removeView(clientAnswerWidget);
            }

            recyclerView.setVisibility(View.VISIBLE);
            feedbackAdapter = new FeedbackAdapter(this,childFocusPositionListener,feedbacks);
            recyclerView.setAdapter(feedbackAdapter);

            // Selects the last row, for example index 9 when 10 entries arrive.
            recyclerView.setSelectedPosition(feedbacks.size()-1);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            clientAnswerWidget = new ClientAnswerWidget(this);
            clientAnswerWidget.setESQTip("你的想法是什么？快告诉我吧，么么哒！");
            rlFeedbackHistory.addView(clientAnswerWidget);

            tipFlag = true;
        }
    }

    /**
     * The page that arrives is inserted at index 0, so older entries sit above the current ones.
     * The selection then moves to the last inserted row: with 10 prepended, position 9, just above
     * the former top row now at 10. feedbackAdapter must already exist.
     */
    @Override
    public void renderPageResult(FeedbackResult feedbackResult) {
        if (feedbackResult.getFlag().equals("success") && feedbackResult.getSize() != 0) {
            List<Feedback> feedbacks = feedbackResult.getData();
            if (feedbacks.size() == 10) {
                continueLoad = true;
                page++;
            } else {
                continueLoad = false;
            }
            feedbackAdapter.getFeedbacks().addAll(0, feedbacks);
            feedbackAdapter.notifyDataSetChanged();
            recyclerView.setSelectedPosition(feedbacks.size()-1);
        }
    }

    /**
     * Position of the focused history row, read from its view tag; -1 until a row gains focus.
     */
    int focusPostion = -1;
    private FocusChildListener childFocusPositionListener = new FocusChildListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem, boolean hasFocus) {
            if (!hasFocus) return;
            if (recyclerView != null && currentFocusItem!=null) {
                // The adapter must tag each row with an Integer; a null tag throws when it is
                // unboxed.
                focusPostion = (int) currentFocusItem.getTag();
                MLog.d("~~~~~ focusPostion = "+focusPostion);
            }
        }
    };

    /**
     * D-pad up on row 0 while more pages remain requests the next older page; the event still goes
     * to super, so normal focus movement is kept.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focusPostion == 0 && continueLoad) {
            loadFeedbackHistoryData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * URL-encoded copy of the last submitted text, set in getPostParams and shown when the sent
     * entry is added to the list.
     */
    private String inputContent;
    @Override
    public void renderPostResult(String result) {
        // The input is cleared and the thank-you toast is shown only when the result string
        // contains "success".
        if (!result.contains("success")) {
            return;
        }
        et_feedback.setText(""); // 置空
        CustomToast.getInstance(getApplicationContext()).showText("亲~我们工作人员会火速处理，谢谢你的反馈！");
        MobclickAgent.onEvent(this,"feedback_successs_count");
        Analysis.event("feedback_successs_count");
        setResult(RESULT_OK);
        // When the placeholder was shown or no adapter exists yet, continueLoad is forced to true
        // and history is requested again; otherwise the sent text is added as a type-0 Feedback at
        // the end of the list, with no request.
        if (result.contains("success") && (tipFlag || feedbackAdapter == null)) {
            continueLoad = true;
            loadFeedbackHistoryData(); // 加载数据
        } else if (result.contains("success")) {
            Feedback feedback = new Feedback();
            feedback.setFeedBackType(0);
            feedback.setContent(inputContent);

            feedbackAdapter.getFeedbacks().add(feedback);
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Encodes the device id and the text with EncodeUtils, signs those two entries, and adds
     * "sign" last so the signature does not cover itself. It also stores inputContent as a side
     * effect.
     */
    public HashMap<String, String> getPostParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", EncodeUtils.encode(XYConstants.UUID));
        params.put("content", EncodeUtils.encode(et_feedback.getText().toString()));

        try {
            inputContent = URLEncoder.encode(et_feedback.getText().toString(),"utf-8");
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
