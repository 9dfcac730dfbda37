/*
 * Shows one game as a focusable tile with a square logo, a name strip and a circular progress
 * overlay for downloading and unpacking. After inflation, onFinishInflate looks up the child
 * views, builds the zoom animations and installs the focus listener. setupLayout must then run
 * before bindGame, because bindGame reads the stored width and image options and
 * updateDownloadProgress needs the number format that setupLayout creates. bindGame starts the
 * logo load and a progress task, and subscribes a receiver to broadcasts named after the game's
 * download URL and package name. onDetachedFromWindow undoes the image load, the receiver and the
 * content observer.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.GameIntro;

import java.text.DecimalFormat;

public class TopicGameItemLayout extends RelativeLayout {

	GameIntro gameIntro;
	private DecimalFormat speedFormat;

	public TopicGameItemLayout(Context context) {
		super(context);
	}

	public TopicGameItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicGameItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each action name is the download URL or the package name plus a suffix, so the receiver
	 * hears only this game's events; gameIntro must already be set.
	 */
	private void registerDownloadReceiver() {
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction(gameIntro.getDownloadUrl() + "_start");
		intFilter.addAction(gameIntro.getDownloadUrl() + "_pause");
		intFilter.addAction(gameIntro.getDownloadUrl() + "_resume");
		intFilter.addAction(gameIntro.getDownloadUrl() + "_cancel");
		intFilter.addAction(gameIntro.getPackageName() + "_installed");

		intFilter.addAction(gameIntro.getPackageName() + "_unPackage_onProgress");
		intFilter.addAction(gameIntro.getPackageName() + "_unPackage_onPrepare");
		intFilter.addAction(gameIntro.getPackageName() + "_unPackage_onSuccess");
		XYApp.getInstance().addReceiver(intFilter, downloadReceiver);
	}

	private DownloadStatusReceiver downloadReceiver = new DownloadStatusReceiver(this);

	Animation zoomInAnimation;
	Animation zoomOutAnimation;

	ImageView thumb;
	RelativeLayout focusLayer;
	TextView nameView;
	ImageView pauseIcon;
	ProgressWheel progressWheel;
	RelativeLayout progressOverlay;
	private RelativeLayout container;
	private int itemWidth;
	private int itemHeight;
	public float scale = 1.24f;
	ProgressObserver2 progressObserver = new ProgressObserver2(this);
	private DisplayImageOptions displayOptions;

	/**
	 * Zoom in grows from 1.0 to scale about a point at half the width and 0.4432 of the height,
	 * over 160 ms, and fill-after holds the enlarged size until zoom out reverses it. scale is
	 * read only here, so changing it later has no effect until this runs again.
	 */
	protected void prepareAnimations() {
		zoomInAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.4432f);
		zoomInAnimation.setDuration(160);
		zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
		zoomInAnimation.setFillAfter(true);
		zoomInAnimation.setFillEnabled(true);

		zoomOutAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.4432f);
		zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
		zoomOutAnimation.setDuration(160);
		zoomOutAnimation.setFillAfter(true);
		zoomOutAnimation.setFillEnabled(true);
	}

	/**
	 * 显示下载进度和速度
	 */
	public void updateDownloadProgress(int progress, float speed) {
		String speedStr;
		// Speed is divided by 1024 once or twice: 1572864 gives 1.5m/s, and 512000 gives 500.0k/s.
		if (speed / (1024 * 1024) >= 1) {
			speedStr = speedFormat.format(speed / (1024 * 1024)) + "m/s";
		} else {
			speedStr = speedFormat.format(speed / 1024) + "k/s";
		}

		if (this.getParent() != null) {// 这里获取不到父控件时会报空指针异常
			((View) this.getParent()).invalidate();
		}
		// At 100 the wheel and the overlay are hidden, but the text and the progress below are
		// still updated.
		if (progress == 100) {
			progressWheel.setVisibility(View.INVISIBLE);
			progressOverlay.setVisibility(View.GONE);
		} else {
			progressOverlay.setVisibility(View.VISIBLE);
		}
		progressWheel.setText(progress + "%\n" + speedStr);
		// Scales the percentage onto 0 to 360, so 50 becomes 180.
		progressWheel.setProgress((int) (progress * 3.6));
	}

	public void setupLayout(DisplayImageOptions displayOptions,
			int width, int height, Rect frameRect) {
		speedFormat = new DecimalFormat("0.0");
		this.displayOptions = displayOptions;
		RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		itemWidth = width;
		itemHeight = height;
		containerLayoutParams.width = width;
		// The container is a width-sized square for the logo plus a strip of 109 scaled units for
		// the name, the same height given to the name view below.
		containerLayoutParams.height = XYApp.scaleWidth(109) + width;
		containerLayoutParams.bottomMargin = XYApp.scaleWidth(100);
		container.setLayoutParams(containerLayoutParams);

		RelativeLayout.LayoutParams nameViewParams = (RelativeLayout.LayoutParams) nameView
				.getLayoutParams();
		nameViewParams.height = XYApp.scaleWidth(109);
		nameView.setTextSize(XYApp.scaleTextSize(32.0f));

		LayoutParams downloadIconParams = (LayoutParams) pauseIcon.getLayoutParams();
		downloadIconParams.height = XYApp.scaleHeight(50);
		downloadIconParams.width = XYApp.scaleWidth(50);

		RelativeLayout.LayoutParams thumbLayoutParams = (RelativeLayout.LayoutParams) thumb
				.getLayoutParams();
		thumbLayoutParams.width = width;
		thumbLayoutParams.height = width;
		thumb.setPadding(XYApp.scaleWidth(17), XYApp.scaleWidth(17), XYApp.scaleWidth(17), XYApp.scaleWidth(17));

		RelativeLayout.LayoutParams mProgressWheelParams = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
		mProgressWheelParams.width = XYApp.scaleWidth(230);
		mProgressWheelParams.height = XYApp.scaleWidth(230);
		progressWheel.setLayoutParams(mProgressWheelParams);
		progressWheel.setRimWidth(XYApp.scaleWidth(8));
		progressWheel.setBarWidth(XYApp.scaleWidth(8));
		progressWheel.setTextSize(XYApp.scaleHeight(35));

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusLayer
				.getLayoutParams();
		// Negative margins push the focus frame out by frameRect on each side of the square thumb:
		// width 300 with insets 10, 12, 10, 14 gives a 320 by 326 frame starting 10 to the left
		// and 12 above.
		params.leftMargin = -frameRect.left;
		params.rightMargin = -frameRect.right;
		params.topMargin = -frameRect.top;
		params.height = width + frameRect.top + frameRect.bottom;
		params.width = width + frameRect.left + frameRect.right;
		focusLayer.setLayoutParams(params);

		focusLayer.setVisibility(View.GONE);
		setClickable(true);
		setOnClickListener(clickListener);
	}

	public void bindGame(GameIntro gameIntro) {

		// Requests a decode size of half the item width, but at least 213 in both directions:
		// width 300 gives 213, and width 500 gives 250.
		ImageSize imgSize = new ImageSize(
				itemWidth / 2 <= 213 ? 213 : itemWidth / 2,
				itemWidth / 2 > 213 ? itemWidth / 2 : 213);
		ImageLoader.getInstance().loadImage(
				gameIntro.getSmallLogoUrl(), imgSize,
				displayOptions, new GameLogoLoadListener(this));
		this.gameIntro = gameIntro;
		nameView.setText(gameIntro.getName());
		new LoadProgressTask(this).execute(new String[0]);
		registerDownloadReceiver();
	}

	private OnClickListener clickListener = new ItemClickListener3(this);

	/**
	 * Builds a new array on each call, so a caller may change it without affecting other callers.
	 */
	public String[] getProgressProjection() {
		return new String[] { "NAME", "COMPONENT_ID", "_ID", "ICON_URL", "STATUS",
				"CONTROL", "PATH", "TOTAL_BYTES", "CURRENT_BYTES", "SPEED" };
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (thumb != null) {
			ImageLoader.getInstance().cancelDisplayTask(thumb);
			thumb.setImageBitmap(null);
		}
		// Both removals share one try, so a failure is only printed and detaching continues; an
		// exception from the receiver removal also skips the observer removal.
		try {
			XYApp.getInstance().removeReceiver(downloadReceiver);
			getContext().getContentResolver().unregisterContentObserver(
					progressObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		thumb = (ImageView) findViewById(R.id.iv_thumb);
		focusLayer = (RelativeLayout) findViewById(R.id.rl_focus);
		nameView = (TextView) findViewById(R.id.tv_name);
		pauseIcon = (ImageView) findViewById(R.id.iv_pause);
		container = (RelativeLayout) findViewById(R.id.rl_container);
		progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
		progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
		prepareAnimations();
		setOnFocusChangeListener(focusListener);
	}

	private OnFocusChangeListener focusListener = new ItemFocusListener3(this);

	/**
	 * Unlike download progress, this shows the wheel and the overlay at every value, including
	 * 100, sets its own bar colour and has no speed text.
	 */
	public void setUnPackageYPKProgress(int unPackageYPKProgress) {
		if (this.getParent() != null) {
			((View) this.getParent()).invalidate();
		}
		progressWheel.setBarColor(Color.parseColor("#ff6e00"));
		progressWheel.setVisibility(View.VISIBLE);
		progressOverlay.setVisibility(View.VISIBLE);
		progressWheel.setText(unPackageYPKProgress + "%");
		progressWheel.setProgress((int) (unPackageYPKProgress * 3.6));
	}

}
