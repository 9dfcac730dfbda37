/*
 * Displays one episode number with a free or VIP badge in a focusable, clickable cell. bindEpisode
 * stores the episode and derives the shown number from the tab's start offset plus the cell
 * position. Clicks and focus changes are passed, with that episode, to the listeners set through
 * the two setters. Focus also toggles the border and the text's selected state, and the views come
 * from ButterKnife binding in the constructor.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.xy51.libcommon.entity.video.VideoEpisodes;
import com.xy51.libcommon.entity.video.VideoTab;

public class VideoEpisodesWidget extends RelativeLayout {

    // ---------------------------------------------------------listeners---
    private OnFocusChangeListener focusChangeListener;
    private OnItemClickListener itemClickListener;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.tv_episodes)
    TextView tvEpisodes;
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    private VideoEpisodes episode;
    /**
     * Page of ten episodes that the tab starts on, recomputed on each bindEpisode.
     */
    int pageIndex = 0;

    public VideoEpisodesWidget(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_episodes, this);
        ButterKnife.bind(this, view);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any bindEpisode, the listener receives null.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(episode);
                }
            }
        });
    }

    public void bindEpisode(VideoEpisodes eps, int position, VideoTab videoTab) {
        this.episode = eps;
        // Integer division rounds the start down to a multiple of ten: start 23 gives page 2, so
        // position 4 shows 2 * 10 + 4 + 1 = 25.
        pageIndex = videoTab.getStart() / 10;
        tvEpisodes.setText(String.valueOf(pageIndex * 10 + position + 1));

        // Charge 0 shows the free badge and 1 the VIP badge; any other value removes the badge
        // from the layout.
        if (eps.getCharge() == 0) {
            vipIcon.setImageResource(R.drawable.video_episodes_free);
            vipIcon.setVisibility(View.VISIBLE);
        } else if (eps.getCharge() == 1) {
            vipIcon.setImageResource(R.drawable.video_episodes_vip);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(gainFocus, direction, episode);
        }
        if (gainFocus) {
            simmerBorder.showBorder();
        } else {
            simmerBorder.hideBorder();
        }
        // Mirrors focus into the text's selected state, so any state-dependent text styling
        // follows the focused cell.
        tvEpisodes.setSelected(gainFocus);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
    }


    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 焦点变化监听器
     */
    public interface OnFocusChangeListener {
        void onFocusChange(boolean hasFocus, int direction, VideoEpisodes episode);
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        void onItemClick(VideoEpisodes episode);
    }

}
