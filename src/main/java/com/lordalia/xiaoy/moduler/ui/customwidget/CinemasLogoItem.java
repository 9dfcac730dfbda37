/*
 * A focusable square logo card with a name marquee below it. It is laid out like the info card,
 * but with a fixed 6 px gap in place of the application's border width. initLayout sizes a scaled
 * 134 by 134 thumbnail and places the selected frame, the unselected frame and the focus border so
 * their insets meet the thumbnail's edge. Focus changes swap the frames, switch the border
 * background, run or stop the marquee and log an event.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.XYMarqueeTextView;
import com.xy51.libcommon.StatisticsUtils;

public class CinemasLogoItem extends RelativeLayout {
    private BorderFrameLayout borderLayout;
    private View selectBorderView;
    private View unselectBorderView;

    private SimpleDraweeView thumb;
    private XYMarqueeTextView titleView;

    private int itemWidth;
    private int itemHeight;
    /**
     * Raw pixels added around the thumbnail inside the selected frame; unlike the item size, this
     * gap is not scaled.
     */
    private int margin = 6;
    private Rect focusBorderRect;
    private Rect unselectedRect;
    private Rect selectedRect;

    public CinemasLogoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CinemasLogoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated into this view before initViews looks up the children. initViews must run
        // before initLayout uses them.
        LayoutInflater.from(context).inflate(R.layout.cinemas_logo_item, this);
        initViews();
        initLayout();
        setFocusable(true);
        setClickable(true);
    }

    private void initViews() {
        borderLayout = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        selectBorderView = findViewById(R.id.viewBorderSelect);
        unselectBorderView = findViewById(R.id.viewBorderUnselect);

        thumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        FrescoUtils.setChannelPlaceholder(getContext(), thumb);

        titleView = (XYMarqueeTextView) findViewById(R.id.tvname);
    }

    private void initLayout() {
        focusBorderRect = XiaoYApplication.get().getViewFocusBorderRect();
        unselectedRect = XiaoYApplication.get().getViewProjectionUnselectedRect();
        selectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();

        itemWidth = XiaoYApplication.int4scalX(134);
        itemHeight = XiaoYApplication.int4scalY(134);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)selectBorderView.getLayoutParams();
        // Outer frame size: a thumbnail of width w with selected insets of 20 and 20 gives w + 20
        // + 20 + 6 + 6 = w + 52.
        lp.width = itemWidth + selectedRect.left + selectedRect.right + margin + margin;
        lp.height = itemHeight + selectedRect.top + selectedRect.bottom + margin + margin;

        lp = (RelativeLayout.LayoutParams) unselectBorderView.getLayoutParams();
        lp.width = itemWidth + unselectedRect.left + unselectedRect.right;
        lp.height = itemHeight + unselectedRect.top + unselectedRect.bottom;
        // Puts the unselected frame's inner edge on the thumbnail's left edge, at
        // selectedRect.left + 6.
        lp.leftMargin = selectedRect.left + margin - unselectedRect.left;
        lp.topMargin = selectedRect.top + margin - unselectedRect.top;

        lp = (RelativeLayout.LayoutParams) borderLayout.getLayoutParams();
        lp.width = itemWidth + focusBorderRect.left + focusBorderRect.right;
        lp.height = itemHeight + focusBorderRect.top + focusBorderRect.bottom;
        lp.leftMargin = selectedRect.left + margin - focusBorderRect.left;
        lp.topMargin = selectedRect.top + margin - focusBorderRect.top;

        lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        lp.leftMargin = selectedRect.left + margin;
        lp.topMargin = selectedRect.top + margin;

        lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.height = XiaoYApplication.int4scalY(52);
        // The title's left margin passes selectedRect.left plus the gap through int4scalX, and its
        // width matches the thumbnail's scaled 134.
        lp.leftMargin = XiaoYApplication.int4scalX(selectedRect.left + margin);
        lp.topMargin = XiaoYApplication.int4scalY(10);
        lp.width = XiaoYApplication.int4scalX(134);
        titleView.setTextSize(XiaoYApplication.px2sp(20.0F));
        titleView.setSingleLine(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Gaining focus logs the selection event every time; losing focus only resets the visuals.
        if (gainFocus) {
            titleView.restartMarquee();
            showSelectedState();
            StatisticsUtils.onEvent(getContext(), "cinemas_info_game_select");
        } else {
            titleView.stopMarquee();
            showUnselectedState();
        }
    }

    private void showSelectedState() {
        borderLayout.setFocusedBackground();
        selectBorderView.setVisibility(View.VISIBLE);
        unselectBorderView.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the transparent border and shows the unselected frame while hiding the selected
     * one.
     */
    private void showUnselectedState() {
        borderLayout.setUnfocusedBackground();
        selectBorderView.setVisibility(View.INVISIBLE);
        unselectBorderView.setVisibility(View.VISIBLE);
    }
}
