/*
 * Creates bold, centered, focusable title labels whose text color follows a selector state list.
 */
package com.lordalia.xiaoy.ui.download;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

/**
 * 标题TextView
 */
public final class TitleTextView extends TextView {
	/**
	 * A shared counter: each new title takes the current value as its id and increments it, so
	 * titles get distinct consecutive ids.
	 */
	private static int nextViewId = 9437185;

	public TitleTextView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setId(nextViewId++);
		setLayoutParams(new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(300), RelativeLayout.LayoutParams.WRAP_CONTENT));
		setFocusable(true);
		TextPaint tp = getPaint();
		tp.setFakeBoldText(true);
		setTextSize(26);
		setTextColor(getResources().getColorStateList(
				R.color.cat_tab_game_selector));
	}
}
