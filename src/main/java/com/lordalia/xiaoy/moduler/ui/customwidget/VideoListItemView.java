/*
 * A focusable poster tile in a list that remembers its position. bindVideo stores the position and
 * video, loads the thumbnail with Glide and chooses a label badge. Focus changes toggle the border
 * and then notify an optional focus listener, and clicks report the position and video to an
 * optional click listener. This tile logs no statistics, so focus and click never dereference the
 * video. Before the first bind, listeners receive a null video and position 0.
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
import com.xy51.libcommon.entity.video.VideoBean;

public class VideoListItemView extends LinearLayout {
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
    private OnItemClickListener clickListener;
    private OnItemFocusListener focusListener;
    private VideoBean video;
    /**
     * Supplied by the caller on each bind and passed back unchanged on click.
     */
    private int position;

    public VideoListItemView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Attaching during inflation returns this layout, so the ids are found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item_view, this, true);
        ButterKnife.bind(this, view);
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(this::onItemClicked);
    }

    private void onItemClicked(View view) {
        if (clickListener != null) {
            // With no listener, a click does nothing at all.
            clickListener.onItemClick(position, video);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        focusListener = listener;
    }

    public void bindVideo(int position, VideoBean video) {
        // The position and video are stored first, so later clicks and focus events report the new
        // values even if the image load or a getter below throws.
        try {
            this.position = position;
            this.video = video;
            // The memory cache is skipped for this image, and the placeholder shows until the
            // cross-fade brings in the loaded image.
            Glide.with(getContext())
                    .load(video.getHorizontalSmallPic())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.ic_detail_pc))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(videoItemImg);

            itemTitleTv.setText(video.getTitle());
            itemCountTv.setText("全集"+video.getCount()+"集");
            // Code 1 shows the VIP badge, 2 the free badge, and anything else hides the icon. Each
            // bind sets visibility, so a recycled tile never keeps an old badge.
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
        // The border is updated before the listener runs, so a listener that inspects the view
        // sees the new style.
        updateFocusStyle(gainFocus);
        if (focusListener != null) {
            focusListener.onItemFocus(gainFocus, video);
        }

    }

    private void updateFocusStyle(boolean focus){
        if (focus) {
            videoItemBorder.showBorder();
        } else {
            videoItemBorder.hideBorder();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoBean video);
    }

    public interface OnItemFocusListener {
        void onItemFocus(boolean focus, VideoBean videoBean);
    }
}
