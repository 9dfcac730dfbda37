/*
 * Builds a download tile with a live progress bar. It has an icon, a marquee name, and a bottom
 * row with state and info labels above a thin ProgressBar, plus a hidden selection checkbox.
 * Download code drives the tile through updateProgress and setState. A DownloadStateReceiver
 * stored in receiver rewrites the same state label, bar and unPackaging flag from unpacking
 * broadcasts. When the tile leaves the window, it asks XYApp to remove that receiver.
 */
package com.lordalia.xiaoy.ui.download;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.MarqueeTextView;
import com.lordalia.xiaoy.view.CallbackImageView;

public final class DownloadProgressItemView extends RelativeLayout {

	BaseActivity activity;
	/**
	 * Assigned from outside. Its broadcasts update this tile's views and flags directly, and
	 * onDetachedFromWindow removes it.
	 */
	public DownloadStateReceiver receiver;
	private float textScale;
	private RelativeLayout bottomLayout;
	private RelativeLayout.LayoutParams imageParams;
	private CallbackImageView iconView;
	public MarqueeTextView nameView;
	private RelativeLayout.LayoutParams nameParams;

	private RelativeLayout.LayoutParams stateParams;
	private TextView stateView;
	private TextView infoView;
	private RelativeLayout.LayoutParams infoParams;
	/**
	 * Package-visible so that DownloadStateReceiver can set max and progress on the bar itself.
	 */
	ProgressBar progressBar;
	private RelativeLayout.LayoutParams progressParams;
	private CheckBox checkBox;
	private RelativeLayout.LayoutParams checkParams;
	public final static int ITEM_WIDTH = XYApp.scaleWidth(270);
	public final static int ITEM_HEIGHT = XYApp.scaleWidth(380);
	/**
	 * The prefix DownloadStateReceiver matches against broadcast actions, so it must be set before
	 * broadcasts for this tile arrive.
	 */
	public String packageName;
	// 是否处于解包状态
	public boolean unPackaging;

	private double heightScale = 1.0;
	private double imageScale = 1.0;

	public boolean animated;

	public DownloadProgressItemView(BaseActivity activity) {
		super(activity);
		// 读取背景九宫格图的内边距（未使用）
		Rect rect = NinePatchChunk.deserialize(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.download_item_bg).getNinePatchChunk()).padding;
		this.activity = activity;
		// heightScale takes the width scale and imageScale takes the height scale. Several sizes
		// below multiply design pixels by these.
		heightScale = XYApp.getInstance().getWidthScale();
		imageScale = XYApp.getInstance().getHeightScale();
		textScale = XYApp.getInstance().getScaledDensity();

		setBackgroundResource(R.drawable.download_item_focus_bg);
		setClipToPadding(true);

		// Unlike DownloadItemView, the icon height comes from scaleHeight(248) directly.
		imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				XYApp.scaleHeight(248));

		imageParams.setMargins(XYApp.scaleWidth(16), XYApp.scaleHeight(15),
				XYApp.scaleWidth(16), 0);

		iconView = new CallbackImageView(this.activity);
		iconView.setBindImageCallback(new ProgressItemImageCallback(this));
		iconView.setId(600001);
		iconView.setLayoutParams(imageParams);
		addView(iconView);

		// The name box has a fixed scaled width of 280 instead of matching the parent. It sits
		// under the icon, pulled up 8 scaled units.
		nameParams = new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(280), XYApp.scaleHeight(70));
		nameParams.topMargin = -XYApp.scaleHeight(8);
		nameParams.addRule(RelativeLayout.BELOW, 600001);

		nameView = new MarqueeTextView(this.activity);
		nameView.setPadding(XYApp.scaleWidth(16), XYApp.scaleHeight(5),
				XYApp.scaleWidth(16), XYApp.scaleHeight(6));
		nameView.setId(600002);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setSingleLine(true);
		nameView.setTextSize((float) (60 * XYApp.getInstance().getShortSideScale() / textScale));
		nameView.setTextColor(Color.parseColor("#F1F1F1"));
		addView(nameView, nameParams);

		bottomLayout = new RelativeLayout(this.activity);
		// The bottom row goes below the name and overlaps it by 18 scaled units.
		LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.BELOW, 600002);
		rllp.setMargins(0, -XYApp.scaleHeight(18), 0, 0);
		bottomLayout.setLayoutParams(rllp);
		bottomLayout.setId(600003);

		stateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				XYApp.scaleWidth(50));
		stateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		stateView = new TextView(this.activity);
		// The progress bar's BELOW rule points at this id, so the bar sits under the state label
		// inside the bottom row.
		stateView.setId(600004);
		stateView.setGravity(Gravity.CENTER_VERTICAL);
		stateView.setPadding(XYApp.scaleWidth(16), XYApp.scaleHeight(5),
				XYApp.scaleWidth(16), XYApp.scaleHeight(5));
		stateView.setTextSize((float) (50 * XYApp.getInstance().getShortSideScale() / textScale));
		stateView.setTextColor(Color.parseColor("#F1F1F1"));
		bottomLayout.addView(stateView, stateParams);

		infoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (45 * heightScale));
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		infoView = new TextView(this.activity);
		infoView.setGravity(Gravity.CENTER_VERTICAL);
		infoView.setPadding(XYApp.scaleWidth(16), XYApp.scaleHeight(4),
				XYApp.scaleWidth(16), XYApp.scaleHeight(4));
		infoView.setTextSize((float) (50 * XYApp.getInstance().getShortSideScale() / textScale));
		infoView.setTextColor(Color.parseColor("#F1F1F1"));
		bottomLayout.addView(infoView, infoParams);

		// The bar is 6 × heightScale tall and is pulled up 1 scaled unit toward the labels.
		progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (6 * heightScale));
		progressParams.topMargin = -XYApp.scaleHeight(1);
		progressParams.addRule(RelativeLayout.BELOW, 600004);

		// The bar is inflated with a null root, so the XML's own layout params are dropped and
		// progressParams supplies them when it is added.
		progressBar = (ProgressBar) LayoutInflater.from(this.activity).inflate(
				R.layout.progress, null);
		progressBar.setPadding(XYApp.scaleWidth(16), 0, XYApp.scaleWidth(16),
				0);
		bottomLayout.addView(progressBar, progressParams);
		addView(bottomLayout);

		// The box width uses heightScale and its height uses imageScale. It is anchored
		// bottom-left.
		checkParams = new RelativeLayout.LayoutParams(
				(int) (60 * heightScale), (int) (60 * imageScale));
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		checkBox = new CheckBox(this.activity);
		checkBox.setFocusable(false);
		checkBox.setButtonDrawable(new BitmapDrawable());
		checkBox.setLayoutParams(checkParams);
		checkBox.setChecked(false);
		checkBox.setBackgroundResource(R.drawable.download_item_select_selector);
		checkBox.setVisibility(INVISIBLE);
		addView(checkBox);
	}

	/**
	 * Only stores the flag. DownloadStateReceiver writes the same field directly.
	 */
	public void setUnPackageingYPK(boolean unPackaging) {
		this.unPackaging = unPackaging;
	}

	/**
	 * Invalidates the parent first so the container redraws as well. Lengths above
	 * Integer.MAX_VALUE are scaled down together before being passed to the int-based bar.
	 */
	public void updateProgress(long currentLen, long totalLen) {
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}
		// For example, with totalLen 5,000,000,000: 5,000,000,000 / 2,147,483,647 = 2, plus 1
		// gives a scale of 3. The max becomes 1,666,666,666, and a currentLen of 2,500,000,000
		// becomes 833,333,333. The +1 keeps both quotients in int range; dividing by 2 alone would
		// overflow for totals between 2·MAX+2 and 3·MAX−1.
		long scale = totalLen > Integer.MAX_VALUE ? totalLen / Integer.MAX_VALUE + 1 : 1;
		progressBar.setMax((int) (totalLen / scale));
		progressBar.setProgress((int) (currentLen / scale));
	}

	/**
	 * Returns whatever the label currently shows, including text the receiver wrote.
	 */
	public String getState() {
		return stateView.getText().toString();
	}

	public void setState(String state) {
		stateView.setText(state);
	}

	/**
	 * 获取游戏图片
	 */
	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * Sets the icon's background, so an image from setIcon draws over it.
	 */
	public void setGameIcon(int res) {
		iconView.setBackgroundResource(res);
	}

	public void setIcon(Drawable d) {
		iconView.setImageDrawable(d);
	}

	/**
	 * Returns null only when the name view reports null text.
	 */
	public String getGameNameString() {
		CharSequence cs = nameView.getText();
		if (cs != null)
			return cs.toString();
		return null;
	}

	/**
	 * 设置游戏名
	 */
	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Updates the box, then, if animated, re-applies the parent's scaleFactor the same way
	 * ProgressItemImageCallback does.
	 */
	public void setCheck(boolean check) {
		checkBox.setChecked(check);
		if (animated) {
			ScaleAnimation sa = new ScaleAnimation(activity.scaleFactor,
					activity.scaleFactor, activity.scaleFactor,
					activity.scaleFactor, ScaleAnimation.RELATIVE_TO_SELF,
					0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(1);
			sa.setFillAfter(true);
			sa.setFillEnabled(true);
			RelativeLayout parent;
			parent = (RelativeLayout) getParent();
			parent.startAnimation(sa);
		}
	}

	public void setCheckBoxVisibility(int visible) {
		checkBox.setVisibility(visible);
	}

	/**
	 * Skips setText when the text is unchanged, which avoids a relayout for each identical update.
	 */
	public void setDownLoadInfo(String info) {
		if (!infoView.getText().toString().equals(info))
			infoView.setText(info);
	}

	/**
	 * Any exception from removal is dropped, and the finally block ensures
	 * super.onDetachedFromWindow still runs, as View requires.
	 */
	@Override
	protected void onDetachedFromWindow() {
		try {
			if (receiver != null) {
				XYApp.getInstance().removeReceiver(receiver);
			}
		} catch (Exception e) {
		} finally {
			super.onDetachedFromWindow();
		}
	}

}
