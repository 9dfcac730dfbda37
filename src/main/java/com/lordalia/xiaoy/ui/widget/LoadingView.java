/*
 * Draws a loading indicator in a small view. The style attributes choose the indicator type and
 * the paint colour, and the Indicator draws with that shared Paint in onDraw. Its animation starts
 * once, on the first layout pass.
 */
package com.lordalia.xiaoy.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.lordalia.xiaoy.ResourceIds;

public class LoadingView extends View {
	Indicator indicator;
	int indicatorColor;
	int indicatorType;
	Paint paint;
	private boolean laidOut;

	public LoadingView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(attrs, defStyleAttr);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Index 0 is read as the indicator type and index 1 as the colour, with 22 and white as
		// the defaults when an attribute is absent.
		TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.AVLoadingIndicatorView);
		indicatorType = a.getInt(0, 22);
		indicatorColor = a.getColor(1, Color.WHITE);
		a.recycle();
		paint = new Paint();
		paint.setColor(indicatorColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		initIndicator();
	}

	private void initIndicator() {
		// Type 22 selects DefaultIndicator, which is tied to this view through setTarget.
		if (indicatorType == 22) {
			indicator = new DefaultIndicator();
		}
		indicator.setTarget(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 45 dp on each side before the parent's constraints apply.
		int width = dp(45);
		int height = dp(45);
		width = measureDimension(width, widthMeasureSpec);
		height = measureDimension(height, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int measureDimension(int defaultSize, int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// Example with a 67 px default: EXACTLY 200 gives 200, AT_MOST 50 gives 50, and
		// UNSPECIFIED keeps 67.
		if (mode == MeasureSpec.EXACTLY) {
			defaultSize = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			defaultSize = Math.min(defaultSize, size);
		}
		return defaultSize;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The laidOut flag makes later layout passes skip starting the indicator again.
		if (!laidOut) {
			laidOut = true;
			startIndicator();
		}
	}

	void drawIndicator(Canvas canvas) {
		indicator.draw(canvas, paint);
	}

	void startIndicator() {
		indicator.start();
	}

	private int dp(int value) {
		// The product is cast to int after multiplying, so dp(45) gives 67 px at density 1.5 and 90
		// px at 2.0.
		return (int) (value * getContext().getResources().getDisplayMetrics().density);
	}
}
