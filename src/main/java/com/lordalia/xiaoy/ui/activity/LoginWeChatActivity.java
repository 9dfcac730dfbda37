/*
 * Shows a WeChat login screen made of a QR code fetched through PublishViewModule and a banner of
 * three help images with a row of indicator dots. onCreate binds the views, runs injection,
 * obtains the view model and registers it as a lifecycle observer. It sets up the observers before
 * calling fetchQrCode, so the QR URL update reaches showQrCode, which draws the code into
 * ivWechatQr. A UserData emission shows a success toast and finishes the activity. Banner page
 * changes check the matching dot, and auto-play runs only between onStart and onStop.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.ui.viewmodules.PublishViewModule;
import com.lordalia.xiaoy.ui.widget.GlideImageLoader;
import com.xy51.libcommon.entity.user.UserData;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LoginWeChatActivity extends BaseActivity {

    /**
     * Not assigned in this class; onCreate hands it to ViewModelProviders.of right after
     * getComponent().inject(this), so it must be set by then.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public PublishViewModule publishViewModule;

    @BindView(R.id.iv_wechat_qr)
    ImageView ivWechatQr;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Filled in the same order as helpImages, so a banner page index can be used directly as an
     * index into this list.
     */
    private List<RadioButton> indicatorButtons = new ArrayList<>();
    private Integer[] helpImages = new Integer[]{
            R.drawable.wx_help1,
            R.drawable.wx_help2,
            R.drawable.wx_help3
    };
    private List<Integer> helpImageList = null;

    public static void go(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginWeChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_we_chat);
        ButterKnife.bind(this);
        getComponent().inject(this);
        publishViewModule = ViewModelProviders.of(this, viewModelFactory).get(PublishViewModule.class);
        //生命周期管理
        getLifecycle().addObserver(publishViewModule);

        observeViewModel();
        // Arrays.asList wraps the array as a fixed-size list; the banner gets these drawable
        // resource ids as its images.
        helpImageList = Arrays.asList(helpImages);
        banner.setImages(helpImageList)
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(0)
                .start();
        createIndicators();
        // Marks the first dot to match the banner's first page; createIndicators must run before
        // this line, or the list is empty.
        indicatorButtons.get(0).setChecked(true);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index (0..2) matches the indicator's position; checking it makes the
                // RadioGroup uncheck the previous one.
                indicatorButtons.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        publishViewModule.fetchQrCode();

    }


    private void showQrCode(String qrCodeUrl) {
        generateQrCode(ivWechatQr, qrCodeUrl);
    }

    private void observeViewModel() {
        // 监听二维码获取结果
        publishViewModule.getQrCodeUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String qrCodeUrl) {
                showQrCode(qrCodeUrl);
            }
        });
        // Every emission, including null, counts as a successful login; the UserData value itself
        // is never read.
        publishViewModule.getUserData().observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData o) {
                onLoginSuccess(o);
            }

            public void onLoginSuccess(UserData userData) {
                CustomToast.getInstance(LoginWeChatActivity.this).showText("登录成功");
                LoginWeChatActivity.this.finish();
            }
        });
    }


    private void generateQrCode(ImageView imageView, String text) {
        try {
            // Draws a 90dp QR of the URL and passes createQrCode an icon bitmap decoded from
            // icon_xiaoy_phone at 10 by 10 dp; on WriterException the trace is printed and the
            // image is left unchanged.
            imageView.setImageBitmap(BitmapUtils.createQrCode(text, AutoSizeUtils.dp2px(this, 90), BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.icon_xiaoy_phone, AutoSizeUtils.dp2px(this, 10), AutoSizeUtils.dp2px(this, 10))));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态创建引导小图标的方法
     */
    private void createIndicators() {
        // One dot per help image, each 6dp wide and 2dp tall, with a 4dp left margin on every dot
        // but the first; three dots therefore span 6*3 + 4*2 = 26dp.
        for (int i = 0; i < helpImages.length; i++) {
            //创建RadioButton
            RadioButton button = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(AutoSizeUtils.dp2px(this, 6), AutoSizeUtils.dp2px(this, 2));
            //不应该给第一个按钮添加左边距
            if (i != 0) {
                params.leftMargin = AutoSizeUtils.dp2px(this, 4);
            }
            //为RadioButton设置布局参数
            button.setLayoutParams(params);
            //将选择器用作RadioButton的背景
            button.setBackgroundResource(R.drawable.selector_indictor);
            //清除RadioButton前默认的样式
            button.setButtonDrawable(null);
            radioGroup.addView(button);
            // The list index equals the dot's position in radioGroup, which onPageSelected depends
            // on.
            indicatorButtons.add(button);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
