/*
 * Recommendation tile in the game list's top row: it shows a cover image, a name strip and, on the
 * new-game tile, an unread count badge. onFinishInflate finds the children and builds the focus
 * animations, applyLayout sizes them, and bindData loads the first cover URL and fills the badge.
 * When the new-game count is zero, a broadcast receiver for "new_game_count_tip" is created. It is
 * registered at once if the view is attached, and otherwise registered in onAttachedToWindow and
 * removed in onDetachedFromWindow. showFocus and hideFocus scale the inner container and toggle
 * the focus frame and name, and may ask a horizontally scrolling parent to redraw.
 */
package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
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
import com.lordalia.xiaoy.res.noproguard.RecommendItem;
import com.lordalia.xiaoy.utils.BitmapUtils;

/**
 * 
 * 游戏列表上部推荐的自渲染 View
 *
 */
public class NavigationItemView extends RelativeLayout {
	
	ImageView navigationView;
	ImageView coverView;
	ImageView loadingLogo;
	private TextView nameView;
	/**
	 * containerLayout is what the focus animations scale, so the tile's root bounds stay unchanged
	 * while the content grows.
	 */
	private RelativeLayout focusLayout, containerLayout, imageLayout;
	TextView noticeView;
	private Animation focusInAnimation;
	private Animation focusOutAnimation;
	ImageView shadowView;
	private RecommendItem item;
	/**
	 * Holds every cover URL only when the recommendation lists several, comma-separated; otherwise
	 * null.
	 */
	String[] imageUrls;
	
	/**
	 * Horizontal pivot fraction for the focus-in scale; the focus-out scale always uses the
	 * centre.
	 */
	float pivotX = 0.5f;
	
	private NoticeCountReceiver countReceiver;
	
	public NavigationItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public NavigationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
		navigationView = (ImageView) findViewById(R.id.iv_navigation);
		coverView = (ImageView) findViewById(R.id.iv_cover);
		loadingLogo = (ImageView) findViewById(R.id.loading_logo);
		shadowView = (ImageView) findViewById(R.id.iv_shadow);
		containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
		imageLayout = (RelativeLayout) findViewById(R.id.rl_image);
		nameView = (TextView) findViewById(R.id.tv_name);
		noticeView = (TextView) findViewById(R.id.tv_notice);

		initAnimations();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver exists only after bindData has seen a zero count, so tiles without it
		// register nothing.
		if (countReceiver != null)
			XYApp.getInstance().addReceiver(new IntentFilter("new_game_count_tip"), countReceiver);
	}

	/**
	 * 从窗口分离时注销新游戏数量的广播接收器，重新附加时再注册
	 */
	@Override
	protected void onDetachedFromWindow() {
		if(countReceiver == null) {
			super.onDetachedFromWindow();
			return;
		} else {
			// A failing unregistration is printed and swallowed; the finally block still runs the
			// superclass detach.
			try {
				XYApp.getInstance().removeReceiver(countReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				super.onDetachedFromWindow();
			}
		}
	}
	
	protected void initAnimations() {
		// Scales the container to 110% in 70 ms, and fillAfter keeps it enlarged until hideFocus
		// plays the reverse.
		focusInAnimation = new ScaleAnimation(1, 1.1F, 1, 1.1F,
				Animation.RELATIVE_TO_SELF, pivotX,
				Animation.RELATIVE_TO_SELF, 0.5F);
		focusInAnimation.setDuration(70L);
		focusInAnimation.setInterpolator(new AccelerateInterpolator(0.5F));
		focusInAnimation.setFillAfter(true);
		focusInAnimation.setFillEnabled(true);

		focusOutAnimation = new ScaleAnimation(1.1F, 1, 1.1F, 1,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		focusOutAnimation.setInterpolator(new AccelerateInterpolator(0.5F));
		focusOutAnimation.setDuration(70L);
		focusOutAnimation.setFillAfter(true);
		focusOutAnimation.setFillEnabled(true);
	}
	
	/**
	 * 按内边距和条目尺寸布局各子 View
	 */
	@SuppressLint("NewApi")
	public void applyLayout(Rect padding, int itemwidth, int itemheight, int shadowHeight) {
		this.padding = padding;
		LayoutParams params = (LayoutParams) containerLayout.getLayoutParams();
		params.height = itemheight;
		containerLayout.setLayoutParams(params);

		LayoutParams params3 = (LayoutParams) imageLayout.getLayoutParams();
		params3.topMargin = padding.top;
		params3.leftMargin = padding.left;
		params3.rightMargin = padding.right;
		params3.bottomMargin = padding.bottom;
		// The loading logo is half the inner image width, e.g. itemwidth 400 with 20 padding each
		// side gives 360 inner and a logo 180 wide.
		LayoutParams params10 = (LayoutParams) loadingLogo.getLayoutParams();
		params10.width = (itemwidth - padding.left - padding.right) / 2;
		loadingLogo.setLayoutParams(params10);
		params3.height = itemheight - padding.top - padding.bottom;
		params3.width = itemwidth - padding.left - padding.right;
		imageLayout.setLayoutParams(params3);

		LayoutParams params5 = (LayoutParams) focusLayout.getLayoutParams();
		params5.width = itemwidth;
		params5.height = itemheight;
		focusLayout.setLayoutParams(params5);

		// Corner radius of 8 units scaled to the screen; the border width falls back to 1 when
		// scaleWidth(1) rounds down to 0.
		float bgRadiu = (float) (8 * XYApp.getInstance().getScale());
		int storeWidth = XYApp.scaleWidth(1);

		loadingLogo.setImageBitmap(BitmapUtils.decodeBitmap(getResources(),R.drawable.default_loading_pic, XYApp.scaleWidth(268), XYApp.scaleWidth(62)));

		// setBackground exists only from API 16, so older releases use setBackgroundDrawable with
		// the same drawables.
		if(Build.VERSION.SDK_INT >= 16) {
			nameView.setBackground(BitmapUtils.createRoundRectDrawable(
					0,
					new float[] { 0, 0, 0, 0, bgRadiu, bgRadiu, bgRadiu, bgRadiu },
					0,Color.parseColor("#90000000")));
			
			navigationView.setBackground(BitmapUtils.createRoundRectDrawable(
					storeWidth > 0 ? storeWidth : 1,
					new float[] { bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu },
					Color.parseColor("#20336b"), Color.parseColor("#061232")));
		}else {
			nameView.setBackgroundDrawable(BitmapUtils.createRoundRectDrawable(
					0,
					new float[] { 0, 0, 0, 0, bgRadiu, bgRadiu, bgRadiu, bgRadiu },
					0,Color.parseColor("#90000000")));

			navigationView.setBackgroundDrawable(BitmapUtils.createRoundRectDrawable(
							storeWidth > 0 ? storeWidth : 1,
							new float[] { bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu, bgRadiu },
							Color.parseColor("#20336b"), Color.parseColor("#061232")));

		}
		
		if (shadowHeight > 0) {
			LayoutParams params6 = (LayoutParams) shadowView
					.getLayoutParams();
			// Shadow starts scaleWidth(6) below the image area's bottom edge once the bottom
			// padding is subtracted.
			params6.topMargin = XYApp.scaleWidth(6) - padding.bottom;
			params6.height = shadowHeight;
			params6.leftMargin = padding.left;
			params6.rightMargin = padding.right;
			shadowView.setLayoutParams(params6);
			// Reads this view's own layout params as EconomicLayoutParams, so the tile must
			// already sit in a parent that supplies that type.
			params6.width = ((EconomicLayoutParams)getLayoutParams()).width
					- padding.left - padding.right;
			shadowView.setLayoutParams(params6);
			shadowView.setVisibility(View.VISIBLE);
		} else {
			shadowView.setVisibility(View.GONE);
		}

		nameView.setPadding(0, XYApp.scaleWidth(5), 0, XYApp.scaleWidth(5));
		nameView.setTextSize(XYApp.scaleTextSize(35));
	}
	
	Rect padding;
	/**
	 * 数据绑定
	 */
	public void bindData(RecommendItem navigationItem, DisplayImageOptions imageOptions,ImageSize size) {
		if (navigationItem != null) {
			item = navigationItem;
			nameView.setText(item.getTargetName() + "");
			String urls = item.getRecommendPicUrl();
			// Reset on every bind so a single-image item cannot keep the previous item's second
			// URL.
			imageUrls = null;
			if(urls.contains(",")) {
				// With "a.jpg,b.jpg" the array becomes {a.jpg, b.jpg} and only a.jpg is loaded
				// here; the listener gets the options and size for a later load.
				imageUrls = urls.split(",");
				urls = urls.substring(0, urls.indexOf(","));
			}
			ImageLoader.getInstance().loadImage(urls, size, imageOptions,new CoverImageListener(this,
					imageOptions, size));
			// The badge is handled only for the tile whose target name equals the localized
			// new-game label.
			if (!TextUtils.isEmpty(item.getTargetName()) && item.getTargetName().equals(getContext().getString(R.string.new_game_label))) {
				RelativeLayout.LayoutParams noticeLp = (RelativeLayout.LayoutParams) noticeView.getLayoutParams();
				noticeLp.width = XYApp.scaleWidth(56);
				noticeLp.height = XYApp.scaleWidth(90);
				noticeView.setPadding(XYApp.scaleWidth(24), XYApp.scaleWidth(10), 0, 0);
				noticeView.setTextSize(XYApp.scaleTextSize(22));
				noticeView.setTextColor(Color.parseColor("#8826fb"));
				// Counts of 99 or more show a fixed background with no text.
				if (XYApp.getInstance().getNewGameCount() >= 99) {
					noticeView.setVisibility(View.VISIBLE);
					noticeView.setBackgroundResource(R.drawable.bg_new_notice_99);
					noticeView.setText("");
				} else if(XYApp.getInstance().getNewGameCount() != 0) {
					noticeView.setVisibility(View.VISIBLE);
					noticeView.setBackgroundResource(R.drawable.bg_new_notice);
					int count = XYApp.getInstance().getNewGameCount();
					// Single digits get a leading space, e.g. 7 becomes " 7" while 42 stays "42".
					noticeView.setText(count < 10 ? " "+count : ""+count);
				} else {
					noticeView.setVisibility(View.GONE);
					// A count of zero hides the badge and creates the receiver only once; if the
					// view is not yet attached, registration waits for onAttachedToWindow.
					if (countReceiver == null) {
						countReceiver = new NoticeCountReceiver(this);
						if (getWindowToken() != null)
							XYApp.getInstance().addReceiver(new IntentFilter("new_game_count_tip"), countReceiver);
					}
				}
			}
		}
	}
	
	/**
	 * Loads only the second URL, and only when the bound item listed at least two.
	 */
	final void loadSecondaryImage(final DisplayImageOptions imageOptions, ImageSize size) {
		if(imageUrls != null && imageUrls.length > 1) { //加载第二张
			ImageLoader.getInstance().loadImage(imageUrls[1], size, imageOptions, new SecondaryImageListener(this));
		}
	}
	
	/**
	 * Needs a bound item, since the recommendation type decides whether the name strip shows: type
	 * 0 shows it, any other type hides it.
	 */
	public void showFocus(){
		focusInAnimation.cancel();
		containerLayout.clearAnimation();
		containerLayout.setAnimation(focusInAnimation);
		focusInAnimation.start();
		focusLayout.setVisibility(View.VISIBLE);
		if(item.getRecommendType() == 0) {
			nameView.setVisibility(View.VISIBLE);
		} else {
			nameView.setVisibility(View.INVISIBLE);
		}
		if(getParent() != null && getParent() instanceof EconomicHorizontalView) {
			EconomicHorizontalView horizontalView = (EconomicHorizontalView) getParent();
			// The parent is invalidated only when this tile's right edge is at or before its right
			// scroll point, or its left edge at or past its left scroll point.
			if(getRight() <= horizontalView.getRightScrollPoint() || getLeft() >= horizontalView.getLeftScrollPoint() ) {
				((View) getParent()).invalidate();
			}
		}
	}
	
	/**
	 * Reverse of showFocus: the name hides at once, the container shrinks back to 1.0 and the
	 * frame becomes invisible.
	 */
	public void hideFocus() {
		nameView.setVisibility(View.INVISIBLE);
		focusOutAnimation.cancel();
		containerLayout.clearAnimation();
			containerLayout.setAnimation(focusOutAnimation);
			focusOutAnimation.start();
			focusLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Zeroes the app-wide new-game count as well as hiding the badge, but only on the new-game
	 * tile.
	 */
	public void clearNewGameNotice() {
		if(!TextUtils.isEmpty(item.getTargetName()) && item.getTargetName().equals(getResources().getString(R.string.new_game_label))) {
			XYApp.getInstance().setNewGameCount(0);
			noticeView.setVisibility(View.GONE);
		}
	}

	public NavigationItemView(Context context) {
		super(context);
	}

	public RecommendItem getData() {
		return item;
	}
}
