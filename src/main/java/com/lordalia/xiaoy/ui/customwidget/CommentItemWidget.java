/*
 * Focusable, clickable row for one game comment, showing its text, creation time, a line built
 * from getManufacturer and getMd, and a star rating derived from the score. Construction inflates
 * the layout, finds the children and sizes them from a scaled 1632-pixel container width. bindData
 * copies one CommentItem into the views. onFocusChanged overlays a focus border and reports the
 * row to a ChildFocusPositionListener when one is set.
 */
package com.lordalia.xiaoy.ui.customwidget;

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
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;

/**
 * 评论内容自定义View
 */
public class CommentItemWidget extends RelativeLayout {

    private RelativeLayout rlContainer;

    private TextView tvContent;

    private TextView tvTime;

    private TextView tvType;

    private RatingBar ratingBar;

    private ChildFocusPositionListener childFocusPositionListener;

    private View viewDashLine;

    /**
     * Focus border overlay. It is created on the first focus gain and after that only shown or
     * hidden.
     */
    View viewBorder;

    public CommentItemWidget(Context context) {
        this(context, null);
    }

    public CommentItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.widget_comment_item, this);
        init(content);
        initSize();
        setClickable(true);
        setFocusable(true);
    }

    private void init(View content) {
        rlContainer = (RelativeLayout) content.findViewById(R.id.rlContainer);
        tvContent = (TextView) content.findViewById(R.id.tvContent);
        tvTime = (TextView) content.findViewById(R.id.tvTime);
        tvType = (TextView) content.findViewById(R.id.tvType);
        ratingBar = (RatingBar) content.findViewById(R.id.ratingBar);
        // Inflating with this widget as root returns the widget, so this lookup searches the same
        // tree as content.
        viewDashLine = findViewById(R.id.viewDashLine);
    }

    private void initSize() {
        int width = XiaoYApplication.int4scalX(1632);
        LayoutParams rlContainerLayoutParams = (LayoutParams) rlContainer.getLayoutParams();
        rlContainerLayoutParams.width = width;
        // Bottom padding is zero, unlike the other three sides.
        rlContainer.setPadding(XiaoYApplication.int4scalX(32), XiaoYApplication.int4scalY(32), XiaoYApplication.int4scalX(32), 0);
        float width2 = XiaoYApplication.int4scalX(400);
        float fontSize = XiaoYApplication.px2sp(28);
        // The content width is the container width less 400 scaled pixels. With no scaling that is
        // 1632 - 400 = 1232.
        tvContent.getLayoutParams().width = (int) (width - width2);
        tvContent.setTextSize(fontSize);

        LayoutParams tvTimeLayoutParams = (LayoutParams) tvTime.getLayoutParams();
        tvTimeLayoutParams.topMargin = XiaoYApplication.int4scalY(26);
        tvTime.setTextSize(fontSize);
        tvType.setTextSize(fontSize);

        LayoutParams viewDashLineLayoutParams = (LayoutParams) viewDashLine.getLayoutParams();
        viewDashLineLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
    }

    public void bindData(CommentItem commentItem) {
        if (commentItem != null) {
            tvContent.setText(commentItem.getContent());
            tvTime.setText(commentItem.getCreateTime());
            // Two spaces separate the values. A null value is concatenated as the text "null".
            tvType.setText(commentItem.getManufacturer() + "  " + commentItem.getMd());

            float rating;
            // The score is halved onto the rating bar's scale. With an integer score, division
            // truncates, so 7 gives 7 / 2 = 3 plus 0.5, which is 3.5 stars, while 8 gives 4.
            if (commentItem.getScore() % 2 == 0) {
                rating = commentItem.getScore() / 2;
            } else {
                rating = commentItem.getScore() / 2 + 0.5f;
            }
            ratingBar.setRating(rating);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // The border is built with the row's measured size at first focus and added last, so
            // it draws over the children. Later focus gains only make it visible, and it is never
            // resized.
            if (viewBorder == null) {
                viewBorder = new View(getContext());
                viewBorder.setLayoutParams(new ViewGroup.LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
                viewBorder.setBackgroundResource(R.drawable.focus_scale_bg);
                addView(viewBorder);
            } else {
                viewBorder.setVisibility(View.VISIBLE);
            }
            // The listener hears only focus gains, and only after setChildFocusPositionListener
            // has supplied one.
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(CommentItemWidget.this);
            }
        } else {
            // Losing focus before any gain finds no border yet, which is why the null check is
            // needed.
            if (viewBorder != null) viewBorder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置焦点变化监听
     */
    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }
}
