/*
 * Wraps an ad view in a focusable, clickable tile that inflates selection_ad_item into itself. A
 * click on the tile is passed on to the ad view. Each focus change first reaches the optional
 * focus listener, then toggles the border and the scale animation, and finally reports the new
 * focus state to the ad view through requestCallBack. The ad view gets its configuration only
 * through setAdConfig.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

public class TopicGameAdItem extends LinearLayout {

    // --------------------------------------------------------------------------widgets---
    private XYAdView adView;
    private BorderFrameLayout border;

    // ---------------------------------------------------------------------listeners---
    private OnFocusChangeListener focusChangeListener;
    private OnItemClickListener itemClickListener;

    // --------------------------------------------------------------------------animators----
    private ScaleAnimator focusHelper;

    public TopicGameAdItem(Context context) {
        super(context);
        init(context);
    }

    public TopicGameAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicGameAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Created before inflation, and onFocusChanged calls its scaleUp and scaleDown, so it must
        // exist before the tile can take focus.
        focusHelper = new ScaleAnimator(this);
        View view = inflate(context, R.layout.selection_ad_item, this);
        adView = (XYAdView) view.findViewById(R.id.xyadview);
        border = (BorderFrameLayout) view.findViewById(R.id.border);
        // Clicks land on the tile because it is the focusable view; they are handed to the ad view
        // so the ad handles them itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.performClick();
            }
        });
    }

    /**
     * Takes the nested listener type, so this is an overload beside View's own setter. A listener
     * given here is called from onFocusChanged and does not replace View's standard focus
     * listener.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(gainFocus, direction);
        }
        if (gainFocus) {
            border.showBorder();
            focusHelper.scaleUp();

        } else {
            border.hideBorder();
            focusHelper.scaleDown();
        }

        // Reports both gaining and losing focus to the ad view, whatever the ad view's visibility.
        adView.requestCallBack(gainFocus);
    }


    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
    }

    /**
     * 焦点变化监听器
     */
    public interface OnFocusChangeListener {
        void onFocusChange(boolean hasFocus, int direction);
    }

    public void setAdConfig(XyAdConfig config) {
        adView.setConfig(config);
    }

}
