/*
 * Draws a horizontal picker that shows one string from a list between a left and a right arrow
 * drawable, and steps through the list with the D-pad. dispatchKeyEvent only records which arrow
 * is held and sets a pending-step flag. onDraw then performs the step, paints the text and the
 * arrows, and reports a newly settled value to the OnSelectListener once both arrows are back in
 * their released state. setTexts must supply the list before a step is drawn. Text size and colour
 * come from XML attributes or the setters, and each path pushes them into the one shared
 * TextPaint.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.AttrIds;
import com.lordalia.xiaoy.R;

import java.util.ArrayList;

/**
 * 自定义的开关
 */
public class TVSwitch extends View
{
	// 选择器
	private OnSelectListener selectListener;
	// 文本
	private String text;
	// 颜色
	private int textColor = Color.RED;
	// 字号
	private float textSize = 0;
	// 左箭头默认
	private Drawable leftNormalDrawable;
	// 左箭头按住
	private Drawable leftPressedDrawable;
	// 右箭头默认
	private Drawable rightNormalDrawable;
	// 右箭头按住
	private Drawable rightPressedDrawable;
	// 画笔
	private TextPaint textPaint;
	/**
	 * Values the picker cycles through, filled by setTexts with empty strings dropped; the current
	 * text is found with indexOf, so a text not in the list counts as index -1.
	 */
	private ArrayList<String> texts;
	/**
	 * Left arrow state: set to 0x00010001 on key up and 0x00010002 on key down; onDraw picks the
	 * normal or pressed drawable from it.
	 */
	private int leftState = 0x00010001;
	/**
	 * Right arrow state, following the same pattern: 0x00010003 on key up, 0x00010004 on key down.
	 */
	private int rightState = 0x00010003;
	/**
	 * Set only on the first key-down of a press and cleared at the end of onDraw, so each press
	 * moves the text by exactly one entry however many draws follow.
	 */
	private boolean stepPending = false;
	private String lastSelected;
	private String logTag = "TVSwitch";

	public TVSwitch(Context context)
	{
		super(context);
		initFromAttributes(null, 0);
	}

	public TVSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromAttributes(attrs, 0);
	}

	public TVSwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFromAttributes(attrs, defStyle);
	}

	/**
	 * Copies the size and colour fields into the paint and requests a redraw; every change to
	 * either field ends here.
	 */
	private void refreshPaint()
	{
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		invalidate();
	}

	private void initFromAttributes(AttributeSet attrs, int defStyle)
	{
		texts = new ArrayList<String>();
		this.setClickable(true);
		this.setFocusable(true);

		// Attributes are read by index into AttrIds.TVSwitch: 0 text, 1 size, 2 colour, 3 to 6 the
		// four arrow drawables. The field defaults apply when a value is absent, so the size stays
		// 0 unless it is set.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.TVSwitch, defStyle, 0);
		if (TextUtils.isEmpty(text))
			text = a.getString(0);
		textColor = a.getColor(2, textColor);
		textSize = a.getDimension(1, textSize);
		Log.i(logTag, "textSize--->" + textSize);
		// 左箭头默认
		if (a.hasValue(3))
			leftNormalDrawable = a.getDrawable(3);
		else
			leftNormalDrawable = getResources().getDrawable(R.mipmap.detail_left);
		// 左箭头按住
		if (a.hasValue(4))
			leftPressedDrawable = a.getDrawable(4);
		else
			leftPressedDrawable = getResources().getDrawable(R.mipmap.left_detail_image_facuse);
		// 右箭头默认
		if (a.hasValue(5))
			rightNormalDrawable = a.getDrawable(5);
		else
			rightNormalDrawable = getResources().getDrawable(R.mipmap.detail_right);
		// 右箭头按住
		if (a.hasValue(6))
			rightPressedDrawable = a.getDrawable(6);
		else
			rightPressedDrawable = getResources().getDrawable(R.mipmap.right_detail_image_facuse);

		a.recycle();
		// 文本画笔
		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);
		refreshPaint();
	}

	private void setRawTextSize(float textSize)
	{
		if (textSize != textPaint.getTextSize())
		{
			this.textSize = textSize;
			refreshPaint();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean consume = true;
		boolean isHandleKey = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			isHandleKey = true;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				// Key auto-repeat sends more ACTION_DOWN events while the key is held; this check
				// lets only the first of them schedule a step.
				if (leftState != 0x00010002)
				{
					Log.i(logTag, "键盘向左down");
					leftState = 0x00010002;
					stepPending = true;
					invalidate();
				}
			}
			else
			{
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					Log.i(logTag, "键盘向左up");
					leftState = 0x00010001;
					invalidate();
				}
			}
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			isHandleKey = true;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				if (rightState != 0x00010004)
				{
					Log.i(logTag, "键盘向右down");
					rightState = 0x00010004;
					stepPending = true;
					invalidate();
				}
			}
			else
			{
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					Log.i(logTag, "键盘向右up");
					rightState = 0x00010003;
					invalidate();
				}
			}
		}

		// Handled keys return true without reaching super, so the View's own key handling,
		// including focus moves and the centre-key click, never sees them; the centre key acts
		// exactly like right.
		if (isHandleKey)
			return consume;

		return super.dispatchKeyEvent(event);
	}

	public int getTextColor()
	{
		return textColor;
	}

	public float getTextSize()
	{
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		int contentWidth = getWidth() - left - right;
		int contentHeight = getHeight() - top - bottom;
		// Steps use the index found before either branch. With texts A, B, C and text C, right
		// gives A; with text A, left gives C. A text missing from the list goes to the first entry
		// on right and to the last on left.
		int indexOfPos = texts.indexOf(text);
		if (rightState == 0x00010004 && stepPending)
		{
			// 向右
			if ((indexOfPos == -1) || indexOfPos >= (texts.size() - 1))
			{
				text = texts.get(0);
			}
			else
			{
				text = texts.get(indexOfPos + 1);
			}
		}
		if (leftState == 0x00010002 && stepPending)
		{
			// 向左
			if ((indexOfPos == -1) || indexOfPos == 0)
			{
				text = texts.get(texts.size() - 1);
			}
			else
			{
				text = texts.get(indexOfPos - 1);
			}
		}
		stepPending = false;

		float textPaintWidth = textPaint.measureText(text);

		// The metrics centre the text vertically on the full view height: with height 100, ascent
		// -30 and descent 10, the baseline is 50 - 10 + 20 = 60, so the glyph box spans 30 to 70.
		// Horizontally the text is centred in the padded width.
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		Log.i(logTag, "fontMetrics.top-->" + fontMetrics.top + "--bottom-->" + fontMetrics.bottom + "--ascent-->" + fontMetrics.ascent + "--descent-->"
				+ fontMetrics.descent + "--leading-->" + fontMetrics.leading);
		// 画内容文本
		canvas.drawText(text, (contentWidth - textPaintWidth) / 2 + left, getHeight() / 2 - fontMetrics.descent
				+ (fontMetrics.descent - fontMetrics.ascent) / 2, textPaint);

		// 画左箭头
		if (leftState == 0x00010001)
		{
			// Each arrow drawable is centred within
			// contentHeight: contentHeight 60 and intrinsic height 20 give bounds 20 to 40.
			int leftIntrinsicWidth = leftNormalDrawable.getIntrinsicWidth();
			int leftIntrinsicHeight = leftNormalDrawable.getIntrinsicHeight();
			leftNormalDrawable.setBounds(left, (contentHeight - leftIntrinsicHeight) / 2 + top, leftIntrinsicWidth + left, (contentHeight - leftIntrinsicHeight) / 2
					+ leftIntrinsicHeight + top);
			leftNormalDrawable.draw(canvas);
		}
		else if (leftState == 0x00010002)
		{
			int leftIntrinsicWidth = leftPressedDrawable.getIntrinsicWidth();
			int leftIntrinsicHeight = leftPressedDrawable.getIntrinsicHeight();
			leftPressedDrawable.setBounds(left, (contentHeight - leftIntrinsicHeight) / 2 + top, leftIntrinsicWidth + left,
					(contentHeight - leftIntrinsicHeight) / 2 + leftIntrinsicHeight + top);
			leftPressedDrawable.draw(canvas);
		}

		if (rightState == 0x00010003)
		{
			int rightIntrinsicWidth = rightNormalDrawable.getIntrinsicWidth();
			int rightIntrinsicHeight = rightNormalDrawable.getIntrinsicHeight();
			rightNormalDrawable.setBounds(getWidth() - right - rightIntrinsicWidth, (contentHeight - rightIntrinsicHeight) / 2 + top, getWidth() - right,
					(contentHeight - rightIntrinsicHeight) / 2 + rightIntrinsicHeight + top);
			rightNormalDrawable.draw(canvas);
		}
		else if (rightState == 0x00010004)
		{
			int rightIntrinsicWidth = rightPressedDrawable.getIntrinsicWidth();
			int rightIntrinsicHeight = rightPressedDrawable.getIntrinsicHeight();
			rightPressedDrawable.setBounds(getWidth() - right - rightIntrinsicWidth, (contentHeight - rightIntrinsicHeight) / 2 + top, getWidth() - right,
					(contentHeight - rightIntrinsicHeight) / 2 + rightIntrinsicHeight + top);
			rightPressedDrawable.draw(canvas);
		}
		// Fires on a draw with both arrows released, only when the text differs from the one last
		// reported.
		if (!TextUtils.isEmpty(text) && selectListener != null && leftState == 0x00010001 && rightState == 0x00010003
				&& !text.equals(lastSelected))
		{
			// A step changes the text while the arrow is still pressed, so the report comes on the
			// redraw after key up: right down draws B with the pressed arrow, then right up
			// redraws and reports B.
			lastSelected = text;
			selectListener.onSelect(text);
		}
	}

	public void setOnSelectListener(OnSelectListener selectListener)
	{
		this.selectListener = selectListener;
	}

	public void setText(String text)
	{
		this.text = text;
		invalidate();
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
		refreshPaint();
	}

	/**
	 * Takes sp and converts it to pixels with the display metrics, using system resources when
	 * there is no context; at a scaled density of 2, 18 sp becomes 36 px, which getTextSize then
	 * returns.
	 */
	public void setTextSize(float textSize)
	{
		Log.i(logTag, "setTextSize--->" + textSize);
		Context context = getContext();
		Resources res;
		if (null == context)
		{
			res = Resources.getSystem();
		}
		else
		{
			res = context.getResources();
		}

		setRawTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, res.getDisplayMetrics()));
	}

	/**
	 * A null array leaves the list untouched. Otherwise the list is replaced, and the first entry
	 * becomes the shown text only if no text was set yet.
	 */
	public void setTexts(String... newTexts)
	{
		if (newTexts != null)
		{
			texts.clear();
			for (String string : newTexts)
			{
				if (!TextUtils.isEmpty(string))
					texts.add(string);
			}
			if (text == null && !texts.isEmpty())
				text = texts.get(0);
		}
	}

	public interface OnSelectListener
	{
		void onSelect(String text);
	}
}
