/*
 * Displays one GameDetailImage as a focusable, clickable thumbnail inside a simmerBorder frame; it
 * can only be built from code, through the Context constructor. setImage stores the image and asks
 * FrescoUtils for a resized load. Clicks and focus changes pass that stored image to the listeners
 * set through setOnItemClickListener and setOnFocusChangeListener. Each focus gain also shows the
 * border and records a "detail_photo_select" statistics event, and each loss hides the border.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 游戏详情, 图片item
 */
public class DetailImageItem extends RelativeLayout {

    @BindView(R.id.iv_pic)
    SimpleDraweeView ivPic;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.tv_pic)
    TextView tvPic;

    private GameDetailImage gameImage;
    private DetailImageFocusListener focusChangeListener;
    private DetailImageClickListener clickListener;

    public DetailImageItem(Context context) {
        super(context);
        View constentView = LayoutInflater.from(context).inflate(R.layout.layout_shiny_image, this);
        ButterKnife.bind(this, constentView);
        setFocusable(true);
        setClickable(true);
        // Before setImage runs, gameImage is null, and that null is what the click listener
        // receives.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(gameImage);
                }
            }
        });
    }

    public void setImage(GameDetailImage image) {
        this.gameImage = image;
        // The two size arguments come from different helpers: AutoSizeUtils.dp2px for 181 and
        // XiaoYApplication.int4scalY for 102.
        FrescoUtils.loadResizedUrl(image.getPath(), ivPic, AutoSizeUtils.dp2px(getContext(),181), XiaoYApplication.int4scalY(102));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            simmerBorder.showBorder();
            // The event is logged on every gain, so moving focus back and forth records one event
            // per arrival.
            StatisticsUtils.onEvent(getContext(), "detail_photo_select");
        } else {
            simmerBorder.hideBorder();
        }
        // The listener is called for gains and losses alike, after the border has been toggled.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(gainFocus, direction, gameImage);
        }
    }

    public static interface DetailImageFocusListener {
        void onFocusChange(boolean gainFocus, int direction, GameDetailImage image);
    }

    public static interface DetailImageClickListener {
        void onItemClick(GameDetailImage image);
    }

    /**
     * This overloads View.setOnFocusChangeListener by parameter type, so it does not replace a
     * View.OnFocusChangeListener set through the inherited method.
     */
    public void setOnFocusChangeListener(DetailImageFocusListener l) {
        focusChangeListener = l;
    }

    public void setOnItemClickListener(DetailImageClickListener l) {
        clickListener = l;
    }

}
