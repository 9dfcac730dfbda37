/*
 * A focusable ad tile. It inflates a layout that holds an ad view and a border frame, and it
 * forwards its own clicks to the ad view. On each focus change it shows or hides the border,
 * scales itself up or down, informs an optional listener, and passes the new focus state to the ad
 * view's callback request. setAdConfig is the only way the ad view receives its configuration.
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

public class SelectionGameAdItem extends LinearLayout {
    private BorderFrameLayout border;
    private XYAdView adView;
    private FocusChangeListener focusChangeListener;
    private ItemClickListener itemClickListener;
    private ScaleAnimator focusHelper;

    public SelectionGameAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectionGameAdItem(Context context) {
        super(context);
        init(context);
    }

    public SelectionGameAdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setFocusable(true);
        // Focusable in touch mode as well, so focus, and with it the border and scale changes,
        // also works when the device is in touch mode.
        setFocusableInTouchMode(true);
        focusHelper = new ScaleAnimator(this);
        View view = View.inflate(context, R.layout.selection_ad_item, this);
        adView = (XYAdView) view.findViewById(R.id.xyadview);
        border = (BorderFrameLayout) view.findViewById(R.id.border);
        // Clicks land on this container rather than on the ad view, so they are relayed to the ad
        // view for it to handle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.performClick();
            }
        });
    }


    /**
     * This is an overload, not an override of View's setter: it stores a listener of this class's
     * own type, which onFocusChanged calls; passing null stops the calls.
     */
    public void setOnFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }


    /**
     * item 单击事件监听
     */
    public interface ItemClickListener {
    }

    /**
     * item 焦点聚焦改变事件
     */
    public interface FocusChangeListener {
        void onItemFocusChanged(boolean hasFacuse, int position);
    }


    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The super call runs first so the framework's focus state is updated before the listener
        // and the visuals react.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusChangeListener != null) {
            focusChangeListener.onItemFocusChanged(gainFocus, direction);
        }
        // Gaining focus shows the border and scales up, and losing it hides the border and scales
        // down, so the two effects always change together.
        if (gainFocus) {
            border.showBorder();
            focusHelper.scaleUp();

        } else {
            border.hideBorder();
            focusHelper.scaleDown();
        }
        //        设置广告回调
        adView.requestCallBack(gainFocus);
    }

    /**
     * Hands the config straight to the ad view; this class keeps no reference to it.
     */
    public void setAdConfig(XyAdConfig config) {
        adView.setConfig(config);
    }
}
