/*
 * Shows a payment QR code for the PayInfo and method index passed by go(). onCreate injects a
 * view-model factory and obtains PayViewModule. It then observes its prepay and result streams,
 * reads the extras, fills in the views and help banner, and asks the view model to back up the
 * order with the chosen PayType. A prepay result becomes a QR bitmap. A pay result shows a toast
 * and navigates according to the goods and page type.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.ui.viewmodules.PayViewModule;
import com.lordalia.xiaoy.ui.widget.GlideImageLoader;
import com.xy51.libcommon.entity.pay.PayInfo;
import com.xy51.libcommon.entity.pay.PayResult;
import com.xy51.libcommon.entity.pay.PayType;
import com.xy51.libcommon.entity.pay.PrePay;
import com.xy51.libcommon.event.VideoBuyEvent;
import com.xy51.libcommon.util.DecimalUtil;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 展示付款二维码
 */

public class PayQrActivity extends BaseActivity {

    /**
     * Intent extra key for the method index: 0 WeChat, 1 Alipay, 2 QQ.
     */
    public static final String PAY_TYPE = "qr_pay_type";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.phone)
    RelativeLayout phone;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    private PayViewModule payViewModule;

    /**
     * Holds -1 until onCreate reads the extra, with -1 also used as the fallback when the extra is
     * absent.
     */
    private int payType = -1;
    private Integer[] wxHelpImages = new Integer[]{R.drawable.wx_help1, R.drawable.wx_help2, R.drawable.wx_help3};
    private Integer[] zfbHelpImages = new Integer[]{R.drawable.zfb_help1, R.drawable.zfb_help2};
    private Integer[] qqGuideImages = new Integer[]{R.drawable.qq_guide1, R.drawable.qq_guide2, R.drawable.qq_guide3};
    /**
     * Chosen in initViews from one of the three help arrays according to payType. initBanner and
     * initIndicators read it afterwards.
     */
    private List<Integer> bannerImages = null;
    /**
     * One radio button per banner image, at the same index as its image, filled by initIndicators.
     */
    private List<RadioButton> indicators = new ArrayList<>();
    private PayInfo payInfo;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;

    /**
     * Filled by getComponent().inject in onCreate, and must be set before ViewModelProviders.of
     * uses it.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public static void go(Context context, int payType, PayInfo payInfo) {
        Intent intent = new Intent();
        intent.putExtra(PAY_TYPE, payType);
        intent.putExtra("pay_info", payInfo);
        intent.setClass(context, PayQrActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr);
        ButterKnife.bind(this);
        // Injection must run before the view model is created, because the factory comes from it.
        getComponent().inject(this);

        payViewModule = ViewModelProviders.of(this, viewModelFactory).get(PayViewModule.class);
        // The view model is registered as a lifecycle observer of this activity.
        getLifecycle().addObserver(payViewModule);

        // Observers are attached before backupOrder is called below, so the prepay and result it
        // produces reach this activity.
        bindViewModel();
        payType = getIntent().getIntExtra(PAY_TYPE, -1);
        payInfo = (PayInfo) getIntent().getSerializableExtra("pay_info");
        initViews();
        // Any payType other than 0 or 1 falls to QQPAY here, while initViews only sets texts and
        // images for 0, 1 and 2.
        if (payType == 0) {
            payViewModule.backupOrder(payInfo, PayType.TENPAY);
        } else if (payType == 1) {
            payViewModule.backupOrder(payInfo, PayType.ALIPAY);
        } else {
            payViewModule.backupOrder(payInfo, PayType.QQPAY);
        }
    }

    private void bindViewModel() {
        payViewModule.getPrePay().observe(PayQrActivity.this, prePay -> showPrePay(prePay));
        payViewModule.getPayResult().observe(PayQrActivity.this, result -> onPaySuccess(result));
    }

    private void showPrePay(PrePay prePay) {
        if (prePay != null) {
            // A null prepay is ignored. Otherwise its code URL is encoded into the QR image.
            loadQrCode(ivPayQr, prePay.getCodeUrl());
        }
    }

    /**
     * For goods type 2 it opens Main2Activity when page type is 2, opens video details when it is
     * 1, and otherwise finishes this screen. In each goods type 2 case it then posts
     * VideoBuyEvent. Goods type 1 opens the Y-coin list instead.
     */
    private void onPaySuccess(PayResult payResult) {
        CustomToast.getInstance(XiaoYApplication.get()).showText("支付成功");
        if (payInfo.getGoodsType() == 2) {
            if (payInfo.getPageType() == 2) {
                Intent intent = new Intent(this, Main2Activity.class);
                startActivity(intent);
            } else if (payInfo.getPageType() == 1) {
                VideoDetailsActivity.go(this, "VideoDetailId");
            } else {
                finish();
            }
            EventBus.getDefault().post(new VideoBuyEvent());
        }
        if (payInfo.getGoodsType() == 1) {
            YCoinListActivity.go(this, true);
        }
    }


    /**
     * Both icon dimensions are 10 dp, scaled from icon_xiaoy_phone, and the QR code is 90 dp wide
     * with that icon passed to createQrCode. If encoding throws WriterException, the trace is
     * printed and the image view keeps its previous content.
     */
    private void loadQrCode(ImageView imageView, String url) {
        try {
            int dp5 = AutoSizeUtils.dp2px(this, 10);
            int dp15 = AutoSizeUtils.dp2px(this, 10);
            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.icon_xiaoy_phone, dp5, dp15);
            int width = AutoSizeUtils.dp2px(this, 90);
            imageView.setImageBitmap(BitmapUtils.createQrCode(url, width, bitmap));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * payType selects the title, tip text and help images. The goods name and price come from
     * payInfo, so both must be set first.
     */
    private void initViews() {
        if (payType == 0) {
            title.setText("微信扫码支付");
            tipText.setText("微信扫码支付");
            bannerImages = Arrays.asList(wxHelpImages);
        } else if (payType == 1) {
            title.setText("支付宝扫码支付");
            tipText.setText("支付宝扫码支付");
            bannerImages = Arrays.asList(zfbHelpImages);
        } else if (payType == 2) {
            title.setText("QQ扫码支付");
            tipText.setText("QQ扫码支付");
            bannerImages = Arrays.asList(qqGuideImages);
        }
        tvGoodsName.setText("商品：" + payInfo.getBody());
        tvPrice.setText(DecimalUtil.formatTwoDecimals(payInfo.getTotalFee()) + "元");

        initBanner();

        PageBackgroundLoader.loadPageBackground(this, mainMineSdv);
    }

    private void initBanner() {
        // Style 0 is passed to the banner, and indicators are provided by the radio group built
        // below.
        banner.setImages(bannerImages)
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(0)
                .start();
        initIndicators();
        // Checks the first indicator, which requires bannerImages to hold at least one image.
        indicators.get(0).setChecked(true);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is used directly as an index into indicators. Checking one
                // button in the RadioGroup unchecks the one checked before.
                indicators.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicators() {
        for (int i = 0; i < bannerImages.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            // Each indicator is 6 dp wide and 2 dp high. Every one after the first gets a 4 dp
            // left margin as spacing.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(AutoSizeUtils.dp2px(this, 6), AutoSizeUtils.dp2px(this, 2));
            if (i != 0) {
                layoutParams.leftMargin = AutoSizeUtils.dp2px(this, 4);
            }
            radioButton.setLayoutParams(layoutParams);
            radioButton.setBackgroundResource(R.drawable.selector_indictor);
            // Removing the radio circle leaves only the selector background, which marks the
            // checked state.
            radioButton.setButtonDrawable(null);
            radioGroup.addView(radioButton);
            indicators.add(radioButton);
        }
    }

}
