/*
 * Builds the emulator category grid: eight hidden GameItemView cells in two rows of four, inside a
 * container centred in its parent. The constructor lays out all cells and hands them to the base
 * grid. getItem later makes a cell focusable and attaches the shared focus listener from the
 * activity. setPagerControlVisable links the bottom row's down navigation to the pager control.
 * The context must be an EmulatorCategoryActivity.
 */
package com.lordalia.xiaoy.ui.grid;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.emulator.CategoryTabFragment;
import com.lordalia.xiaoy.ui.BaseActivity.AnimationType;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.view.ContainerView;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.lordalia.xiaoy.view.GridFocusLayout;

import java.util.ArrayList;
import java.util.List;

public final class EmulatorCategoryView extends GridFocusLayout {
	/**
	 * Cells in index order: 0 to 3 form the top row and 4 to 7 the bottom row.
	 */
	public List<FocusScaleLayout<GameItemView>> items = new ArrayList<>();
	/**
	 * Read by EmulatorCategoryFocusListener, which writes its gameListView field.
	 */
	EmulatorCategoryActivity activity;
	public RelativeLayout container;
	private View.OnFocusChangeListener focusListener;

	public EmulatorCategoryView(Activity context, ContainerView contentView) {
		super(context, contentView);
		this.activity = (EmulatorCategoryActivity) context;
        isContainerFocused();
	}

	/**
	 * Static; passes a fixed action name to a.e and uses no grid state.
	 */
	public static void notifyNormalAction() {
		android.support.v4.app.a.e("tabfragment_normal_action");
	}

	// Builds two rows of four items each.
	private void isContainerFocused() {
        int padding = XYApp.scaleWidth(30);
        int spacing = XYApp.scaleWidth(14);
        int itemWidth = GameItemView.itemWidth;
        int itemHeight = GameItemView.itemHeight;
        container = new RelativeLayout(activity);
        // Four cells, three gaps and two paddings across; two rows, one gap and two paddings down.
        // Example: padding 30, spacing 14 and cells of 400 by 240 give 1702 by 554.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((itemWidth << 2) + spacing * 3 + (padding << 1), itemHeight * 2 + spacing + padding * 2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params);
        // One listener for all cells, attached only when getItem hands a cell out.
        focusListener = activity.obtainTransition(container, new EmulatorCategoryFocusListener(this), AnimationType.ScaleAnimation);
        int index = 1;
        while (true) {
            if (index > 8) {
                addView(container);
                setItemViews(items);
                return;
            }
            FocusScaleLayout<GameItemView> gridLayout = new FocusScaleLayout<GameItemView>(activity, new GameItemView(activity));
            gridLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            int topMargin = 0;
            int i = index;
            // Positions 1 to 4 fill the top row. Index 6 becomes column 2 of row two: top =
            // padding + height + spacing, left = padding + spacing + width.
            if (i <= 4) {
                topMargin = padding;
            } else {
                i -= 4;
                topMargin = padding + itemHeight + spacing;
            }
            containerParams.topMargin = topMargin;
            containerParams.leftMargin = padding + (spacing + itemWidth) * (i - 1);
            gridLayout.setContentLayoutParams(containerParams);
            container.addView(gridLayout);
            items.add(gridLayout);
            index++;
        }
	}

	public final FocusScaleLayout<GameItemView> getItem(int index) {
		FocusScaleLayout<GameItemView> layout = null;
        // Returns null outside 0 to 7. Otherwise it discards the base getItemView result, then
        // makes the cell focusable and sets the shared listener.
        if (index >= 0 && index < this.items.size()) {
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

	@Override
	public final boolean isReversedOrder() {
		return true;
	}

	public final List<FocusScaleLayout<GameItemView>> getItems() {
		return items;
	}

	/**
	 * Makes every cell clickable and gives it the listener, hidden cells included.
	 */
	public final void setOnItemClick(View.OnClickListener listener) {
		for (FocusScaleLayout<GameItemView> gridLayout : items) {
			gridLayout.setClickable(true);
			gridLayout.setOnClickListener(listener);
		}
	}

	public final void setPagerControlVisable(boolean visable) {
		// Walks the bottom-row cells, indexes 4 to 7, which the constructor always creates. When
		// the pager is visible, pressing down moves focus to the pager id; otherwise the id is -1,
		// which is View.NO_ID and clears any explicit down target.
		int i = 4;
		while (true) {
			if (i >= 8) {
				return;
			}
			items.get(i).getContentView().setNextFocusDownId(visable ? CategoryTabFragment.pageNumId : -1);
			i++;
		}
	}
}
