/*
 * Grid tile that shows one game's icon and marks focus by scaling the whole tile and showing a
 * frame view drawn past its edges. Child views are looked up once inflation finishes, and
 * configure must then be called to size the container, frame and icon before bindGameItem, because
 * the icon load uses the icon size that configure computes. getFocus and unfocus each swap in one
 * of two prebuilt scale animations, so the tile's focus look depends on the order in which callers
 * invoke them.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.image.loader.PackageIconLoader;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.utils.AppLog;

/**
 * Grid item whose focus state is a scale animation plus a focus frame around it. The icon is inset
 * XYApp.scaleWidth(20) on every side of the item.
 */
public class MyGameItemLayout extends RelativeLayout {
	private long animDuration = 160;
	GameItem gameItem;
	ImageView iconView;
	private RelativeLayout container, focusLayout;
	public MyGameItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGameItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initAnimations();

		initViews();
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_icon);
		container = (RelativeLayout) findViewById(R.id.rl_container);
		focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
	}

	private Animation focusInAnimation;
	private Animation focusOutAnimation;

	/**
	 * Peak scale for the focus animations; it is read only inside initAnimations, so changing it
	 * after inflation has no effect on the animations already built.
	 */
	public float focusScale = 1.15f;
	private float pivotY = 0.5f;
	/**
	 * Hides the frame at once, then shrinks the tile back; cancel and clearAnimation run first so
	 * a focus-in still in flight cannot keep running beside the shrink.
	 */
	public void unfocus() {
		focusLayout.setVisibility(View.GONE);
		focusOutAnimation.cancel();
		clearAnimation();
		setAnimation(focusOutAnimation);
		focusOutAnimation.setAnimationListener(new ClearAnimationOnEndListener(this));
		focusOutAnimation.start();
	}

	/**
	 * Built from onFinishInflate before the child lookups; fillAfter with fillEnabled keeps the
	 * end scale applied, so a focused tile stays enlarged until unfocus runs the reverse
	 * animation.
	 */
	protected void initAnimations() {
		// The pivotY field is passed as the horizontal pivot fraction here, while the vertical
		// pivot is fixed at the centre.
		focusInAnimation = new ScaleAnimation(1, focusScale, 1, focusScale,
				Animation.RELATIVE_TO_SELF, pivotY,
				Animation.RELATIVE_TO_SELF, 0.5f);
		focusInAnimation.setDuration(animDuration);
		focusInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
		focusInAnimation.setFillAfter(true);
		focusInAnimation.setFillEnabled(true);

		focusOutAnimation = new ScaleAnimation(focusScale, 1, focusScale, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		focusOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
		focusOutAnimation.setDuration(animDuration);
		focusOutAnimation.setFillAfter(true);
		focusOutAnimation.setFillEnabled(true);
	}

	public MyGameItemLayout(Context context) {
		super(context);
	}

	private int itemWidth = 0;
	private int itemHeight = 0;
	private int iconWidth = 0;
	private int iconHeight = 0;
	
	public void configure(int itemW, int itemH, Rect rect,
			OnFocusChangeListener focusChangeListener) {
		itemWidth = itemW;
		itemHeight = itemH;
		// Takes scaleWidth(20) off each side, e.g. itemW 200 with scaleWidth(20) = 20 gives an
		// icon width of 160.
		iconWidth = itemW - XYApp.scaleWidth(20) * 2;
		iconHeight = itemH - XYApp.scaleWidth(20)* 2;

		RelativeLayout.LayoutParams params = (LayoutParams) container
				.getLayoutParams();
		params.width = itemW;
		params.height = itemH;

		RelativeLayout.LayoutParams params2 = (LayoutParams) focusLayout
				.getLayoutParams();
		// The frame grows by the rect insets and negative margins pull it outward, e.g. itemW 200
		// with rect.left = rect.right = 10 gives width 220 and leftMargin -10.
		params2.width = itemW + rect.left + rect.right;
		params2.height = itemH + rect.top + rect.bottom;
		params2.leftMargin = -rect.left;
		params2.rightMargin = -rect.right;
		params2.topMargin = -rect.top;
		focusLayout.setLayoutParams(params2);
		// The frame stays hidden until getFocus makes it visible.
		focusLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams params3 = (LayoutParams) iconView
				.getLayoutParams();
		params3.width = iconWidth;
		params3.height = iconHeight;
		iconView.setLayoutParams(params3);
		
		setOnFocusChangeListener(focusChangeListener);
	}

	
	/**
	 * Mirror of unfocus: the frame appears first, then the tile scales up from 1 to focusScale
	 * over animDuration milliseconds.
	 */
	public void getFocus() {
		focusLayout.setVisibility(View.VISIBLE);
		focusInAnimation.cancel();
		clearAnimation();
		setAnimation(focusInAnimation);
		focusInAnimation.setAnimationListener(new NoOpAnimationListener());
		focusInAnimation.start();
	}

	
	/**
	 * A null game is ignored and leaves the previous binding in place; the tile only becomes
	 * clickable once a game is bound.
	 */
	public void bindGameItem(GameItem game) {
		if (game != null) {
			gameItem = game;
			// Target decode size comes from configure; before configure runs it is 0 by 0.
			ImageSize size = new ImageSize(iconWidth, iconHeight);
			if (gameItem.getIconUrl().startsWith("package://")) {
				AppLog.debug("load-package");
				PackageIconLoader.loadIcon(iconView, game.getIconUrl(),R.drawable.detail_icon_pic);
			} else {
				AppLog.debug("load-remote");
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(game.getIconUrl(), size,
						XYApp.getInstance().getImageOptions(), new GameItemImageListener(this));
			}
			setClickable(true);
			setOnClickListener(clickListener);
		}
	}

	/**
	 * Created during construction and shared by every bind, so rebinding replaces the item it
	 * reads without replacing the listener.
	 */
	View.OnClickListener clickListener = new MyGameItemClickListener(this);

	/**
	 * @return the gameItem
	 */
	public GameItem getGameItem() {
		return gameItem;
	}

}
