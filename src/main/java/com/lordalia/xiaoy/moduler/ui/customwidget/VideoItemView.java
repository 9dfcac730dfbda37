/*
 * A focusable poster tile for one video. bindVideo loads the thumbnail with Glide, fills the title
 * and episode count, and picks a label badge. A focus gain shows a border and logs a choice event,
 * and a click passes the bound video to a listener and logs a click event. Both focus and click
 * read the bound video's title, so bindVideo must run before the tile is focused or clicked.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.VideoBean;

public class VideoItemView extends LinearLayout {

    @BindView(R.id.video_item_img)
    ImageView videoItemImg;
    @BindView(R.id.vip_item_icon)
    ImageView vipItemIcon;
    @BindView(R.id.video_item_border)
    BorderFrameLayout videoItemBorder;
    @BindView(R.id.item_title_tv)
    TextView itemTitleTv;
    @BindView(R.id.item_count_tv)
    TextView itemCountTv;
    /**
     * Held for the click callback and for the focus and click statistics events.
     */
    private VideoBean video;
    private OnItemClickListener clickListener;

    public VideoItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflated without attaching and then added, so view is the layout's own root and
        // ButterKnife looks up the ids inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_view_layout,this,false);
        addView(view);
        ButterKnife.bind(this,view);
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(this::onItemClicked);
    }

    private void onItemClicked(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(video);
        }
        // Logged after the callback whether or not a listener is registered.
        StatisticsUtils.onEvent(getContext(), "video_kind_click", video.getTitle());
    }

    public void bindVideo(VideoBean video) {
        // Any exception during binding is caught and printed, leaving whichever views were set
        // before the failure.
        try {

            this.video = video;
            // skipMemoryCache(true) makes Glide bypass its memory cache for this image. The
            // placeholder shows until the load finishes, and then the image cross-fades in.
            Glide.with(getContext())
                    .load(video.getHorizontalSmallPic())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.ic_detail_pc))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(videoItemImg);
            itemCountTv.setText("全集"+video.getCount()+"集");
            itemTitleTv.setText(video.getTitle());
            // Label code 1 shows the VIP badge, 2 shows the free badge, and any other value hides
            // the icon with GONE so it takes no space. Setting visibility on every bind keeps a
            // rebound tile from showing an old badge.
            if(video.getVideo_label_code() == 1) {
                vipItemIcon.setVisibility(VISIBLE);
                Glide.with(getContext()).load(R.drawable.vip_tip_icon).into(vipItemIcon);
            }else if(video.getVideo_label_code() == 2){
                vipItemIcon.setVisibility(VISIBLE);
                Glide.with(getContext()).load(R.mipmap.icon_free).into(vipItemIcon);
            }else {
                vipItemIcon.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusStyle(gainFocus);
    }

    private void updateFocusStyle(boolean focus){
        if (focus) {
            videoItemBorder.showBorder();
            // Fires on every focus gain, so moving focus back and forth logs one event per gain.
            StatisticsUtils.onEvent(getContext(),"video_kind_choice", video.getTitle());
        } else {
            videoItemBorder.hideBorder();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean video);
    }
}
