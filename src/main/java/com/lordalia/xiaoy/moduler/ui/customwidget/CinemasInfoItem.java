/*
 * A focusable card for a video entry, built from an inflated layout with a thumbnail, a centred
 * play button, a title marquee, author and play-count text, and three stacked frames. initLayout
 * sizes and offsets every child so the thumbnail sits at the same spot inside the selected shadow
 * frame, the unselected shadow frame and the focus border. On focus the selected frame and the
 * border are shown and the marquee runs. On focus loss the unselected frame returns and the
 * marquee stops.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.XYMarqueeTextView;
import com.xy51.libcommon.StatisticsUtils;

/**
 * 影院辑信息Item
 */
public class CinemasInfoItem extends RelativeLayout{
    private BorderFrameLayout borderLayout;
    private View selectBorderView;
    private View unselectBorderView;

    private SimpleDraweeView thumb;
    private XYMarqueeTextView titleView;
    private TextView authorView;
    private TextView playCountView;
    private ImageView playButton;

    private int itemWidth;
    private int itemHeight;
    private int borderWidth;
    private Rect focusBorderRect;
    private Rect unselectedRect;
    private Rect selectedRect;

    public CinemasInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CinemasInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read before inflating because initLayout adds this width on every side of the thumbnail
        // inside the selected frame.
        borderWidth = XiaoYApplication.get().getWhiteBorder();

        // Inflated straight into this view, so findViewById in initViews finds the children.
        // initViews must run before initLayout, which rewrites their layout params.
        LayoutInflater.from(context).inflate(R.layout.widget_cinemas_info, this);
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

        titleView = (XYMarqueeTextView) findViewById(R.id.tvTitle);
        authorView = (TextView) findViewById(R.id.tvAuthor);
        playCountView = (TextView) findViewById(R.id.tvPlayCount);

        playButton = (ImageView) findViewById(R.id.iv_bt_play);
    }

    private void initLayout() {
        itemWidth = XiaoYApplication.int4scalX(395);
        itemHeight = XiaoYApplication.int4scalY(220);

        focusBorderRect = XiaoYApplication.get().getViewFocusBorderRect();
        unselectedRect = XiaoYApplication.get().getViewProjectionUnselectedRect();
        selectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();

        // The selected frame is the outermost box: the item, plus the selected insets, plus
        // borderWidth on both sides. Its top-left corner is the origin for every other offset
        // below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectBorderView.getLayoutParams();
        lp.width = itemWidth + selectedRect.left + selectedRect.right + borderWidth + borderWidth;
        lp.height = itemHeight + selectedRect.top + selectedRect.bottom + borderWidth + borderWidth;

        lp = (RelativeLayout.LayoutParams) unselectBorderView.getLayoutParams();
        lp.width = itemWidth + unselectedRect.left + unselectedRect.right;
        lp.height = itemHeight + unselectedRect.top + unselectedRect.bottom;
        // The offsets are chosen so each frame's inset ends at the thumbnail's edge. For example,
        // selected left 20, borderWidth 4 and unselected left 10 give this frame a left margin of
        // 14, so its inner edge is at 14 + 10 = 24, where the thumbnail starts.
        lp.leftMargin = selectedRect.left + borderWidth - unselectedRect.left;
        lp.topMargin = selectedRect.top + borderWidth - unselectedRect.top;

        lp = (RelativeLayout.LayoutParams) borderLayout.getLayoutParams();
        lp.width = itemWidth + focusBorderRect.left + focusBorderRect.right;
        lp.height = itemHeight + focusBorderRect.top + focusBorderRect.bottom;
        lp.leftMargin = selectedRect.left + borderWidth - focusBorderRect.left;
        lp.topMargin = selectedRect.top + borderWidth - focusBorderRect.top;

        lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        lp.leftMargin = selectedRect.left + borderWidth;
        lp.topMargin = selectedRect.top + borderWidth;

        lp = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        lp.width = XiaoYApplication.int4scalX(84);
        lp.height = XiaoYApplication.int4scalY(84);
        // Centres the button on the thumbnail by taking the thumbnail's centre and subtracting
        // half the scaled 84 size, which is the scaled 42.
        lp.leftMargin = selectedRect.left + borderWidth + itemWidth/2 - XiaoYApplication.int4scalX(42);
        lp.topMargin = selectedRect.top + borderWidth + itemHeight/2 - XiaoYApplication.int4scalY(42);

        //film title
        lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.height = XiaoYApplication.int4scalY(52);
        // The title spans the same scaled 395 width as the thumbnail. Its horizontal margins are
        // built from the selected insets passed through int4scalX, plus borderWidth.
        lp.width = XiaoYApplication.int4scalX(395);
        lp.leftMargin = XiaoYApplication.int4scalX(selectedRect.left) + borderWidth;
        lp.rightMargin = XiaoYApplication.int4scalX(selectedRect.right) + borderWidth;
        titleView.setTextSize(XiaoYApplication.px2sp(30.0F));
        titleView.setPadding(XiaoYApplication.int4scalX(16), 0, XiaoYApplication.int4scalX(16), 0);
        titleView.setSingleLine(true);

        //author
        lp = (RelativeLayout.LayoutParams) authorView.getLayoutParams();
        // Only the top margin is set for the author line and the play-count line; their other
        // placement comes from the inflated layout.
        lp.topMargin = XiaoYApplication.int4scalY(24);
        authorView.setTextSize(XiaoYApplication.px2sp(24.0F));
        authorView.setPadding(XiaoYApplication.int4scalX(16), 0, XiaoYApplication.int4scalX(16), 0);

        //play count
        lp = (RelativeLayout.LayoutParams) playCountView.getLayoutParams();
        lp.topMargin = XiaoYApplication.int4scalY(16);
        playCountView.setTextSize(XiaoYApplication.px2sp(24.0F));
        playCountView.setPadding(XiaoYApplication.int4scalX(16), 0, XiaoYApplication.int4scalX(16), 0);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // The border child's background is switched here, driven by the card's own focus change.
        // The selection event is logged each time the card gains focus.
        if (gainFocus) {
            titleView.restartMarquee();
            showSelectedState();
            StatisticsUtils.onEvent(getContext(), "cinemas_info_vedio_select");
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
     * The frames are swapped with INVISIBLE rather than GONE, so each one keeps its laid-out size
     * while hidden.
     */
    private void showUnselectedState() {
        borderLayout.setUnfocusedBackground();
        selectBorderView.setVisibility(View.INVISIBLE);
        unselectBorderView.setVisibility(View.VISIBLE);
    }
}
