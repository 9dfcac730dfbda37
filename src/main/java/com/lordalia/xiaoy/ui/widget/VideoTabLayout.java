/*
 * A focusable tab cell that shows a video range as "start-end" taken from a VideoTab and marks
 * focus with an underline. Its two views are filled by VideoTabLayout_ViewBinding during the
 * two-argument constructor. On each focus change it forwards the focus state, direction and
 * currently bound tab to a VideoTabFocusListener, then shows or hides the underline.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.entity.video.VideoTab;

/**
 * 视频的标签
 */
public class VideoTabLayout extends LinearLayout {
    private View rootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_line)
    View titleLine;

    private VideoTab selectedTab;   //本次绑定的tab
    private ItemClickListener itemClickListener;
    private VideoTabFocusListener focusListener;

    /**
     * Only this constructor makes the view focusable and clickable; views inflated from XML
     * through the two-argument constructor rely on their attributes.
     */
    public VideoTabLayout(Context context) {
        this(context,null);
        setFocusable(true);
        setClickable(true);
    }
    public VideoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_tab, this);
        ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {
    }

    /**
     * The tab must be non-null; it is also the value handed to the focus listener, which gets null
     * if focus changes before any bind.
     */
    public void bindTab(VideoTab tab) {
        this.selectedTab = tab;
        tvTitle.setText(tab.getStart() + "-" + tab.getEnd());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusListener != null) {
            focusListener.onFocusChange(gainFocus, direction, selectedTab);
        }
        if (gainFocus) {
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An overload taking this class's own listener type, separate from View's
     * OnFocusChangeListener.
     */
    public void setOnFocusChangeListener(VideoTabFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface VideoTabFocusListener {
        void onFocusChange(boolean hasFoucs, int direction, VideoTab tab);
    }

    public interface ItemClickListener {

    }
}
