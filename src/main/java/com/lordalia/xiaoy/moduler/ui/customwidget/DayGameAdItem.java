/*
 * Wraps an XYAdView as a focusable tile with a simmerBorder frame, name and description texts, and
 * an info strip whose width follows focus. Clicks on the tile are passed on to the ad view. Every
 * focus change updates the visual state first and is then forwarded to the ad view through
 * requestCallBack. On a gain the description shows, the border appears, the info strip widens to
 * the container's width and focusScaler.scaleUp runs; on a loss each of these is reversed.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.xy51.libxyad.ui.XYAdView;

public class DayGameAdItem extends LinearLayout {
    private XYAdView adView;

    private BorderFrameLayout simmerBorder;
    private TextView nameText;
    private TextView descText;
    private FrameLayout infoContainer;
    private ScaleAnimator focusScaler;
    private RelativeLayout container;

    public DayGameAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayGameAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        View contentView = View.inflate(context, R.layout.newgame_ad_item, this);
        adView = (XYAdView) contentView.findViewById(R.id.xyadview);
        simmerBorder = (BorderFrameLayout) contentView.findViewById(R.id.simmerBorder);
        nameText = (TextView) findViewById(R.id.tv_name);
        descText = (TextView) findViewById(R.id.tv_desc);
        infoContainer = (FrameLayout) findViewById(R.id.fl_info);
        container = (RelativeLayout) findViewById(R.id.rl_container);

        // The scaler acts only on the ad view, and its enlarged scale is set below its normal
        // scale (0.95 against 1).
        focusScaler = new ScaleAnimator(adView);
        focusScaler.setNormalScale(1);
        focusScaler.setEnlargedScale(0.95f);

        // The tile itself takes focus and clicks, so the ad view receives clicks only through this
        // forwarding.
        setOnClickListener((v) -> performAdClick(v));
    }

    private void performAdClick(View view) {
        adView.performClick();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            onFocused();
        } else {
            onUnfocused();
        }
        // This runs for both gains and losses, after onFocused or onUnfocused has finished.
        adView.requestCallBack(gainFocus);
    }

    private void onFocused() {
        descText.setVisibility(VISIBLE);
        simmerBorder.showBorder();
        ViewGroup.LayoutParams params = infoContainer.getLayoutParams();
        // getWidth returns 0 until the container has been laid out, so a focus gain before the
        // first layout leaves the strip collapsed.
        params.width = container.getWidth();
        infoContainer.setLayoutParams(params);
        focusScaler.scaleUp();
    }

    private void onUnfocused() {
        descText.setVisibility(INVISIBLE);
        simmerBorder.hideBorder();
        ViewGroup.LayoutParams params = infoContainer.getLayoutParams();
        // (int) (0 * 0.95f) evaluates to 0, so losing focus collapses the strip to zero width.
        params.width = (int) (0 * 0.95f);
        infoContainer.setLayoutParams(params);
        focusScaler.scaleDown();
    }
}
