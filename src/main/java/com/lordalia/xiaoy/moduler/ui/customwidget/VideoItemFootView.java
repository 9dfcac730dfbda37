/*
 * A focusable footer tile for a category row. It shows the category's video count and swaps its
 * text colours and arrow icon as focus moves. A click reports the bound category to an optional
 * listener and then logs a statistics event. bindCategory must run before the tile is clicked,
 * because the click handler reads the category's name unconditionally.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.CategoryListBean;

public class VideoItemFootView extends LinearLayout {

    @BindView(R.id.find_more_iv)
    ImageView findMoreIv;
    @BindView(R.id.foot_view_more)
    TextView footViewMore;
    @BindView(R.id.foot_view_count)
    TextView footViewCount;
    /**
     * Optional; when it is null, a click still logs the statistics event.
     */
    private OnItemClickListener clickListener;
    /**
     * Set only by bindCategory, and read by both the listener callback and the statistics event.
     */
    private CategoryListBean category;

    public VideoItemFootView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Attaching to this during inflation returns this layout itself, so ButterKnife finds the
        // ids among its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_foot_view, this, true);
        ButterKnife.bind(this, view);
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(this::onMoreClicked);
    }

    private void onMoreClicked(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(category);
        }
        // Runs after the callback whether or not a listener is set.
        StatisticsUtils.onEvent(getContext(), "video_more_click", category.getName());
    }

    public void bindCategory(CategoryListBean category) {
        this.category = category;
        // The count is concatenated as returned, so a count of 12 renders as 共12视频.
        footViewCount.setText("共" + category.getCategorycount() + "视频");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusStyle(gainFocus);
    }

    /**
     * A focused tile gets black text and the focus arrow, and an unfocused one white text and the
     * default arrow. Every focus change resets all three views, so no earlier style lingers.
     */
    private void updateFocusStyle(boolean focus){
        if (focus){
            footViewMore.setTextColor(Color.BLACK);
            footViewCount.setTextColor(Color.BLACK);
            findMoreIv.setImageResource(R.drawable.find_more_focus);
        }else {
            footViewMore.setTextColor(Color.WHITE);
            footViewCount.setTextColor(Color.WHITE);
            findMoreIv.setImageResource(R.drawable.find_more_default);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryListBean video);
    }
}
