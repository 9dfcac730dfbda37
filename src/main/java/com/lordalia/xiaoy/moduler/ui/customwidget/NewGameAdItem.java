/*
 * A focusable ad tile that wraps an XYAdView. A click on the tile is forwarded to the ad view. On
 * focus gain or loss it shows or hides a border, widens or collapses an info panel, scales the ad
 * view through a ScaleAnimator and reports the focus state to the ad view.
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

public class NewGameAdItem extends LinearLayout {

    private BorderFrameLayout borderLayout;
    private XYAdView adView;
    private FrameLayout infoLayout;
    private RelativeLayout containerLayout;
    private TextView nameText, descText;
    private ScaleAnimator adController;

    public NewGameAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewGameAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The layout is inflated into this view, so all child fields are set before any focus or
        // click event.
        View rootView = inflate(context, R.layout.newgame_ad_item, this);
        adView = (XYAdView) rootView.findViewById(R.id.xyadview);
        borderLayout = (BorderFrameLayout) rootView.findViewById(R.id.simmerBorder);
        nameText = (TextView) findViewById(R.id.tv_name);
        descText = (TextView) findViewById(R.id.tv_desc);
        infoLayout = (FrameLayout) findViewById(R.id.fl_info);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        adController = new ScaleAnimator(adView);
        adController.setNormalScale(1f);
        // The enlarged scale (0.95) is set below the normal scale (1).
        adController.setEnlargedScale(0.95f);
        setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View v){
        adView.performClick();
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            onFocusGained();
        } else {
            onBorderFocusLost();
        }
        // The ad view is told the new focus state after the border, panel and scale have been
        // updated, for both gain and loss.
        adView.requestCallBack(gainFocus);
    }

    private void onFocusGained() {
        borderLayout.showBorder();
        ViewGroup.LayoutParams infoLayoutParams = infoLayout.getLayoutParams();
        // The info panel takes the container's laid-out width, which is 0 if the container has not
        // been measured yet.
        infoLayoutParams.width = containerLayout.getWidth();
        infoLayout.setLayoutParams(infoLayoutParams);

        adController.scaleUp();
    }

    private void onBorderFocusLost() {
        borderLayout.hideBorder();
        ViewGroup.LayoutParams infoLayoutParams = infoLayout.getLayoutParams();
        // A width of 0 collapses the info panel while the tile is unfocused.
        infoLayoutParams.width = 0;
        infoLayout.setLayoutParams(infoLayoutParams);
        adController.scaleDown();
    }

}
