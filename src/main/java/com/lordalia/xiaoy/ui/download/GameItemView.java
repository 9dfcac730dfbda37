/*
 * Builds one tile of the emulator game grid: a full-size image with a title bar along its bottom,
 * holding a scrolling name on the left and a status text on the right, plus a hidden selection
 * checkbox in the bottom-left corner. All sizes come from the static tile size and XYApp scaling.
 * EmulatorCategoryFocusListener sets the focused flag. setCheck and ImageBindListener read that
 * flag and re-apply the enlarged scale to the parent cell after the content changes, so a focused
 * tile keeps its zoom.
 */
package com.lordalia.xiaoy.ui.download;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.view.CallbackImageView;
import com.lordalia.xiaoy.view.MarqueeTextView;

public final class GameItemView extends RelativeLayout {
	/**
	 * Scaled tile size, computed once when the class loads; EmulatorCategoryView also uses it to
	 * place tiles.
	 */
	public static int itemWidth;
	public static int itemHeight;
	/**
	 * True while the wrapping grid cell holds focus.
	 */
	public boolean focused;
	BaseActivity activity;
	/**
	 * Shared counter that gives each new tile a distinct view id. Because it is static, ids keep
	 * rising across every tile this class creates.
	 */
	private static int nextViewId = 10485761;
	public MarqueeTextView nameView;
	private TextView statusView;
	private CallbackImageView iconView;
	private RelativeLayout titleLayout;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams checkBoxParams;
	private CheckBox checkBox;
	/**
	 * Scaled density, used to turn pixel text sizes into the sp units that setTextSize(float)
	 * expects.
	 */
	private float scale;

	static {
        itemWidth = XYApp.scaleWidth(400);
        itemHeight = XYApp.scaleHeight(240);
	}

	public GameItemView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
        this.scale = XYApp.getInstance().getScaledDensity();
        this.setBackgroundResource(R.drawable.edge_shadow);
        this.setId(nextViewId++);
		
		// The image fills the whole tile, and FIT_XY stretches any bound image to exactly that
		// size.
		iconParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		iconView = new CallbackImageView(this.activity);
		iconView.setBindImageCallback(new ImageBindListener(this));
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageResource(R.drawable.emulator_item_bg);
		addView(iconView, iconParams);

		titleLayout = new RelativeLayout(this.activity);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, XYApp.scaleHeight(75));
		// Pushes the 75-unit title bar down so its bottom edge meets the image's bottom edge.
		layoutParams.topMargin = (itemHeight - XYApp.scaleHeight(75));
		titleLayout.setBackgroundResource(R.drawable.emulator_item_title_bg);

		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				itemWidth - XYApp.scaleWidth(160), XYApp.scaleHeight(65));
		nameView = new MarqueeTextView(this.activity);
		nameView.setPadding(XYApp.scaleWidth(18),
				XYApp.scaleWidth(5), XYApp.scaleWidth(10),
				XYApp.scaleWidth(5));
		this.nameView.setSingleLine(true);
		// setTextSize(float) takes sp, which Android multiplies by the scaled density, so dividing
		// by it here gives a final pixel size of 60 times the short-side scale. Example:
		// short-side scale 1.0 and density 2.0 give 30 sp, drawn at 60 px.
		this.nameView.setTextSize((float) (60.0D
				* XYApp.getInstance().getShortSideScale() / this.scale));
		this.nameView.setTextColor(Color.parseColor("#F1F1F1"));
		titleLayout.addView(nameView, nameParams);
		
		RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(160), XYApp.scaleWidth(55));
		// Starts where the name area ends, so name and status split the bar: the tile width minus
		// 160 for the name, and the last 160 for the status.
		statusParams.leftMargin = (itemWidth - XYApp.scaleWidth(160));
        statusParams.topMargin = (XYApp.scaleHeight(10));
		statusView = new TextView(this.activity);
        statusView.setPadding(XYApp.scaleWidth(18),
                XYApp.scaleWidth(5), XYApp.scaleWidth(18),
                XYApp.scaleWidth(5));
        statusView.setGravity(Gravity.RIGHT);
        statusView.setText("暂停");
		statusView.setTextSize((float) (45.0D
				* XYApp.getInstance().getShortSideScale() / this.scale));
		statusView.setTextColor(Color.parseColor("#F1F1F1"));
		// Stays hidden until setStatus or setStatusVisibility shows it.
		statusView.setVisibility(View.GONE);
		titleLayout.addView(statusView, statusParams);
		
		
		addView(titleLayout, layoutParams);

		checkBoxParams = new RelativeLayout.LayoutParams(
				XYApp.scaleWidth(60), XYApp.scaleHeight(60));
		// Places the 60-unit checkbox flush with the tile's bottom edge; it sits at the left
		// because no left margin is set.
		checkBoxParams.topMargin = (itemHeight - XYApp.scaleHeight(60));

		checkBox = new CheckBox(this.activity);
        // Not focusable, so D-pad focus stays on the grid cell and not on the checkbox.
        checkBox.setFocusable(false);
		// An empty bitmap drawable replaces the default check mark, so only the selector
		// background shows the checked state.
		checkBox.setButtonDrawable(new BitmapDrawable());
		checkBox.setChecked(false);
		checkBox.setBackgroundResource(R.drawable.download_item_select_selector);
		checkBox.setVisibility(View.INVISIBLE);
		addView(checkBox, checkBoxParams);
	}
	
    public final ImageView getIconView() {
        return iconView;
    }
	
	public final void setCheck(boolean check) {
        this.checkBox.setChecked(check);
        // When focused, a 1 ms animation fixed at the activity's scale factor is re-run on the
        // parent cell with fill-after, so the cell stays enlarged after the check change. Pivot
        // type 1 means relative to self, centred at 0.5.
        if (focused) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(this.activity.scaleFactor, this.activity.scaleFactor, this.activity.scaleFactor,
                    this.activity.scaleFactor, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(1L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillEnabled(true);
            ((View)getParent()).startAnimation(scaleAnimation);
        }
	}

	public final void setCheckBoxVisibility(int visibility) {
		this.checkBox.setVisibility(visibility);
	}

	public final void setGameIcon(int resid) {
		// Sets the background, which sits beneath whatever image the icon view shows.
		iconView.setBackgroundResource(resid);
	}

	public final void setName(String name) {
        nameView.setText(name);
	}

	public final void setStatus(String status) {
        // Shows the status view first if it is hidden, so any call to setStatus makes the text
        // visible.
        if (this.statusView.getVisibility() != View.VISIBLE){
        	this.statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(status);
	}
	
	public final void setStatusVisibility(int visibility) {
		// Calls setVisibility only when the value actually changes.
		if (this.statusView.getVisibility() != visibility){
			this.statusView.setVisibility(visibility);
		}
	}
}
