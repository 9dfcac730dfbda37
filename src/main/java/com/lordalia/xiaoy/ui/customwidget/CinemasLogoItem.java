/*
 * Focusable tile that shows one film-and-TV game's small logo with its name underneath, and swaps
 * border views when focus moves. The constructor inflates the layout, finds the children, then
 * sizes them from three padding rects read from XiaoYApplication so every border lines up around
 * one image origin. bindData fills the name and image, and onFocusChanged drives the marquee, the
 * border visibility and the analytics events.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.cinemas.CinmasGame;
import com.lordalia.xiaoy.moduler.ui.XYMarqueeTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 影视游戏图片显示Item
 */

public class CinemasLogoItem extends RelativeLayout {
    /**
     * Shown with showBorder on focus gain and hidden with hideBorder on loss. It is sized to the
     * image plus mPaddings.
     */
    private BorderFrameLayout simmerBorder;
    /**
     * After each focus change exactly one of these two borders is VISIBLE: the selected one on
     * gain, the unselected one on loss.
     */
    private View viewBorderSelect;
    private View viewBorderUnselect;
    private SimpleDraweeView ivThumb;
    private XYMarqueeTextView tvname;
    /**
     * Image size, computed once in initSize from a base of 134. It is the core of every border
     * size below.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Paddings around the image: mPaddings for the shimmer border, mPaddings2 for the unselected
     * border and mPaddings3 for the selected border.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;

    /**
     * Added as a raw pixel value and not scaled. It is the band between the selected border's
     * padding and the image on every side.
     */
    private int whiteBorder = 6;// 白色边框宽度6

    public CinemasLogoItem(Context context) {
        this(context, null);
    }

    public CinemasLogoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CinemasLogoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must come before initView, because the child lookups only succeed once the layout is
        // attached to this view.
        LayoutInflater.from(context).inflate(R.layout.cinemas_logo_item, this);
        initView();
        // Reads layout params of the views found in initView, so it must run after it.
        initSize();
        setFocusable(true);
        setClickable(true);
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        tvname = (XYMarqueeTextView) findViewById(R.id.tvname);
    }

    private void initSize() {
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        imageWidth = XiaoYApplication.int4scalX(134);
        imageHeight = XiaoYApplication.int4scalY(134);

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected border spans the image plus mPaddings3 and a white band on each side. A
        // 134-pixel image with left and right padding of 10 gives 134 + 10 + 10 + 6 + 6 = 166.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // Other views are placed relative to the image origin at mPaddings3.left + whiteBorder.
        // With mPaddings3.left 10 and mPaddings2.left 4, the unselected border starts at 10 + 6 -
        // 4 = 12, so it reaches 4 pixels left of the image.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;
        ivThumbLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        ivThumbLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams tvTitle_LayoutParams = (LayoutParams) tvname.getLayoutParams();
        tvTitle_LayoutParams.height = XiaoYApplication.int4scalY(52);
        // The name shares the image's left edge and width, so the marquee text stays within the
        // logo's width.
        tvTitle_LayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        tvTitle_LayoutParams.topMargin = XiaoYApplication.int4scalY(10);
        float textViewWidth = XiaoYApplication.int4scalX(134);
        ((RelativeLayout.LayoutParams) tvname.getLayoutParams()).width = (int) textViewWidth;
        // setTextSize(float) takes sp units, so the 20-pixel size is converted first.
        float fontSize = XiaoYApplication.px2sp(20);
        tvname.setTextSize(fontSize);
        tvname.setSingleLine(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // A selection event is sent to both analytics services on every focus gain, not once per
        // bind.
        if (gainFocus) {
            tvname.restartMarquee();
            startAnimator();
            MobclickAgent.onEvent(getContext(), "cinemas_info_game_select");
            Analysis.event("cinemas_info_game_select");
        } else {
            tvname.stopMarquee();
            endAnimator();
        }
    }

    /**
     * A null game leaves the previous name and image in place. The logo is requested at the same
     * scaled 134 by 134 size as ivThumb.
     */
    public void bindData(CinmasGame cinmasGame) {
        if (cinmasGame != null) {
            tvname.setText(cinmasGame.getGameName());
            MLog.e("=====================>cinmasGame.getSmallLogoUrl()" + cinmasGame.getSmallLogoUrl());
            FrescoUtils.loadResizedUrl(cinmasGame.getSmallLogoUrl(), ivThumb, XiaoYApplication.int4scalX(134), XiaoYApplication.int4scalY(134));
        }
    }

    private void startAnimator() {
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
    }

    private void endAnimator() {
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
    }
}
