/*
 * Selection item that inflates a thumbnail with an unselected border and gives the thumbnail a
 * Fresco placeholder. It sizes the thumbnail to the scaled base size. The border and the widget
 * itself get that size grown by the application's unselected projection rect.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;

public class Main_SelectionItemWidget extends FrameLayout {
    private SimpleDraweeView thumbView;
    private Rect projectionRect;
    private View borderUnselectView;
    int itemWidth, itemHeight;


    public Main_SelectionItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Main_SelectionItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_main_selection_item, this);
        bindViews();
        applyLayoutSize();
    }

    private void bindViews() {
        borderUnselectView = findViewById(R.id.viewBorderUnselect);
        thumbView = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        FrescoUtils.setChannelPlaceholder(getContext(),thumbView);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS | FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The border and the widget add the rect's sides to the item size. For example, if int4scalX
     * and int4scalY return 1070 and 602 and the rect is 10 on every side, both become 1090 by 622,
     * while the thumbnail stays 1070 by 602.
     */
    private void applyLayoutSize() {
        itemWidth = XiaoYApplication.int4scalX(1070);
        itemHeight = XiaoYApplication.int4scalY(602);
        projectionRect = XiaoYApplication.get().getViewProjectionUnselectedRect();

        // The inflated border and thumbnail must sit in a RelativeLayout, or these casts throw
        // ClassCastException. Their params are edited in place before the first layout pass.
        RelativeLayout.LayoutParams sliderSelectedLp = (RelativeLayout.LayoutParams) borderUnselectView.getLayoutParams();
        sliderSelectedLp.width = itemWidth + projectionRect.left + projectionRect.right;
        sliderSelectedLp.height = itemHeight + projectionRect.top + projectionRect.bottom;

        RelativeLayout.LayoutParams itemLp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        itemLp.width = itemWidth;
        itemLp.height = itemHeight;

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(itemWidth + projectionRect.left + projectionRect.right,itemHeight + projectionRect.top + projectionRect.bottom);
        this.setLayoutParams(lp1);
    }

}
