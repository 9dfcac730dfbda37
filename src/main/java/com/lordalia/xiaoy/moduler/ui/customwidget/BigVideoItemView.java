/*
 * A focusable card that shows one video: bindVideo stores the bean and fills the image, title,
 * description and badge. Clicks forward the stored bean to the item listener. Focus changes switch
 * the border's background and the description's selected state. Both the click path and the focus
 * path log a statistics event with the bean's title, so bindVideo has to run before the view can
 * be clicked or focused.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lordalia.xiaoy.R;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.VideoBean;

public class BigVideoItemView extends LinearLayout {


    @BindView(R.id.item_img)
    ImageView itemImg;
    @BindView(R.id.video_item_title)
    TextView videoItemTitle;
    @BindView(R.id.video_item_detail)
    TextView videoItemDetail;
    @BindView(R.id.item_lin)
    RelativeLayout itemLin;
    @BindView(R.id.border)
    BorderFrameLayout border;
    @BindView(R.id.big_item_vip)
    ImageView bigItemVip;


    public BigVideoItemView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated without attaching and then added as the only child. ButterKnife.bind
     * then fills the annotated fields by looking them up under that child, so the fields stay null
     * until it runs.
     */
    public BigVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        final View view = LayoutInflater.from(context).inflate(R.layout.big_video_item, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(v -> onItemViewClick(v));
    }

    /**
     * The listener is optional and may be unset; the statistics event is logged either way.
     */
    private void onItemViewClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(videoBean);
        }
        StatisticsUtils.onEvent(getContext(), "video_kind_click", videoBean.getTitle());
    }


    private VideoBean videoBean;

    /**
     * Any exception while binding is printed and swallowed, which can leave the card partly
     * filled. The badge depends on the label code: 1 shows vip_tip_icon, 2 shows vip_free_icon,
     * and any other value hides the badge with GONE so it takes no space.
     */
    public void bindVideo(VideoBean videoBean) {
        try {
            this.videoBean = videoBean;
            Glide.with(getContext()).load(videoBean.getHorizontalPic()).apply(new RequestOptions().placeholder(R.mipmap.ic_detail_pc)).transition(DrawableTransitionOptions.withCrossFade()).into(itemImg);
            videoItemTitle.setText(videoBean.getTitle());
            videoItemDetail.setText(videoBean.getDescription());
            if (videoBean.getVideo_label_code() == 1) {
                bigItemVip.setVisibility(VISIBLE);
                Glide.with(getContext()).load(R.drawable.vip_tip_icon).into(bigItemVip);
            } else if (videoBean.getVideo_label_code() == 2) {
                bigItemVip.setVisibility(VISIBLE);
                Glide.with(getContext()).load(R.drawable.vip_free_icon).into(bigItemVip);
            } else {
                bigItemVip.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState(gainFocus);
    }

    /**
     * Toggling selected on the description lets a TextView with marquee ellipsizing scroll only
     * while the card has focus. The choice event is logged only when focus is gained.
     */
    private void updateFocusState(boolean hasFocus) {
        if (hasFocus) {
            border.setFocusedBackground();
            videoItemDetail.setSelected(true);
            StatisticsUtils.onEvent(getContext(), "video_kind_choice", videoBean.getTitle());
        } else {
            videoItemDetail.setSelected(false);
            border.setUnfocusedBackground();
        }
    }

    private VideoItemView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(VideoItemView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
