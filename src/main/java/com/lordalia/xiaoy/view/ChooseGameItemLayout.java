/*
 * A game-picker tile that shows a game's icon, its name and a chosen or unchosen mark, and scales
 * as focus changes. onFinishInflate builds the animations and finds the child views. setItemLayout
 * then sizes the tile, stores the handler and the shared list of selected games, and installs the
 * caller's focus listener. bindGameItem afterwards fills the views, marking the tile chosen when
 * that list contains the item, and getFocus and hideFocus toggle the focus frame with the matching
 * scale.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.image.loader.PackageIconLoader;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;

import java.util.List;

public class ChooseGameItemLayout extends RelativeLayout {

	private RelativeLayout focusLayout, containerLayout;
	private TextView nameView;
	ImageView iconView, chooseView;
	private View shadowView;

	private long duration = 160;
	/**
	 * Read only when initAnimations runs in onFinishInflate; at 1.15 a 300 px tile scales to 345
	 * px.
	 */
	public float focusScale = 1.15f;
	private float pivotX = 0.5f;

	private Animation zoomInAnimation;
	private Animation zoomOutAnimation;

	/**
	 * All four stay 0 until setItemLayout runs.
	 */
	private int itemWidth = 0, itemHeight = 0, imageWidth = 0, imageHeight = 0;

	/**
	 * Held by reference from setItemLayout, so changes the caller makes to the list affect the
	 * next bindGameItem.
	 */
	List<GameItem> selectedItems;

	GameItem gameItem;

	public ChooseGameItemLayout(Context context) {
		super(context);
	}

	public ChooseGameItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseGameItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void findViews() {
		iconView = (ImageView) findViewById(R.id.iv_icon);
		containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
		focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
		shadowView = findViewById(R.id.v_shadow);
		chooseView = (ImageView) findViewById(R.id.iv_choose);
		nameView = (TextView) findViewById(R.id.tv_name);

	}

	/**
	 * Hides the frame at once, then shrinks the tile back to normal size; every call attaches a
	 * new end listener built with this tile.
	 */
	public void hideFocus() {
		focusLayout.setVisibility(View.GONE);
		zoomOutAnimation.cancel();
		clearAnimation();
		setAnimation(zoomOutAnimation);
		zoomOutAnimation.setAnimationListener(new ClearAnimationOnEndListener(this));
		zoomOutAnimation.start();
	}

	/**
	 * Must run after inflation, since it edits the child views' layout parameters, and before
	 * bindGameItem, which reads selectedItems and the image size.
	 */
	public void setItemLayout(int itemWidth, int itemHeight, Rect focusPadding,
			OnFocusChangeListener focusListener, Handler handler,
			List<GameItem> selectedItems) {
		this.handler = handler;
		this.selectedItems = selectedItems;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		// Both insets use scaleWidth, so width and height shrink by the same amount; if
		// scaleWidth(20) is 20, a 300 by 400 item gives a 260 by 360 icon.
		imageWidth = itemWidth - XYApp.scaleWidth(20) * 2;
		imageHeight = itemHeight - XYApp.scaleWidth(20) * 2;

		LayoutParams containerParams = (LayoutParams) containerLayout
				.getLayoutParams();
		containerParams.width = itemWidth;
		containerParams.height = itemHeight;

		LayoutParams focusParams = (LayoutParams) focusLayout
				.getLayoutParams();
		focusParams.width = focusPadding.left + itemWidth + focusPadding.right;
		focusParams.height = focusPadding.top + itemHeight + focusPadding.bottom;
		focusParams.leftMargin = -focusPadding.left;
		focusParams.rightMargin = -focusPadding.right;
		focusParams.topMargin = -focusPadding.top;
		focusLayout.setLayoutParams(focusParams);
		focusLayout.setVisibility(View.GONE);

		LayoutParams iconParams = (LayoutParams) iconView.getLayoutParams();
		iconParams.width = imageWidth;
		iconParams.height = imageHeight;
		iconView.setLayoutParams(iconParams);

		LayoutParams chooseParams = (LayoutParams) chooseView.getLayoutParams();
		// Matches the size at which bindGameItem decodes the mark's bitmaps.
		chooseParams.width = XYApp.scaleWidth(125);
		chooseParams.height = XYApp.scaleHeight(89);
		
		LayoutParams nameParams = (LayoutParams) nameView.getLayoutParams();
		nameParams.bottomMargin = XYApp.scaleHeight(15);
		nameView.setTextSize(XYApp.scaleTextSize(26.0f));

		setOnFocusChangeListener(focusListener);

	}

	public void bindGameItem(GameItem gameItem) {
		if (gameItem != null) {
			// contains compares with equals, so an equal GameItem instance also shows as chosen;
			// the mark bitmap is decoded again on every bind.
			if (selectedItems.contains(gameItem)) {
				Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getResources(),
						R.drawable.ic_choose_pressed, XYApp.scaleWidth(125), XYApp.scaleHeight(89));
				chooseView.setImageBitmap(bitmap);
			} else {
				Bitmap bitmap = BitmapUtils.decodeScaledBitmap(getResources(),
						R.drawable.ic_choose_normal, XYApp.scaleWidth(125), XYApp.scaleHeight(89));
				chooseView.setImageBitmap(bitmap);
			}
			nameView.setText(gameItem.getName());
			this.gameItem = gameItem;
			ImageSize imageSize = new ImageSize(
					imageWidth, imageHeight);
			if (!TextUtils.isEmpty(gameItem.getIconUrl())) {
				if (gameItem.getIconUrl().startsWith("package://")) {
					PackageIconLoader
							.loadIcon(iconView, gameItem.getIconUrl(), R.drawable.detail_icon_pic);
				} else {
					ImageLoader.getInstance().loadImage(gameItem.getIconUrl(), imageSize,
							XYApp.getInstance().getImageOptions(),
							new ChooseGameItemImageLoadingListener(this));
				}
				// Clicks are enabled only for items with an icon URL; an empty or null URL leaves
				// clickability as it was.
				setClickable(true);
				setOnClickListener(clickListener);
			}
		}
	}

	protected void initAnimations() {
		zoomInAnimation = new ScaleAnimation(1, focusScale, 1, focusScale,
				Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomInAnimation.setDuration(duration);
		zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
		zoomInAnimation.setFillAfter(true);
		zoomInAnimation.setFillEnabled(true);

		// 设置缩小动画
		zoomOutAnimation = new ScaleAnimation(focusScale, 1, focusScale, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
		zoomOutAnimation.setDuration(duration);
		zoomOutAnimation.setFillAfter(true);
		zoomOutAnimation.setFillEnabled(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initAnimations();
		findViews();
	}

	/**
	 * Shows the frame and restarts the zoom-in from scale 1 after cancelling and clearing any
	 * attached zoom; each call attaches a new no-op listener.
	 */
	public void getFocus() {
		focusLayout.setVisibility(View.VISIBLE);
		zoomInAnimation.cancel();
		clearAnimation();
		setAnimation(zoomInAnimation);
		zoomInAnimation.setAnimationListener(new NoOpAnimationListener());
		zoomInAnimation.start();
	}

	public GameItem getGameItem() {
		return gameItem;
	}

	Handler handler;
	/**
	 * Built with this tile during field initialization and attached only by bindGameItem, and only
	 * when the item has an icon URL.
	 */
	OnClickListener clickListener = new ChooseGameItemClickListener(this);

}
