/*
 * A focusable payment-option row inflated from a layout. Focus changes show or hide its indicator
 * and top line, and setPayItem fills the icon and label from a PayItem.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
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
import com.lordalia.xiaoy.ui.viewbean.PayItem;

public class PayItemLayout extends LinearLayout {
	@BindView(R.id.iv_indicate)
	ImageView ivIndicate;
	@BindView(R.id.iv_pay_icon)
	ImageView ivPayIcon;
	@BindView(R.id.iv_pay_name)
	TextView ivPayName;
	@BindView(R.id.top_line)
	ImageView topLine;
	private PayItem payItem;

	public PayItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_pay_item, this, false);
		addView(view);
		ButterKnife.bind(this, view);
		setFocusable(true);
		setClickable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			ivIndicate.setVisibility(VISIBLE);
			topLine.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the space of both views, so the row does not change
			// size when focus moves.
			ivIndicate.setVisibility(INVISIBLE);
			topLine.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The item is stored, the icon resource id comes from getAmount and the text comes from
	 * getLabel. A null item throws.
	 */
	public void setPayItem(PayItem payItem) {
		this.payItem = payItem;
		ivPayIcon.setImageResource(payItem.getAmount());
		ivPayName.setText(payItem.getLabel());
	}
}
