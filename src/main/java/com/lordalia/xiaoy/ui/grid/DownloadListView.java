/*
 * Builds the download management grid: ten hidden cells, each wrapping a DownloadProgressItemView,
 * laid out in two rows of five inside a horizontally centred container. The constructor first
 * reads the padding of the item background nine-patch, then builds the grid and passes the cells
 * to the base layout. getItem prepares a cell for focus by making it focusable and attaching the
 * shared listener from the activity. The context must be a ManageDownloadActivity.
 */
package com.lordalia.xiaoy.ui.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.BaseActivity.AnimationType;
import com.lordalia.xiaoy.ui.ManageDownloadActivity;
import com.lordalia.xiaoy.ui.download.DownloadProgressItemView;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.lordalia.xiaoy.view.GridFocusLayout;

import java.util.ArrayList;
import java.util.List;

public final class DownloadListView extends GridFocusLayout {
	/**
	 * Cells in index order: 0 to 4 form the top row and 5 to 9 the bottom row.
	 */
	public List<FocusScaleLayout<DownloadProgressItemView>> items = new ArrayList<>();
	/**
	 * Read by DownloadItemFocusListener to reach the screen.
	 */
	Context context;
	public RelativeLayout container;
	private View.OnFocusChangeListener focusListener;
	/**
	 * Padding stored in the download_item_bg nine-patch chunk, decoded once per grid.
	 */
	private Rect ninePatchPadding = null;

	public DownloadListView(Activity context) {
		super(context, (ManageDownloadActivity) context);
		this.context = context;
		// Decodes the resource bitmap and deserializes its nine-patch chunk; this relies on
		// download_item_bg being a nine-patch image.
		this.ninePatchPadding = NinePatchChunk.deserialize(BitmapFactory.decodeResource(getResources(),
				R.drawable.download_item_bg).getNinePatchChunk()).padding;
		isContainerFocused();
	}

	/**
	 * Static; passes a fixed action name to a.e and uses no grid state.
	 */
	public static void isFocusAllowed() {
		android.support.v4.app.a.e("download_fragment_normal_action");
	}

	// Builds two rows of five items each.
	private void isContainerFocused() {
		int itemWidth = DownloadProgressItemView.ITEM_WIDTH;
		int itemHeight = DownloadProgressItemView.ITEM_HEIGHT;
		int edgeWidth = XYApp.scaleWidth(30);
		int spaceWidth = XYApp.scaleWidth(20);
		
		container = new RelativeLayout(this.context);
		// Five cells, four gaps and two edges wide; two rows, one gap and two edges high. Example:
		// edge 30, gap 20 and cells of 280 by 180 give 1540 by 440.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(itemWidth * 5 + spaceWidth * 4 + (edgeWidth << 1), 
        		itemHeight * 2 + spaceWidth + edgeWidth * 2);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.setLayoutParams(containerParams);
		
		// A single listener shared by all cells; getItem attaches it to each cell when that cell
		// is fetched.
		focusListener = ((ManageDownloadActivity) context).obtainTransition(container, new DownloadItemFocusListener(this), AnimationType.ScaleAnimation);
		
		int i = 0;
		while(true){
			int position = i + 1;
			if (i >= 10){
				break;
			}
			FocusScaleLayout<DownloadProgressItemView> containerLayout = new FocusScaleLayout<DownloadProgressItemView>(context, new DownloadProgressItemView((ManageDownloadActivity) context));
			// Each cell starts hidden; this class does not show any.
			containerLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
			int topMargin = 0;
			// Example: i = 9 gives position 10, which becomes column 5 of row two: left = edge + 4
			// * (gap + width).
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
			
			
			i++;
		}
		addView(container);
		setItemViews(items);
		
		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	public final FocusScaleLayout<DownloadProgressItemView> getItem(int index) {
		FocusScaleLayout<DownloadProgressItemView> layout = null;
        // Null for any index outside 0 to 9; otherwise it discards the base result, then makes the
        // cell focusable and sets the shared listener.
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

	public final List<FocusScaleLayout<DownloadProgressItemView>> getItems() {
		return items;
	}

	public final void setOnItemClick(View.OnClickListener viewClick) {
		for (FocusScaleLayout<DownloadProgressItemView> gridLayout : items) {
			// Cells are made clickable explicitly as well as given the listener.
			gridLayout.setClickable(true);
			gridLayout.setOnClickListener(viewClick);
		}
	}

}
