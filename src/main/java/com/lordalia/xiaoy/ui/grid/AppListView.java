/*
 * Builds the app management grid: ten hidden cells, each wrapping a SimpleDownloadItemView, in two
 * rows of five inside a horizontally centred container. Construction lays out all cells and passes
 * them to the base grid. getItem later makes a cell focusable and attaches the shared listener,
 * which ties focus changes back to ManageAppActivity through AppItemFocusListener. The context
 * must be a ManageAppActivity.
 */
package com.lordalia.xiaoy.ui.grid;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity.AnimationType;
import com.lordalia.xiaoy.ui.ManageAppActivity;
import com.lordalia.xiaoy.ui.download.SimpleDownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.lordalia.xiaoy.view.GridFocusLayout;

import java.util.ArrayList;
import java.util.List;

public final class AppListView extends GridFocusLayout {
	/**
	 * Cells in index order, top row first; the base grid receives this same list.
	 */
	public List<FocusScaleLayout<SimpleDownloadItemView>> items = new ArrayList<>();
	/**
	 * Read by AppItemFocusListener to reach the screen.
	 */
	Activity activity;
	public RelativeLayout container;
	private View.OnFocusChangeListener focusListener;

	public AppListView(Activity context) {
		super(context, (ManageAppActivity) context);
		this.activity = context;
		isContainerFocused();
	}

	/**
	 * Static; passes a fixed action name to a.e and uses no grid state.
	 */
	public static void isFocusAllowed() {
		android.support.v4.app.a.e("app_fragment_normal_action");
	}

	// Builds two rows of five items each.
	private void isContainerFocused() {
		int edgeWidth = XYApp.scaleWidth(30);
		int spaceWidth = XYApp.scaleWidth(20);
		int itemWidth = SimpleDownloadItemView.ITEM_WIDTH;
		int itemHeight = SimpleDownloadItemView.ITEM_HEIGHT;
		container = new RelativeLayout(activity);
		// Sized for five cells, four gaps and two edges across, and two rows, one gap and two
		// edges down. Example: edge 30, gap 20 and cells of 250 by 150 give 1390 by 380.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth * 5 + spaceWidth * 4
				+ (edgeWidth << 1), itemHeight * 2 + spaceWidth + edgeWidth * 2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.setLayoutParams(params);
		// Obtained once from the activity and reused for every cell that getItem hands out.
		focusListener = ((ManageAppActivity) activity).obtainTransition(container, new AppItemFocusListener(this),
				AnimationType.ScaleAnimation);
		int index = 0;

		while (true) {
			int position = index + 1;
			if (index >= 10){
				break;
			}
			FocusScaleLayout<SimpleDownloadItemView> containerLayout = new FocusScaleLayout<>(activity, new SimpleDownloadItemView(
					(ManageAppActivity) activity));
			containerLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
			int topMargin = 0;
			// Positions 1 to 5 fill the top row. Position 8 becomes column 3 of the second row:
			// left = edge + 2 * (gap + width).
			if (position <= 5) {
				topMargin = edgeWidth;
			} else {
				position -= 5;
				topMargin = edgeWidth + itemHeight + spaceWidth;
			}
			itemParams.topMargin = topMargin;
			itemParams.leftMargin = edgeWidth + spaceWidth * (position - 1) + itemWidth * (position - 1);

			containerLayout.setContentLayoutParams(itemParams);
			container.addView(containerLayout);
			items.add(containerLayout);

			index++;
		}

		// Added only after all ten cells exist, so the base grid never sees a partial list.
		addView(container);
		setItemViews(items);
	}

	public final FocusScaleLayout<SimpleDownloadItemView> getItem(int index) {
		FocusScaleLayout<SimpleDownloadItemView> layout = null;
		// Returns null for indexes outside 0 to 9. In range, it discards the base getItemView
		// result, then makes the cell focusable and sets the shared listener, so a cell reacts to
		// focus only after this call.
		if (index >= 0 && index < items.size()) {
			super.getItemView(index);
			layout = items.get(index);
			layout.setFocusable(true);
			layout.focusChangeListener = focusListener;
		}
		return layout;
	}

	@Override
	public final View getItemView(int index) {
		return getItem(index);
	}

	public final List<FocusScaleLayout<SimpleDownloadItemView>> getItems() {
		return items;
	}

	/**
	 * Applies to every cell, whether or not it is visible.
	 */
	public final void setOnItemClick(View.OnClickListener viewClick) {
		for (FocusScaleLayout<SimpleDownloadItemView> gridLayout : items) {
			gridLayout.setOnClickListener(viewClick);
		}
	}
}
