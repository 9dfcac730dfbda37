/*
 * Renders one comment row (content, type, time, a RatingBar and a dashed divider) inside a
 * container whose width and paddings are set in code, and paints a focus highlight over the row.
 * The constructor inflates R.layout.widget_comment_item into this view, binds the children,
 * applies the sizes, and makes the row clickable and focusable. onFocusChanged creates the
 * highlight overlay on the first focus gain and afterwards only toggles its visibility. Each gain
 * is also reported to an optional FocusChildListener.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusChildListener;

public class CommentItemWidget extends RelativeLayout {
    private RelativeLayout container;
    private TextView contentText,typeText,timeText;
    private RatingBar ratingBar;
    private View dashLine;
    View focusHighlight;
    private FocusChildListener childFocusPositionListener;


    /**
     * Both constructors take an AttributeSet, so the row is built by XML inflation or with an
     * explicit attrs argument.
     */
    public CommentItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View constentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_comment_item, this);
        bindViews(constentView);
        adjustLayout();
        setClickable(true);
        setFocusable(true);
    }

    public CommentItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void bindViews(View view) {
        container = (RelativeLayout) view.findViewById(R.id.rlContainer);
        contentText = (TextView) view.findViewById(R.id.tvContent);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        typeText = (TextView) view.findViewById(R.id.tvType);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // This looks up the view on this widget rather than on view, which is the same tree
        // because the layout was inflated into this.
        dashLine = findViewById(R.id.viewDashLine);
    }

    /**
     * The content text width is the container width int4scalX(1632) minus int4scalX(400). The
     * three TextViews share px2sp(28), passed to setTextSize(float), which TextView reads as sp.
     * Bottom padding is 0, and the dash line's top margin of int4scalY(32) supplies the lower gap.
     */
    private void adjustLayout() {
        int width = XiaoYApplication.int4scalX(1632);
        RelativeLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.width = width;
        container.setPadding(XiaoYApplication.int4scalX(32), XiaoYApplication.int4scalY(32), XiaoYApplication.int4scalX(32), 0);

        float textSize = XiaoYApplication.px2sp(28);
        contentText.getLayoutParams().width = width - XiaoYApplication.int4scalX(400);
        contentText.setTextSize(textSize);

        params = (LayoutParams) timeText.getLayoutParams();
        params.topMargin = XiaoYApplication.int4scalY(26);
        timeText.setTextSize(textSize);

        typeText.setTextSize(textSize);

        params = (LayoutParams) dashLine.getLayoutParams();
        params.topMargin = XiaoYApplication.int4scalY(32);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // The overlay takes the row's measured size at the first gain and is added as the last
            // child, so it draws above the others. Later gains reuse it without resizing.
            if (focusHighlight == null) {
                focusHighlight = new View(getContext());
                focusHighlight.setLayoutParams(new ViewGroup.LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
                focusHighlight.setBackgroundResource(R.drawable.focus_scale_bg);
                addView(focusHighlight);
            } else {
                focusHighlight.setVisibility(VISIBLE);
            }
            // Only gains are reported, and the row itself is passed as the focused view.
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this, gainFocus);
            }
        } else {
            // The overlay is null if the row loses focus before it has ever gained it, so there is
            // nothing to hide.
            if (focusHighlight != null) {
                focusHighlight.setVisibility(INVISIBLE);
            }
        }
    }

    public void setChildFocusPositionListener(FocusChildListener listener) {
        childFocusPositionListener = listener;
    }
}
