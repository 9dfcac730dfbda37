/*
 * Shows one topic as a focusable cover tile with a name below it. onFinishInflate finds the child
 * views, builds the zoom animations and installs the focus listener. setupLayout then sizes the
 * tile and its focus frame, and it must come before bindTopic, which reads the stored size and
 * image options to load the cover and fill in the name. getRes returns the bound topic, or null
 * before any bind.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.Topic;
import com.lordalia.xiaoy.utils.AppLog;

public class TopicItemLayout extends RelativeLayout {

    Animation zoomInAnimation;
    Animation zoomOutAnimation;

    public float scale = 1.24f;
    ImageView thumb;
    RelativeLayout itemBg;
    RelativeLayout focusLayer;
    TextView nameView;
    private RelativeLayout container;
    private int itemWidth;
    private int itemHeight;
	private DisplayImageOptions displayOptions;
    private Topic topic;

    public TopicItemLayout(Context context) {
        super(context);
    }

    public TopicItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scales between 1.0 and scale about the point at half the width and 0.4432 of the height in
     * 160 ms, accelerating gently on the way in and more sharply on the way out; scale is read
     * only here, during inflation.
     */
    protected void prepareAnimations() {
        zoomInAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.4432f);
        zoomInAnimation.setDuration(160);
        zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);

        zoomOutAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.4432f);
        zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
        zoomOutAnimation.setDuration(160);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);
    }

	public void setupLayout(DisplayImageOptions displayOptions,
			int width, int height, Rect frameRect) {
		this.displayOptions = displayOptions;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container
				.getLayoutParams();
		itemWidth = width;
		itemHeight = height;
		// The container takes the full size passed in, while the thumb is fixed at 414 scaled
		// units tall and the name strip at 109.
		p.height = height;
		p.width = width;
		p.bottomMargin = XYApp.scaleWidth(100);
		container.setLayoutParams(p);

		LayoutParams thumbLayoutParams = (LayoutParams) thumb.getLayoutParams();
		thumbLayoutParams.height = XYApp.scaleWidth(414);

		LayoutParams nameViewParams = (LayoutParams) nameView.getLayoutParams();
        nameViewParams.height = XYApp.scaleWidth(109);
        nameView.setTextSize(XYApp.scaleTextSize(45.0f));
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusLayer
                .getLayoutParams();
        // Negative margins extend the frame past the container by frameRect on the left, right and
        // top; width 400 with side insets of 10 and 10 gives a frame 420 wide.
        params.leftMargin = -frameRect.left;
        params.rightMargin = -frameRect.right;
        params.topMargin = -frameRect.top;
        // 高度：图片高度+焦点框上下边框的距离
        params.height = XYApp.scaleWidth(414) + frameRect.top + frameRect.bottom;
        params.width = width + frameRect.left + frameRect.right;
        focusLayer.setLayoutParams(params);

        focusLayer.setVisibility(GONE);

    }

	public void bindTopic(Topic topic) {

		// The decode size is half the item size, with floors of 213 wide and 313 tall: 600 by 800
		// gives 300 by 400, and 300 by 500 gives 213 by 313.
		ImageSize imgSize = new ImageSize(itemWidth / 2 > 213 ? itemWidth / 2
				: 213, itemHeight / 2 > 313 ? itemHeight / 2 : 313);
		String imgPath;
		// An empty or null cover URL falls back to a fixed poster address, so the tile still
		// requests an image.
		if (TextUtils.isEmpty(topic.getTopicCoverUrl())) {
			imgPath = "http://cdn.example:8888/storage/game/f5bbc67cb88d42f695e4931e4aeea14a/poster/1417872454304.jpg";
		} else {
			imgPath = topic.getTopicCoverUrl();
		}
		AppLog.log("imgPath ----- > "+imgPath);
		// The image arrives later through TopicCoverLoadListener, while the topic and the name are
		// set at once below.
		ImageLoader.getInstance().loadImage(imgPath, imgSize, displayOptions, new TopicCoverLoadListener(this));
		this.topic = topic;
		nameView.setText(topic.getTopicName());
        
    }

	public Topic getRes() {
		return topic;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumb = (ImageView) findViewById(R.id.iv_thumb);
        itemBg = (RelativeLayout) findViewById(R.id.item_bg);
        focusLayer = (RelativeLayout) findViewById(R.id.rl_focus);
        nameView = (TextView) findViewById(R.id.tv_name);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        prepareAnimations();
        setOnFocusChangeListener(focusListener);
    }

    private View.OnFocusChangeListener focusListener = new TopicFocusListener(this);
}
