/*
 * Builds a download tile in code. An icon sits on top with a marquee name below it, then a bottom
 * row with a state label on the right and an info label on the left, plus a hidden selection
 * checkbox. Every size is a design-pixel value put through XYApp scaling. The hard-coded ids
 * 600001 and 600002 chain the rows together through BELOW rules, so they must stay unique within
 * the tile. When animated is true, checking the box re-applies the parent's scaleFactor, and
 * DownloadItemImageCallback does the same when the icon's image changes.
 */
package com.lordalia.xiaoy.ui.download;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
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
public final class DownloadItemView extends RelativeLayout {

	/**
	 * Package-visible so that DownloadItemImageCallback can read the activity's scaleFactor.
	 */
	BaseActivity activity;
	private float textScale;
	private RelativeLayout bottomLayout;
	private RelativeLayout.LayoutParams iconParams;
	private CallbackImageView iconView;
	public MarqueeTextView nameView;
	private RelativeLayout.LayoutParams nameParams;

	private RelativeLayout.LayoutParams stateParams;
	private TextView stateView;
	private TextView infoView;
	private RelativeLayout.LayoutParams infoParams;
	private CheckBox checkBox;
	private RelativeLayout.LayoutParams checkParams;
	/**
	 * Both sizes are fixed when the class loads, and both use scaleWidth, including the height.
	 */
	public final static int ITEM_WIDTH = XYApp.scaleWidth(270);
	public final static int ITEM_HEIGHT = XYApp.scaleWidth(370);

	private double heightScale = 1.0;
	private double imageScale = 1.0;

	/**
	 * When true, setCheck and the image callback cast the parent to RelativeLayout and animate it,
	 * so the parent must be one.
	 */
	public boolean animated;

	public DownloadItemView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		// heightScale takes the width scale and imageScale takes the height scale. Later sizes
		// multiply design pixels by these and truncate to int.
		heightScale = XYApp.getInstance().getWidthScale();
		imageScale = XYApp.getInstance().getHeightScale();
		textScale = XYApp.getInstance().getScaledDensity();

		setBackgroundResource(R.drawable.download_item_focus_bg);

		// The icon fills the width minus 16-unit side margins, and its height is 248 × imageScale,
		// e.g. 372 px at a scale of 1.5.
		iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (248 * imageScale));
		iconParams.setMargins(XYApp.scaleWidth(16), XYApp.scaleHeight(20),
				XYApp.scaleWidth(16), 0);

		iconView = new CallbackImageView(this.activity);
		iconView.setBindImageCallback(new DownloadItemImageCallback(this));
		// This id is what the name row's BELOW rule points at.
		iconView.setId(600001);
		iconView.setLayoutParams(iconParams);
		addView(iconView);

		nameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (65 * heightScale));
		// The negative top margin pulls the name 4 scaled units up into the icon's space.
		nameParams.topMargin = -XYApp.scaleWidth(4);
		nameParams.addRule(RelativeLayout.BELOW, 600001);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		nameView = new MarqueeTextView(this.activity);
		nameView.setPadding(XYApp.scaleWidth(16), XYApp.scaleWidth(5),
				XYApp.scaleWidth(16), XYApp.scaleWidth(5));
		nameView.setId(600002);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setSingleLine(true);
		// setTextSize takes sp, so dividing by scaledDensity makes the drawn size 60 ×
		// shortSideScale pixels. For example, a scale of 1.5 and a density of 2 give 45 sp, which
		// draws as 90 px.
		nameView.setTextSize((float) (60 * XYApp.getInstance().getShortSideScale() / textScale));
		nameView.setTextColor(Color.parseColor("#F1F1F1"));
		nameView.setLayoutParams(nameParams);
		addView(nameView);

		bottomLayout = new RelativeLayout(this.activity);
		// The bottom row sits below the name (id 600002) and overlaps it by 16 scaled units
		// because of the negative top margin.
		android.widget.RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, 600002);
		bottomLayoutParams.setMargins(0, -XYApp.scaleHeight(16), 0, 0);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setId(600003);

		// The state label pins to the right edge of bottomLayout and the info label pins to the
		// left edge. Both belong to the row, not directly to the tile.
		stateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (58 * heightScale));
		stateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		stateView = new TextView(this.activity);
		stateView.setPadding(XYApp.scaleWidth(16), XYApp.scaleWidth(0),
				XYApp.scaleWidth(16), XYApp.scaleWidth(7));
		stateView.setId(600004);
		stateView.setGravity(Gravity.CENTER_VERTICAL);
		stateView.setTextSize((float) (50 * XYApp.getInstance().getShortSideScale() / textScale));
		stateView.setTextColor(Color.parseColor("#F1F1F1"));
		bottomLayout.addView(stateView, stateParams);

		infoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (58 * heightScale));
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		infoView = new TextView(this.activity);
		infoView.setPadding(XYApp.scaleWidth(16), XYApp.scaleWidth(0),
				XYApp.scaleWidth(16), XYApp.scaleWidth(7));
		infoView.setGravity(Gravity.CENTER_VERTICAL);
		infoView.setTextSize((float) (50 * XYApp.getInstance().getShortSideScale() / textScale));
		infoView.setTextColor(Color.parseColor("#F1F1F1"));
		bottomLayout.addView(infoView, infoParams);

		addView(bottomLayout);

		// The box is anchored to the tile's bottom and stays at the left by default.
		checkParams = new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(60), XYApp.scaleHeight(60));
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		checkBox = new CheckBox(this.activity);
		// The box cannot take focus. An empty BitmapDrawable replaces the default button, so only
		// the selector background draws. The box starts INVISIBLE until setCheckBoxVisibility
		// shows it.
		checkBox.setFocusable(false);
		checkBox.setButtonDrawable(new BitmapDrawable());
		checkBox.setLayoutParams(checkParams);
		checkBox.setChecked(false);
		checkBox.setBackgroundResource(R.drawable.download_item_select_selector);
		checkBox.setVisibility(INVISIBLE);
		addView(checkBox);
		iconView.setImageResource(R.drawable.xy_icon);
	}

	/**
	 * 获取游戏图片
	 */
	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * 获取游戏名
	 */
	public TextView getName() {
		return nameView;
	}

	/**
	 * 设置游戏名
	 */
	public void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Updates the box, then, if animated, re-applies the parent's scaleFactor the same way the
	 * image callback does.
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

	/**
	 * Expects View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setCheckBoxVisibility(int visible) {
		checkBox.setVisibility(visible);
	}

	/**
	 * Skips setText when the text is unchanged, which avoids a needless relayout on repeated
	 * calls.
	 */
	public void setDownLoadInfo(String info) {
		if (!infoView.getText().toString().equals(info))
			infoView.setText(info);
	}

	/**
	 * res is a string resource id, not literal text.
	 */
	public void setState(int res) {
		stateView.setText(res);
	}

	/**
	 * Exposes the row that holds the state and info labels.
	 */
	public View getBottomLay() {
		return bottomLayout;
	}
}
