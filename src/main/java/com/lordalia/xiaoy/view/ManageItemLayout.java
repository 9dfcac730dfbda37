/*
 * Provides the focusable "download management" tile for a TV-style menu: a sized container, a
 * title, a version label, an image, a corner badge and a focus frame, all found by id after
 * inflation. onFinishInflate computes sizes from the screen, then runs initViews, builds the scale
 * animations and installs a focus listener built from this view. registerReceiver listens for two
 * version-related broadcasts through the application object, and onDetachedFromWindow unregisters
 * that receiver.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;

public class ManageItemLayout extends RelativeLayout {
	private ImageView tipView;
	private TextView versionView;
	RelativeLayout focusLayout;
	private RelativeLayout containerLayout;
	private UpdateReceiver downloadReceiver;
	/**
	 * Duration in milliseconds for both the grow and the shrink animation.
	 */
	private long animDuration = 160;
	public float focusScale = 1.24f;
	private float pivotX = 0.5f;
	// 相应屏幕参数
	private int containerWidth = 0;
	private int containerHeight = 0;
	private int titleTopMargin = 0;
	private int titleLeftMargin = 0;
	private float titleTextSize = 0;
	private int photoWidth = 0;
	private int photoHeight = 0;
	private int extraLeft = 0;
	private int extraTop = 0;
	String appName;
	private OnFocusChangeListener focusChangeListener = new ManageItemFocusListener(
			this);
	private ImageView photoView;
	TextView titleView;
	Animation enterAnimation;
	Animation exitAnimation;

	public ManageItemLayout(Context context) {
		super(context);
	}

	public ManageItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManageItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every id looked up here must exist in the inflated layout, or the casts and field access
	 * fail. The focus frame starts GONE, and the version label starts INVISIBLE until showVersion
	 * is called.
	 */
	private void initViews() {
		this.containerLayout = ((RelativeLayout) findViewById(R.id.rl_container));
		this.focusLayout = ((RelativeLayout) findViewById(R.id.rl_focus));
		this.focusLayout.setVisibility(GONE);

		LayoutParams lp = (LayoutParams) this.containerLayout.getLayoutParams();
		lp.width = (this.containerWidth);
		lp.height = (this.containerHeight);
		this.containerLayout.setLayoutParams(lp);

		this.titleView = ((TextView) findViewById(R.id.tv_name));
		this.versionView = ((TextView) findViewById(R.id.tv_version));
		this.titleView.setTextSize(this.titleTextSize);
		this.titleView.setTextColor(Color.parseColor("#b6daff"));
		this.titleView.setText("下载管理");

		this.versionView.setTextSize(this.titleTextSize / 2);
		this.versionView.setPadding(0, 0, 0, XYApp.scaleHeight(6));
		this.versionView.setTextColor(Color.parseColor("#b6daff"));
		this.versionView.setText(new StringBuilder().append("当前版本")
				.append(XYApp.getVersionName()).toString());
		this.versionView.setVisibility(View.INVISIBLE);
		this.versionView.setPadding(0, XYApp.scaleWidth(10), 0, 0);

		LayoutParams titleParams = (LayoutParams) this.titleView
				.getLayoutParams();
		titleParams.leftMargin = (this.titleLeftMargin);
		titleParams.topMargin = (this.titleTopMargin);
		this.titleView.setLayoutParams(titleParams);

		this.photoView = ((ImageView) findViewById(R.id.iv_photo));
		LayoutParams photoParams = (LayoutParams) this.photoView
				.getLayoutParams();
		photoParams.width = (this.photoWidth);
		photoParams.height = (this.photoHeight);
		photoParams.topMargin = XYApp.scaleWidth(84);
		this.photoView.setLayoutParams(photoParams);

		// The badge is sized 100 × 98 scaled and decoded at that size. Its negative top and right
		// margins move it 3 scaled pixels past those edges.
		tipView = (ImageView) findViewById(R.id.iv_tip);
		LayoutParams tipParams = (LayoutParams) tipView
				.getLayoutParams();
		tipParams.width = XYApp.scaleWidth(100);
		tipParams.height = XYApp.scaleWidth(98);
		tipParams.topMargin = -XYApp.scaleWidth(3);
		tipParams.rightMargin = -XYApp.scaleWidth(3);
		tipView.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(),
				R.drawable.bg_news, XYApp.scaleWidth(100),
				XYApp.scaleWidth(98)));
		tipView.setLayoutParams(tipParams);

	}

	public void showVersion() {
		this.versionView.setVisibility(View.VISIBLE);
	}

	/**
	 * Grows the focus frame past a tile of width × height by each side of extraRect. For example,
	 * width 400 with left and right 10 gives a width of 420 and a left margin of −10.
	 */
	public void updateFocusFrame(int width, int height, Rect extraRect) {
		LayoutParams lp = (LayoutParams) this.focusLayout.getLayoutParams();
		lp.leftMargin = (-extraRect.left);
		lp.rightMargin = (-extraRect.right);
		lp.height = (height + extraRect.top + extraRect.bottom);
		lp.width = (extraRect.left + width + extraRect.right);
		this.focusLayout.setLayoutParams(lp);
	}

	/**
	 * Decodes the image at the photo size set in onFinishInflate, so calling this before inflation
	 * finishes would decode at 0 × 0.
	 */
	public void setAppInfo(String appName, int drawable) {
		this.appName = appName;
		this.titleView.setText(appName);
		this.photoView.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(),
				drawable, this.photoWidth, this.photoHeight));
	}

	/**
	 * The parent is also invalidated so it is redrawn.
	 */
	public void showTip() {
		tipView.setVisibility(View.VISIBLE);
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}

	}

	/**
	 * Registers a new receiver for the two actions through the application. Its handle is kept so
	 * that onDetachedFromWindow can remove it.
	 */
	public void registerReceiver() {
		downloadReceiver = new UpdateReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("new_version_download_action");
		filter.addAction("new_version_tip_action");
		XYApp.getInstance().addReceiver(filter, downloadReceiver);
	}

	/**
	 * Pivots are RELATIVE_TO_SELF, so the tile scales about its centre from 1.0 to focusScale
	 * (1.24). FillAfter keeps the end scale once the animation finishes.
	 */
	protected void initAnimations() {
		this.enterAnimation = new ScaleAnimation(1.0F, this.focusScale, 1.0F,
				this.focusScale, Animation.RELATIVE_TO_SELF, this.pivotX, Animation.RELATIVE_TO_SELF, 0.5F);
		this.enterAnimation.setDuration(this.animDuration);
		this.enterAnimation.setInterpolator(new AccelerateInterpolator(0.25F));
		this.enterAnimation.setFillAfter(true);
		this.enterAnimation.setFillEnabled(true);
		// Shrinks back from focusScale about the centre with a stronger acceleration (0.75) than
		// the grow animation.
		this.exitAnimation = new ScaleAnimation(this.focusScale, 1.0F,
				this.focusScale, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.exitAnimation.setInterpolator(new AccelerateInterpolator(0.75F));
		this.exitAnimation.setDuration(this.animDuration);
		this.exitAnimation.setFillAfter(true);
		this.exitAnimation.setFillEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// An exception while removing the receiver is printed and ignored, so
		// super.onDetachedFromWindow still runs.
		try {
			if (downloadReceiver != null) {
				XYApp.getInstance().removeReceiver(downloadReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The width is capped at screenLongSide / 4.5, and the height follows at 1.4715 times the
		// width. For example, a long side of 1920 caps the width at 426 and gives a height of 626.
		this.containerWidth = XYApp.scaleWidth(600);
		if (this.containerWidth > XYApp.screenLongSide / 4.5) {
			this.containerWidth = (int) (XYApp.screenLongSide / 4.5);
		}
		this.containerHeight = (int) (this.containerWidth * 1.4715);
		this.titleTopMargin = XYApp.scaleHeight(23);
		this.titleTextSize = XYApp.scaleTextSize(55.0F);
		this.photoWidth = XYApp.scaleWidth(212);
		this.photoHeight = XYApp.scaleHeight(208);
		initViews();
		initAnimations();
		setOnFocusChangeListener(this.focusChangeListener);

	}
}
