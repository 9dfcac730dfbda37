/*
 * Builds a vertical card that shows one game's details: an icon, a single-line scrolling name,
 * size and class-name texts, and a row of small icons for the supported control modes. The
 * constructor creates and stacks every child once. The setters only change the text or images on
 * those children, so they can be called again to rebind the card. setOperatingMode rebuilds the
 * mode row from scratch on each call.
 */
package com.lordalia.xiaoy.ui.download;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.grid.ContentLayout;
import com.lordalia.xiaoy.view.CallbackImageView;
import com.lordalia.xiaoy.view.MarqueeTextView;

public final class GameDetailItemView extends ContentLayout {
	static {
		XYApp.scaleWidth(280);
		XYApp.scaleWidth(360);
	}

	private MarqueeTextView nameView;
	private LinearLayout modeIconLayout;
	private TextView sizeView;
	private TextView classNameView;
	private CallbackImageView iconView;

	public GameDetailItemView(Context context) {
		super(context);
		// A column of the icon, the name, the size and the class name, with the mode icons in a row
		// at its foot.
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
		iconView = new CallbackImageView(context);
		// The icon slot has a fixed scaled size of 280 by 200; the other children use the column's
		// default layout params.
		column.addView(iconView, new LinearLayout.LayoutParams(XYApp.scaleWidth(280), XYApp.scaleWidth(200)));
		nameView = new MarqueeTextView(context);
		nameView.setSingleLine(true);
		column.addView(nameView);
		sizeView = new TextView(context);
		column.addView(sizeView);
		classNameView = new TextView(context);
		column.addView(classNameView);
		modeIconLayout = new LinearLayout(context);
		column.addView(modeIconLayout);
	}

	/**
	 * Appends one 35 by 35 scaled icon with a one-unit right margin to the end of the mode row, so
	 * icons appear in the order their codes arrive.
	 */
	private void addModeIcon(int resid) {
		RelativeLayout.LayoutParams modeIconParams = new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(35), XYApp.scaleHeight(35));
		modeIconParams.rightMargin = (XYApp.scaleWidth(1));
		ImageView imageModeIcon = new ImageView(getContext());
		imageModeIcon.setImageResource(resid);
		modeIconLayout.addView(imageModeIcon, modeIconParams);
	}

	public final ImageView getIconView() {
		return iconView;
	}

	public final void setGameClassName(String name) {
		classNameView.setText(name);
	}

	public final void setGameIcon(int resid) {
		iconView.setImageResource(resid);
	}

	public final void setGameSize(String size) {
		sizeView.setText(size);
	}

	public final void setName(String name) {
		nameView.setText(name);
	}

	public final void setOperatingMode(String[] modes) {
		// Cleared first so a repeated call replaces the row instead of adding to it.
		modeIconLayout.removeAllViews();
		try {
			for (int i = 0; i < modes.length; i++) {
				// Each entry is parsed as a decimal integer; 1, 3, 4 and 5 each add one icon,
				// while 2 and any other number add nothing. A non-numeric entry throws, the catch
				// below ends the loop, and icons added before it stay; a null array leaves the row
				// empty. Example: {"1","x","4"} shows only the gamepad icon.
				switch (Integer.valueOf(modes[i]).intValue()) {
				case 1:
					addModeIcon(R.drawable.gamepad_icon);
					break;
				case 3:
					addModeIcon(R.drawable.remote_control);
					break;
				case 4:
					addModeIcon(R.drawable.mouse_icon);
					break;
				case 5:
					addModeIcon(R.drawable.kinect_icon);
					break;
				case 2:
				}
			}
		} catch (Exception localException) {
		}
	}
}
