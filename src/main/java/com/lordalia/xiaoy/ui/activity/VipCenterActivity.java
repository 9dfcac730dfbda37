/*
 * Offers two ways to pay for a video: a VIP membership chosen from a package list, or a one-month
 * package for this video alone. go() passes the VideoBean and a page type. onCreate binds the
 * views, reads the extras and fills in the price text, then injects the price view model and
 * attaches its observers. vipClick checks login first. The membership button opens
 * VideoVipListActivity; the other button builds an order map for createOrder, whose PayInfo opens
 * payment. Focus changes reach hasFocused, which tilts and scales the matching card and logs a
 * statistics event.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.ui.viewmodules.VideoPriceViewModule;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VipCenterActivity extends BaseActivity {

    public static final String VIDEOBEAN = "videoBean";
    public static final String PAGE_TYPE = "PAGE_TYPE";
    @BindView(R.id.vip_center_default)
    ImageView vipCenterDefault;
    @BindView(R.id.vip_center_button)
    View vipCenterButton;
    @BindView(R.id.vip_center_month)
    ImageView vipCenterMonth;
    @BindView(R.id.vip_center_month_button)
    View vipCenterMonthButton;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_layout)
    ConstraintLayout rightLayout;
    @BindView(R.id.left_layout)
    ConstraintLayout leftLayout;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    VideoPriceViewModule viewModule;
    private VideoBean video;
    /**
     * Set from the PAGE_TYPE extra, or -1 when it is absent, and passed on to both purchase paths.
     */
    private int pageType = 0;


    public static void go(Context context, VideoBean bean, int pageType) {
        Intent intent = new Intent();
        intent.putExtra(VIDEOBEAN, bean);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.setClass(context, VipCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        // initData touches bound views (focus and rightTv), so binding must come first. It does
        // not use the view model, so it can run before injection.
        ButterKnife.bind(this);
        initData();
        getComponent().inject(this);
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(VideoPriceViewModule.class);
        getLifecycle().addObserver(viewModule);
        observeViewModel();
    }

    private void initData() {
        // The membership button starts with focus, so the left card starts out selected.
        vipCenterButton.requestFocus();
        video = (VideoBean) getIntent().getSerializableExtra(VIDEOBEAN);
        pageType = getIntent().getIntExtra(PAGE_TYPE,-1);
        // The price text replaces the layout text only for a non-zero price. A price of 0 keeps
        // the layout's text.
        if (video != null && video.getPrice() != 0) {
            rightTv.setText("非VIP付费包购买" + video.getPrice() + "元 有效期一个月");
        }
    }

    private void openPayment(PayInfo info) {
        PayMainActivity.go(this, info);
    }

    private void observeViewModel() {
        viewModule.getPayInfo()
                .observe(this, info -> openPayment(info));
        viewModule.getLoadingState()
                .observe(this, loading -> toggleLoading(loading));
    }

    private void toggleLoading(Boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Shared click handler for both buttons. It is public and takes the clicked View, the
     * signature a layout onClick attribute needs.
     */
    public void vipClick(View v) {
        if (AccountManager.getInstance().getUserData() == null) {
            showLoginDialog();
            return;
        }

        // The clicked view is matched by identity against the two bound buttons.
        if (v == vipCenterButton) {
            VideoVipListActivity.go(this, video.getId(), pageType);
            StatisticsUtils.onEvent(this,"video_center_member_click");
        }
        if (v == vipCenterMonthButton) {
            // Without a video or with a zero price, no order is created, but the payment click
            // event is still logged.
            if (video != null && video.getPrice() != 0) {
                Map<String, String> map = new HashMap<>(4);
                // Both price and discountPrice carry the video's price. goods_id and videoId both
                // carry the video id.
                map.put("category", "2");
                map.put("goods_id", video.getId());
                map.put("xiaoy_account", AccountManager.getInstance().getLoginData().getXyAccount());
                // 会员价格
                map.put("price", video.getPrice() + "");
                map.put("videoId", video.getId());
                // 优惠价格
                map.put("discountPrice", video.getPrice() + "");
                viewModule.createOrder(map, pageType);
            }
            StatisticsUtils.onEvent(this,"video_payment_click");
        }
    }

    @OnFocusChange({R.id.vip_center_button, R.id.vip_center_month_button})
    public void hasFocused(View v, boolean hasfocus) {
        // The view id picks the card. Gaining focus rotates it by -5 degrees and scales it to 1.02
        // over 100 ms; losing focus returns it to 0 degrees and scale 1.
        switch (v.getId()) {
            case R.id.vip_center_button:
                if (hasfocus) {
                    leftLayout.animate().rotation(-5).scaleY(1.02f).scaleX(1.02f)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                    // Choice events are logged only when a card gains focus.
                    StatisticsUtils.onEvent(this,"video_center_member_choice");
                } else {
                    leftLayout.animate().rotation(0f).scaleY(1f).scaleX(1f)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                }
                break;
            case R.id.vip_center_month_button:
                if (hasfocus) {
                    rightLayout.animate().rotation(-5).scaleY(1.02f).scaleX(1.02f)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                    StatisticsUtils.onEvent(this,"video_payment_choice");
                } else {
                    rightLayout.animate().rotation(0f).scaleY(1f).scaleX(1f)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                }
                break;
        }
    }

}
