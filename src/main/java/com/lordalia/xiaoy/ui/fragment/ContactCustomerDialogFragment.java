/*
 * Shows a full-screen, frameless customer-contact dialog. It holds a title, a centered help text,
 * an auto-playing banner of three guide images with one radio-button indicator per image, and an
 * image loaded into the QR view. initViews fills these on every onCreateView after binding, and
 * the banner's page listener keeps the checked indicator matching the selected page. Autoplay
 * follows the started state: it is switched on in onStart and off in onStop. The bindings are
 * released in onDestroyView.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.PageBackgroundLoader;
import com.lordalia.xiaoy.ui.widget.GlideImageLoader;
import com.xy51.libcommon.StatisticsUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ContactCustomerDialogFragment extends DialogFragment {

  @BindView(R.id.phone)
  RelativeLayout phone;
  @BindView(R.id.wx_tip_text)
  TextView wxTipText;
  @BindView(R.id.title_phone)
  TextView titlePhone;
  @BindView(R.id.top_line)
  ImageView topLine;
  @BindView(R.id.banner)
  Banner banner;
  @BindView(R.id.radio_group)
  RadioGroup radioGroup;
  @BindView(R.id.iv_wechat_qr)
  ImageView ivWechatQr;
  @BindView(R.id.main_mine_sdv)
  SimpleDraweeView mainMineSdv;
  Unbinder unbinder;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style is set in onCreate, before the dialog is built; each onCreate also logs one statistics
    // event.
    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    StatisticsUtils.onEvent(getContext(),"personal_xy_servicefind");
  }

  /**
   * Drives both the banner images and the indicator count, so adding an image here also adds an
   * indicator.
   */
  private Integer[] guideImages = {R.drawable.qq_guide1,R.drawable.qq_guide2,R.drawable.qq_guide3};
  private List<Integer> guideImageList = null;
  private List<RadioButton> indicators = new ArrayList<>();

  private View rootView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated afresh on every call with no parent, so the indicators built in initViews go into a
    // new RadioGroup each time.
    rootView = inflater.inflate(R.layout.activity_login_we_chat, null);
    unbinder = ButterKnife.bind(this, rootView);
    initViews();
    return rootView;
  }

  private void initViews() {
    PageBackgroundLoader.loadPageBackground(getContext(), mainMineSdv);
    titlePhone.setText("联系客服");
    wxTipText.setGravity(Gravity.CENTER);
    wxTipText.setText("联系客服求助\n客服QQ123456789");
    // Arrays.asList gives a fixed-size list backed by guideImages.
    guideImageList = Arrays.asList(guideImages);
    banner.setImages(guideImageList)
        .setImageLoader(new GlideImageLoader())
        .setBannerStyle(0)
        .start();
    // Indicators must exist before index 0 is checked and before the page listener can index them.
    addIndicators();
    indicators.get(0).setChecked(true);
    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // position indexes indicators, which holds one button per guide image; as children of the
        // RadioGroup, checking one unchecks the previous one.
        indicators.get(position).setChecked(true);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    loadQrCode(ivWechatQr, "");
  }

  private void loadQrCode(ImageView ivWechatQr, String wechatQrKey) {
    // Glide.with(this) ties the load to this fragment's lifecycle.
    Glide.with(this)
            .load(R.drawable.qq_group_icon)
            .into(ivWechatQr);
  }

  private void addIndicators() {
    indicators.clear();
    for (int i = 0; i < guideImages.length; i++) {
      RadioButton button = new RadioButton(getContext());
      // Each indicator is 6 by 2 dp converted to pixels; every one after the first gets a 4 dp
      // left margin, so three images give two gaps, only between neighbours.
      RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(AutoSizeUtils.dp2px(getContext(), 6), AutoSizeUtils.dp2px(getContext(),2));
      if (i != 0) {
        params.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
      }
      button.setLayoutParams(params);
      button.setBackgroundResource(R.drawable.selector_indictor);
      // Removes the radio circle so only the selector background shows.
      button.setButtonDrawable(null);
      radioGroup.addView(button);
      indicators.add(button);
    }
  }

  @Override public void onStart() {
    super.onStart();
    banner.startAutoPlay();
  }

  @Override public void onStop() {
    super.onStop();
    banner.stopAutoPlay();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
