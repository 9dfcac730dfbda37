/*
 * A clickable, focusable video card drawn with Fresco. bindVideo fills the title, episode count
 * and thumbnail. Focus changes show or hide the border and are forwarded, with the bound video, to
 * an optional listener. A click forwards the video to another optional listener and logs a
 * recommend-click event. The video field stays null until bindVideo, so both listeners receive
 * null before binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.VideoBean;

public class VideoItemWidget extends RelativeLayout {

    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.iv_pic)
    SimpleDraweeView ivPic;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private OnItemClickListener clickListener;
    private OnFocusChangeListener focusListener;
    private VideoBean video;

    public VideoItemWidget(Context context) {
        super(context);
        // This two-argument inflate attaches to this layout, so view is this widget and the bound
        // ids are searched among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_item, this);
        ButterKnife.bind(this, view);
        setFocusable(true);
        setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(video);
                }
                // The event carries no video title, so it does not depend on bindVideo having run.
                StatisticsUtils.onEvent(getContext(), "video_info_recommend_click");
            }
        });

    }

    /**
     * A count of 24 renders as 全集24集. The thumbnail URL goes to FrescoUtils.loadUrl for ivPic.
     */
    public void bindVideo(VideoBean video, int index) {
        this.video = video;
        tvTitle.setText(video.getTitle());
        tvCount.setText("全集" + video.getCount() + "集");
        FrescoUtils.loadUrl(video.getHorizontalSmallPic(), ivPic);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The listener hears the change before the border updates. It gets the bound video, which
        // is null if bindVideo has not run.
        if (focusListener != null) {
            focusListener.onFocusChange(gainFocus, direction, video);
        }
        if (gainFocus) {
            simmerBorder.showBorder();
        } else {
            simmerBorder.hideBorder();
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

    }

    /**
     * Takes this class's own OnFocusChangeListener, whose callback also receives the direction and
     * the video. It is a separate overload from View's focus listener setter.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(boolean focus, int direction, VideoBean video);
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean video);
    }

}
