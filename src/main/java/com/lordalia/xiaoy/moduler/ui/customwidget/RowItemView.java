/*
 * Renders one category row: a cycling head icon, the category name and a horizontal grid of its
 * videos that opens list or detail screens on click. Each call to bind chooses between two
 * layouts: one large leading video plus a two-row grid, or a single-row grid of all videos. Both
 * adapters read the same videos list. bind refills that list in place and then notifies, so the
 * adapters see new data without being recreated.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.adapter.BigVideoItemAdapter;
import com.lordalia.xiaoy.adapter.VideoAdapter;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.activity.VideoDetailsActivity;
import com.lordalia.xiaoy.ui.activity.VideoListActivity;
import com.xy51.libcommon.entity.video.CategoryListBean;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class RowItemView extends LinearLayout {
    @BindView(R.id.left_head)
    ImageView leftHead;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.big_video_item)
    BigVideoItemView bigVideoItem;
    @BindView(R.id.item_gridview)
    HorizontalGridView itemGridview;
    BigVideoItemAdapter videoAdapter;
    private VideoAdapter rowAdapter;
    private CategoryListBean category;
    private int colorIndex;
    /**
     * Footer clicks open the video list screen for the category; video clicks open the detail
     * screen by video id.
     */
    VideoItemFootView.OnItemClickListener footClickListener = this::openCategory;
    VideoItemView.OnItemClickListener videoClickListener = this::onVideoClick;
    /**
     * The shared backing list of whichever adapter the grid holds; it is never replaced, only
     * cleared and refilled.
     */
    private List<VideoBean> videos = new ArrayList<>();

    public RowItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_item_view_layout, this, false);
        this.addView(view);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Children get focus first; the row itself takes focus only when no descendant wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        ButterKnife.bind(this, view);
        setupViews();
    }

    private void openCategory(CategoryListBean bean) {
        VideoListActivity.go(getContext(), bean);
    }

    private void onVideoClick(VideoBean bean) {
        VideoDetailsActivity.go(getContext(), bean.getId());
    }

    private void setupViews() {
        bigVideoItem.setOnItemClickListener(this::openVideo);
        itemGridview.setHandLastRightKey(true);
    }

    private void openVideo(VideoBean bean) {
        VideoDetailsActivity.go(getContext(), bean.getId());
    }

    public void bind(CategoryListBean category, int position) {
        try {
            this.category = category;
            this.colorIndex = position;
            updateHeadIcon();
            itemTitle.setText(category.getName());
            // With six or more videos the first one is shown large and the rest in two rows.
            boolean hasBigVideo = category.getVideodramaList().size() >= 6;
            // The large-video layout is entered only while the grid does not already hold the
            // single-row adapter; once that adapter is set, later binds stay single-row even with
            // six or more videos. For example, with 8 videos, index 0 goes to the large item and
            // the remaining 7 fill the two grid rows.
            if (hasBigVideo && !(itemGridview.getAdapter() instanceof BigVideoItemAdapter)) {
                itemGridview.setNumRows(2);
                bindBigVideo();
                if (rowAdapter == null) {
                    videos.clear();
                    // Index 0 is skipped here because the large item already shows it.
                    videos.addAll(category.getVideodramaList().subList(1, category.getVideodramaList().size()));
                    rowAdapter = new VideoAdapter(getContext(), videos);
                    rowAdapter.setCategory(category);
                    rowAdapter.setItemClickListener(videoClickListener);
                    rowAdapter.setFootClickListener(footClickListener);
                    itemGridview.setAdapter(rowAdapter);
                } else {
                    // When the adapter already exists, the shared list is refilled with the new
                    // videos.
                    videos.clear();
                    videos.addAll(category.getVideodramaList().subList(1, category.getVideodramaList().size()));
                    rowAdapter.setCategory(category);
                    rowAdapter.notifyDataSetChanged();
                }
            } else {
                // Single-row mode: the grid spans the full width, the large item is hidden, and
                // every video, including the first, goes to the grid, so 5 videos yield 5 grid
                // cells.
                ViewGroup.LayoutParams params = itemGridview.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemGridview.setLayoutParams(params);
                itemGridview.setNumRows(1);
                itemGridview.setRowHeight(0);
                bigVideoItem.setVisibility(GONE);
                if (videoAdapter == null) {
                    videos.clear();
                    videos.addAll(category.getVideodramaList());
                    videoAdapter = new BigVideoItemAdapter(getContext(), videos);
                    videoAdapter.setItemClickListener(videoClickListener);
                    itemGridview.setAdapter(videoAdapter);
                } else {
                    videos.clear();
                    videos.addAll(category.getVideodramaList());
                    videoAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null video list, is only logged; the head icon and title have
            // already been updated for the new category by then.
            e.printStackTrace();
        }

    }

    private void updateHeadIcon() {
        // Positions cycle through four head images: position 5 gives 5 % 4 = 1, which is head2. A
        // negative position gives a negative remainder and falls through to the default, head1.
        switch (colorIndex % 4) {
            case 0:
                leftHead.setImageResource(R.drawable.head1);
                break;
            case 1:
                leftHead.setImageResource(R.drawable.head2);
                break;
            case 2:
                leftHead.setImageResource(R.drawable.head3);
                break;
            case 3:
                leftHead.setImageResource(R.drawable.head4);
                break;
            default:
                leftHead.setImageResource(R.drawable.head1);
                break;
        }
    }

    private void bindBigVideo() {
        // Guards against a null or empty list before index 0 is read.
        if (category.getVideodramaList() == null || category.getVideodramaList().size() <= 0) {
            return;
        }
        bigVideoItem.bindVideo(category.getVideodramaList().get(0));
    }
}
