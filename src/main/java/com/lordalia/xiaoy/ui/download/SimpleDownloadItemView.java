/*
 * Builds a lighter download tile: an icon, a marquee name and a bottom row holding only an info
 * label, plus a hidden selection checkbox. It has no state label and no progress bar. The layout
 * is built in code from XYApp-scaled design pixels, and ids 600001 and 600002 chain the rows
 * through BELOW rules. The animated flag makes both setCheck and SimpleItemImageCallback re-apply
 * the parent's scaleFactor.
 */
package com.lordalia.xiaoy.ui.download;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.view.MarqueeTextView;
import com.lordalia.xiaoy.view.CallbackImageView;

/**
 * 下载
 */
@SuppressWarnings("deprecation")
public final class SimpleDownloadItemView extends RelativeLayout {

	/**
	 * Package-visible so that SimpleItemImageCallback can read the activity's scaleFactor.
	 */
	BaseActivity activity;
	private float textScale;
	private RelativeLayout bottomLayout;
	private RelativeLayout.LayoutParams iconParams;
	private CallbackImageView iconView;
	public MarqueeTextView nameView;
	private RelativeLayout.LayoutParams nameParams;

	private TextView infoView;
	private RelativeLayout.LayoutParams infoParams;
	private CheckBox checkBox;
	private RelativeLayout.LayoutParams checkParams;
	public final static int ITEM_WIDTH = XYApp.scaleWidth(270);
	public final static int ITEM_HEIGHT = XYApp.scaleWidth(370);

	private double heightScale = 1.0;
	private double imageScale = 1.0;

	/**
	 * When true, setCheck and the image callback cast the parent to RelativeLayout and animate it,
	 * so the parent must be one.
	 */
	public boolean animated;

	public SimpleDownloadItemView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		// heightScale takes the width scale and imageScale takes the height scale, and the sizes
		// below are truncated to int.
		heightScale = XYApp.getInstance().getWidthScale();
		imageScale = XYApp.getInstance().getHeightScale();
		textScale = XYApp.getInstance().getScaledDensity();

		setBackgroundResource(R.drawable.download_item_focus_bg);

		// The icon height is 248 × imageScale, e.g. 248 px at 1.0 or 496 px at 2.0.
		iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (248 * imageScale));
		iconParams.setMargins(XYApp.scaleWidth(16), XYApp.scaleHeight(20),
				XYApp.scaleWidth(16), 0);

		iconView = new CallbackImageView(this.activity);
		iconView.setBindImageCallback(new SimpleItemImageCallback(this));
		iconView.setId(600001);
		iconView.setLayoutParams(iconParams);
		addView(iconView);

		nameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (65 * heightScale));
		// Pulls the name 4 scaled units up toward the icon.
		nameParams.topMargin = -XYApp.scaleWidth(4);
		nameParams.addRule(RelativeLayout.BELOW, 600001);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		nameView = new MarqueeTextView(this.activity);
		nameView.setPadding(XYApp.scaleWidth(16), XYApp.scaleWidth(5),
				XYApp.scaleWidth(16), XYApp.scaleWidth(5));
		nameView.setId(600002);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setSingleLine(true);
		// Dividing by scaledDensity turns the sp size into 60 × shortSideScale drawn pixels.
		nameView.setTextSize((float) (60 * XYApp.getInstance().getShortSideScale() / textScale));
		nameView.setTextColor(Color.parseColor("#F1F1F1"));
		nameView.setLayoutParams(nameParams);
		addView(nameView);

		bottomLayout = new RelativeLayout(this.activity);
		android.widget.RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, 600002);
		// Unlike the other tiles, this row is inset by 16 × heightScale on both sides and pulled
		// up by the same amount, which is 24 px when heightScale is 1.5.
		bottomLayoutParams.setMargins((int) (16 * heightScale),
				-(int) (16 * heightScale), (int) (16 * heightScale), 0);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setId(600003);

		infoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (45 * heightScale));
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// The info label has no padding; the row's side margins provide its inset.
		infoView = new TextView(this.activity);
		infoView.setGravity(Gravity.CENTER_VERTICAL);
		infoView.setTextSize((float) (50 * XYApp.getInstance().getShortSideScale() / textScale));
		infoView.setTextColor(Color.parseColor("#F1F1F1"));
		bottomLayout.addView(infoView, infoParams);

		addView(bottomLayout);

		// The box width uses heightScale and its height uses imageScale. It is anchored
		// bottom-left.
		checkParams = new RelativeLayout.LayoutParams(
				(int) (60 * heightScale), (int) (60 * imageScale));
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// The box cannot take focus, and an empty drawable replaces its button so only the
		// selector background draws. It stays hidden until setCheckBoxVisibility.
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
	 * 获取游戏图片
	 */
	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * 设置游戏名
	 */
	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Updates the box, then, if animated, re-applies the parent's scaleFactor.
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
	 * Skips setText when the text is unchanged, which avoids a needless relayout.
	 */
	public void setDownLoadInfo(String info) {
		if (!infoView.getText().toString().equals(info))
			infoView.setText(info);
	}
}
