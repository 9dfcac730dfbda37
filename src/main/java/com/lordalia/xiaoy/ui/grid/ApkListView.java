/*
 * Builds the APK management grid: ten hidden cells in two rows of five, each wrapping a
 * DownloadItemView, inside a horizontally centred container. The constructor lays out every cell
 * and hands the list to the base grid. Callers then fetch cells with getItem, which makes a cell
 * focusable and attaches the one shared focus listener obtained from the activity. The context
 * must be a ManageApkActivity, because it is cast to one on construction.
 */
package com.lordalia.xiaoy.ui.grid;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity.AnimationType;
import com.lordalia.xiaoy.ui.ManageApkActivity;
import com.lordalia.xiaoy.ui.download.DownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.lordalia.xiaoy.view.GridFocusLayout;

import java.util.ArrayList;
import java.util.List;

public final class ApkListView extends GridFocusLayout {
	/**
	 * Cells in index order: 0 to 4 form the top row and 5 to 9 the bottom row.
	 */
	public List<FocusScaleLayout<DownloadItemView>> items = new ArrayList<>();
	/**
	 * Read by ApkItemFocusListener to reach the hosting screen.
	 */
	Activity activity;
	public RelativeLayout container;
	private View.OnFocusChangeListener focusListener;

	public ApkListView(Activity context) {
		super(context, (ManageApkActivity) context);
		this.activity = context;
        isContainerFocused();
	}

	/**
	 * Static; passes a fixed action name to a.e and uses no grid state.
	 */
	public static void isFocusAllowed() {
		android.support.v4.app.a.e("apk_fragment_normal_action");
	}

	// Builds two rows of five items each.
	private void isContainerFocused() {
        int edgeWidth = XYApp.scaleWidth(30);
        int spaceWidth = XYApp.scaleWidth(20);
        int itemWidth = DownloadItemView.ITEM_WIDTH;
        int itemHeight = DownloadItemView.ITEM_HEIGHT;
        container = new RelativeLayout(activity);
        // Width fits five cells, four gaps and an edge on each side; height fits two rows, one gap
        // and two edges. Example: edge 30, gap 20 and cells of 300 by 200 give 1640 by 480.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(itemWidth * 5 + spaceWidth * 4 + (edgeWidth << 1), itemHeight * 2 + spaceWidth + edgeWidth * 2);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(containerParams);
        // One listener for the whole grid; it is kept here and attached to a cell only when
        // getItem hands that cell out.
        focusListener = ((ManageApkActivity) activity).obtainTransition(container, new ApkItemFocusListener(this), AnimationType.ScaleAnimation);

        int index = 0;
		while(true){
			int position = index + 1;
			if (index >= 10){
		        addView(container);
		        setItemViews(items);
		        return;
			}
			
            FocusScaleLayout<DownloadItemView> containerLayout = new FocusScaleLayout<>(activity, new DownloadItemView((ManageApkActivity) activity));
            // Cells start hidden; this class never makes them visible.
            containerLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            int topMargin = 0;
            // Example: index 6 gives position 7, which becomes column 2 of the second row, with
            // top = edge + height + gap and left = edge + gap + width.
            if (position <= 5){
            	topMargin = edgeWidth;
            }else{
            	position -= 5;
            	topMargin = edgeWidth + itemHeight + spaceWidth;
            }
            params.topMargin = topMargin;
            params.leftMargin = edgeWidth + spaceWidth * (position - 1) + itemWidth * (position - 1);
            containerLayout.setContentLayoutParams(params);
            container.addView(containerLayout);
            items.add(containerLayout);
			
			index++;
		}
		
	}

	public final FocusScaleLayout<DownloadItemView> getItem(int index) {
		FocusScaleLayout<DownloadItemView> layout = null;
        // Out-of-range indexes return null. In range, the base getItemView runs first and its
        // result is discarded; the cell is then made focusable and given the shared listener.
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

	public final List<FocusScaleLayout<DownloadItemView>> getItems() {
		return items;
	}

	/**
	 * Sets the listener on all ten cells, hidden ones included.
	 */
	public final void setOnItemClick(View.OnClickListener viewClick) {
		for (FocusScaleLayout<DownloadItemView> gridLayout : items) {
			gridLayout.setOnClickListener(viewClick);
		}
	}
}
