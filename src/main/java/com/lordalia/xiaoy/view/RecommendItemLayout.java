/*
 * Displays one recommended app as a focusable tile that scales up with a focus frame, shrinks
 * back, and shows download progress or a "downloaded" tip. Calls must follow this order:
 * onFinishInflate builds both animations and finds the child views; setupLayout sizes the children
 * and stores the handler and item size; bindData attaches an AppInfo2, reconciles the stored
 * download record with the APK file, loads the thumbnail, starts DataLoadTask and registers click
 * and install listeners. The package-private fields are left visible to the same-package helpers,
 * which are each constructed with this tile. onDetachedFromWindow unregisters the receiver and
 * stops the animations.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.db.AppDatabase;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.ComponentUris;
import com.lordalia.xiaoy.provider.DownloadQueries;
import com.lordalia.xiaoy.res.AppInfo2;

import java.io.File;

public class RecommendItemLayout extends RelativeLayout {
	private Animation focusAnimation;
	private Animation shrinkAnimation;
	private RelativeLayout focusLayout;
	private RelativeLayout containerLayout;
	RelativeLayout progressOverlay;
	ImageView thumbImage;
	ImageView pauseImage;
	private int itemWidth;
	private int itemHeight;
	ProgressWheel progressWheel;
	private TextView tipText;
	ManagedItemStatus itemStatus;
	Uri installedUri;
	AppInfo2 appInfo;
	String apkPath;
	Handler callbackHandler;
	/**
	 * Built with this tile when the instance is created, so it exists before any view is bound.
	 */
	ProgressObserver progressObserver = new ProgressObserver(this);

	private long animDuration = 160L;
	public float focusScale = 1.24F;
	private float pivotY = 0.5F;

	/**
	 * Set to true when the APK file is found in bindData or when setDownloadProgress reaches 100;
	 * nothing in this class resets it.
	 */
	boolean downloaded = false;

	private InstallReceiver installReceiver = new InstallReceiver(this);

	public RecommendItemLayout(Context context) {
		super(context);
	}

	public RecommendItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void registerInstallReceiver() {
		// 注册安装成功广播
		IntentFilter filter = new IntentFilter();
		// The action name is the package name plus "_installed", so each tile only hears
		// broadcasts for its own app; appInfo must already be set, which is why only bindData
		// calls this.
		filter.addAction(appInfo.getPackageName() + "_installed");
		XYApp.getInstance().addReceiver(filter, installReceiver);
	}

	private void bindViews() {
		focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
		containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
		thumbImage = (ImageView) findViewById(R.id.iv_thumb);
		progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
		progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
		pauseImage = (ImageView) findViewById(R.id.iv_pause);
		tipText = (TextView) findViewById(R.id.tv_tip);
	}

	final void setDownloadProgress(int percent) {
		// Invalidating the parent makes it redraw the area around this tile as well.
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}

		// Only exactly 100 counts as finished: the wheel and overlay are hidden and the tip is
		// shown, while any other value keeps the overlay visible.
		if (percent == 100) {
			progressWheel.setVisibility(View.INVISIBLE);
			progressOverlay.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			downloaded = true;
		} else {
			progressOverlay.setVisibility(View.VISIBLE);
		}
		progressWheel.setText(percent + "%");
		// Maps percent to degrees of the wheel, e.g. 50 * 3.6 = 180, half a turn; 100 gives 360.
		progressWheel.setProgress((int) (percent * 3.6D));
	}

	public void playShrinkAnimation() {
		focusLayout.setVisibility(View.GONE);
		// Cancelling and clearing first makes a repeated call restart the animation from its start
		// instead of resuming a half-run one.
		shrinkAnimation.cancel();
		clearAnimation();
		setAnimation(shrinkAnimation);
		shrinkAnimation.start();
	}

	public void setupLayout(int width, int height, Rect padding, OnFocusChangeListener focusChangeListener,
			Handler handler) {
		callbackHandler = handler;
		itemWidth = width;
		itemHeight = height;
		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
		containerParams.width = width;
		containerParams.height = height;
		RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
		// The focus frame is the item plus padding on every side; with width 200 and left and
		// right padding of 10 it is 220 wide, and the negative margins pull it outward so it
		// surrounds the item.
		focusParams.width = (padding.left + width + padding.right);
		focusParams.height = (padding.top + height + padding.bottom);
		focusParams.leftMargin = (-padding.left);
		focusParams.rightMargin = (-padding.right);
		focusLayout.setLayoutParams(focusParams);
		focusLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
		// The wheel is square, a scaled 5 units smaller than the item height.
		wheelParams.width = (height - XYApp.scaleWidth(5));
		wheelParams.height = (height - XYApp.scaleWidth(5));
		progressWheel.setLayoutParams(wheelParams);
		progressWheel.setRimWidth(XYApp.scaleWidth(8));
		progressWheel.setBarWidth(XYApp.scaleWidth(8));
		progressWheel.setTextSize(XYApp.scaleTextSize(35));
		RelativeLayout.LayoutParams pauseParams = (RelativeLayout.LayoutParams) pauseImage.getLayoutParams();
		pauseParams.height = XYApp.scaleWidth(height / 3);
		pauseParams.width = XYApp.scaleWidth(height / 3);
		RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
		tipParams.height = XYApp.scaleWidth(55);
		tipText.setTextSize(XYApp.scaleTextSize(32.0F));
		setOnFocusChangeListener(focusChangeListener);
	}

	/**
	 * A null item returns at once and leaves any earlier binding in place. setupLayout should run
	 * first, since the thumbnail request uses itemWidth and itemHeight.
	 */
	public void bindData(AppInfo2 item) {
		if (item == null) {
			return;
		}
		appInfo = item;
		String[] selectionArgs = { appInfo.getPackageName() };
		String[] projection = { "path", "packageName", "versionCode", "versionName" };
		Cursor cursor = AppDatabase.getInstance(getContext()).query(projection, "packageName =?", selectionArgs, null);
		// Only the first row matching the package name is used.
		if ((cursor != null) && (cursor.moveToFirst())) {
			apkPath = cursor.getString(cursor.getColumnIndex("path"));
			File apkFile = new File(apkPath);
			if (apkFile.exists()) {
				downloaded = true;
				tipText.setVisibility(View.VISIBLE);
			} else {
				// The recorded file is gone: drop the stale download entry and its database row
				Uri downloadsUri = ComponentUris.getUri(1501);
				String[] urlArgs = { appInfo.getDownloadUrl() };
				// The download entry is found by download URL, not by package name.
				Cursor progressCursor = DownloadQueries.query(this.getContext(), downloadsUri,
						this.getProgressProjection(), "URL = ?", urlArgs);
				if ((progressCursor != null) && (progressCursor.moveToFirst())) {
					String id = progressCursor.getString(progressCursor.getColumnIndex("_ID"));
					// The entry's URI is built from the component URI in its COMPONENT_ID column
					// with its _ID appended.
					installedUri = Uri
							.withAppendedPath(
									ComponentUris.getUri(progressCursor.getInt(progressCursor
											.getColumnIndex("COMPONENT_ID"))), id);
					DownloadQueries.delete(getContext(), installedUri.toString());
					AppDatabase database = AppDatabase.getInstance(getContext());
					String[] whereClauses = { "packageName =?" };
					// Removes the stale row, so a later bind of this package finds no record and
					// skips this cleanup.
					database.delete(whereClauses[0], selectionArgs);
				}
				if (progressCursor != null) {
					progressCursor.close();
				}
			}

		}
		// Closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
		ImageSize targetSize = new ImageSize(itemWidth, itemHeight);

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImage(item.getImageUrl(), targetSize, XYApp.getInstance().getImageOptions(),
				new ImageLoadListener(this));
		DataLoadTask task = new DataLoadTask(this);
		task.execute();
		setClickable(true);
		setOnClickListener(clickListener);
		registerInstallReceiver();
	}

	protected void createAnimations() {
		float pivot = pivotY;
		// Both pivots are 0.5 of the view's own size, so the tile grows about its centre;
		// fill-after keeps it at 1.24 times size until the shrink animation runs.
		focusAnimation = new ScaleAnimation(1.0F, focusScale, 1.0F, focusScale,
				ScaleAnimation.RELATIVE_TO_SELF, pivot, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		this.focusAnimation.setDuration(animDuration);
		this.focusAnimation.setInterpolator(new AccelerateInterpolator(0.25F));
		this.focusAnimation.setFillAfter(true);
		this.focusAnimation.setFillEnabled(true);
		// Exactly reverses the focus scale, from focusScale back to 1.0, with a steeper
		// acceleration.
		this.shrinkAnimation = new ScaleAnimation(focusScale, 1.0F, focusScale, 1.0F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		this.shrinkAnimation.setInterpolator(new AccelerateInterpolator(0.75F));
		this.shrinkAnimation.setDuration(animDuration);
		this.shrinkAnimation.setFillAfter(true);
		this.shrinkAnimation.setFillEnabled(true);
	}

	public AppInfo2 getData() {
		return appInfo;
	}

	public void getFocus() {
		focusLayout.setVisibility(View.VISIBLE);
		focusAnimation.cancel();
		clearAnimation();
		setAnimation(focusAnimation);
		focusAnimation.start();
	}

	public String[] getProgressProjection() {
		return new String[] { "NAME", "COMPONENT_ID", "_ID", "ICON_URL", "STATUS", "CONTROL", "PATH",
				"TOTAL_BYTES", "CURRENT_BYTES" };
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// Undoes the registration made in bindData.
			XYApp.getInstance().removeReceiver(installReceiver);
			this.clearAnimation();
			if (this.focusAnimation != null) {
				this.focusAnimation.cancel();
			}

			if (this.shrinkAnimation != null) {
				this.shrinkAnimation.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally so the superclass detach always runs, even if unregistering throws.
			super.onDetachedFromWindow();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The animations must exist before getFocus or playShrinkAnimation runs, and the views
		// must be found before setupLayout.
		createAnimations();
		bindViews();
	}

	private OnClickListener clickListener = new ClickHandler(this);

}
