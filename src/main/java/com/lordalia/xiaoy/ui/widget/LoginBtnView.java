/*
 * A focusable button built from an inflated icon-and-name layout. Its background, text colour and
 * icon selection follow its focus and press state.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;

public class LoginBtnView extends LinearLayout {
	@BindView(R.id.btn_icon)
	ImageView btnIcon;
	@BindView(R.id.btn_name)
	TextView btnName;

	public LoginBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_login_btn_view, this, false);
		addView(view);
		// The selector is only the first background: after the first focus or press change, one of
		// the fixed drawables below replaces it.
		setBackgroundResource(R.drawable.login_btn_selector);
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		ButterKnife.bind(this, view);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			btnName.setTextColor(getResources().getColor(R.color.color_000000_90));
			setBackgroundResource(R.drawable.login_btn_focused);
		} else {
			btnName.setTextColor(Color.WHITE);
			setBackgroundResource(R.drawable.login_btn_normal);
		}
		// Copies the focus state into the icon's selected state.
		btnIcon.setSelected(gainFocus);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		super.dispatchSetPressed(pressed);
		// Pressing shows the pressed background, and releasing sets the focused background.
		if (pressed) {
			setBackgroundResource(R.drawable.login_btn_pressed);
		} else {
			setBackgroundResource(R.drawable.login_btn_focused);
		}
	}

	public void setBtnIcon(int id) {
		btnIcon.setImageResource(id);
	}

	public void setBtnName(String name) {
		btnName.setText(name);
	}
}
