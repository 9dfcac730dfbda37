/*
 * Shows one page of up to ten games, taken from the hosting ManageApkActivity, in an ApkListView
 * grid. onCreateView builds the grid. onActivityCreated copies the activity's multi-select mode,
 * loads the games and fills the grid through refreshGrid. refreshApkList reloads later and records
 * how many games disappeared, so refreshGrid can hide the leftover views. In check mode an item is
 * checked only when the activity reports its game as selected.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.ui.ManageApkActivity;
import com.lordalia.xiaoy.ui.PagedActivity;
import com.lordalia.xiaoy.ui.download.DownloadItemView;
import com.lordalia.xiaoy.ui.grid.ApkListView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.util.ArrayList;
import java.util.List;

public class ApkListFragment extends LazyFragment {
	/**
	 * Replaced by the activity's list on each load.
	 */
	private List<Game> apkItems = new ArrayList<Game>();
	public boolean checkMode;
	/**
	 * Change in game count since the last load. It is negative when games were removed and is
	 * reset to 0 after each refresh.
	 */
	private int newItemCount = 0;
	public ApkListView gridView;
	Context context;
	static {
		ApkListFragment.class.getSimpleName();
		
	}

	
	private View.OnClickListener itemClickListener = new ManageApkClickListener(this);

	private List<Game> loadApkItems() {
		apkItems = ((ManageApkActivity)activity).getGames();

		return apkItems;
	}

	private void refreshGrid() {
		// Before onCreateView or after onDestroyView there is no grid to fill.
		if(gridView == null){
			return;
		}
		// With no games, the whole grid and every item view are hidden and the delete control
		// stops taking focus.
		if (apkItems.size() == 0) {
			gridView.container.setVisibility(View.INVISIBLE);
			android.support.v4.app.a.e("apk_fragment_no_content_action");
			for (int i = 0; i < gridView.getItems().size(); i++) {
				gridView.getItems().get(i).setVisibility(View.INVISIBLE);
			}
			((ManageApkActivity) activity).setDeleteFocusable(false);
			return;
		}
		if(gridView.container.getVisibility()!=View.VISIBLE){
			gridView.container.setVisibility(View.VISIBLE);
		}
		ApkListView.isFocusAllowed();
		((ManageApkActivity) activity).setDeleteFocusable(true);

		// ten items per page
		int offset = pageIndex * 10;
		// Stays -1 when this page shows no game.
		int lastIndex = -1;
		// Example: page 2 of 25 games shows games 20 to 24 in views 0 to 4.
		for (int i = 0; ((i < apkItems.size() - offset) && (i < 10)); i++) {
			Game task = apkItems.get(i + offset);
			DownloadItemView itemContentView = gridView.getItem(i).getContentView();
			// Stops at the first slot that has no content view.
			if (itemContentView == null) {
				break;
			}
			if (checkMode
					&& ((ManageApkActivity) activity)
							.isSelected(task)) {
				itemContentView.setCheck(true);
			} else {
				itemContentView.setCheck(false);
			}
			itemContentView.setName(task.getName());
			android.support.v4.app.l.a(itemContentView.getIconView(), "file://"+task.getFileAbsolutePath(),
					R.drawable.detail_icon_pic);

			// The label is apk_install when the package file's package info was read.
			itemContentView.setState((task.getPackageName() != null) ? R.string.apk_install
					: R.string.apk_uninstall);

			itemContentView.setTag(task);
			itemContentView.setDownLoadInfo(android.support.v4.app.l.a(Long.valueOf(task.getFileSize())));

			lastIndex = i;
		}

		gridView.attach();

		// Focus moves to the first item only when the activity is on its first page and this
		// fragment is that page.
		if ((((PagedActivity) activity).getCurrentPage() == 0 && pageIndex == 0)) {
			gridView.getItem(0).requestFocus();
		}

		// items were removed: hide the views left over after the last item
		if (newItemCount < 0) {
			List<FocusScaleLayout<DownloadItemView>> needInvisible = new ArrayList<FocusScaleLayout<DownloadItemView>>();
			// Example: 3 games removed after lastIndex 4 hides views 5, 6 and 7, stopping early
			// where the grid has no view.
			for (int i = 1; i <= Math.abs(newItemCount); i++) {
				FocusScaleLayout<DownloadItemView> itemView = gridView.getItem(lastIndex + i);
				if (itemView == null) {
					break;
				}
				needInvisible.add(itemView);
			}

			// If focus sits on a view about to be hidden, it moves back to the last filled item.
			if (lastIndex >= 0 && needInvisible.contains(gridView.findFocus())) {
				gridView.getItem(lastIndex).requestFocus();
			}
			for (View appitem : needInvisible) {
				appitem.setVisibility(View.INVISIBLE);
				gridView.decrementMaxShownIndex();
			}
		}
		// Reset so a later refresh without removals hides nothing.
		newItemCount = 0;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		context = inflater.getContext();
		// The grid is built from the activity, not from the inflater's context.
		gridView = new ApkListView(activity);
		return gridView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Check mode is read from the activity before the games are loaded and filled.
		checkMode = ((ManageApkActivity) activity).multiSelectMode;
		if (checkMode) {
			enableCheckMode();
		}
		gridView.setOnItemClick(itemClickListener);

		// Relies on gridView having been created in onCreateView.
		loadApkItems();
		refreshGrid();
	}

	@Override
	protected final void onVisibleChanged(boolean visible) {
		super.onVisibleChanged(visible);

		if ((gridView != null) && !visible) {
			gridView.detach(pageIndex);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (gridView != null) {
			gridView.removeAllViews();
		}
		// Once this is null, refreshGrid and the check-mode methods skip their view work.
		gridView = null;
	}

	public final void refreshApkList() {
		// Before the fragment is attached there is no activity to read games from.
		if (activity == null) {
			return;
		}
		int currentCount = apkItems.size();
		loadApkItems();

		int newCount = apkItems.size();
		// negative when items were removed
		newItemCount = newCount - currentCount;

		refreshGrid();

		// When visible, the fragment is run through a hide and show cycle, and focus moves to the
		// first item 100 ms later.
		if (visibleToUser) {
			onVisibleChanged(false);
			onShow();

			XYApp.getInstance().mainHandler
					.postDelayed(new FocusFirstItemRunnable(this), 100L);
		}
	}

	@Override
	protected final void onShow() {
		// Items are refreshed 100 ms after showing, posted on the app's main handler.
		XYApp.getInstance().mainHandler
				.postDelayed(new RefreshItemsRunnable(this), 100L);
		super.onShow();
	}

	/** Leaves check mode: every check box is cleared and hidden. */
	public final void clearSelection() {
		checkMode = false;
		if (gridView != null) {
			for (FocusScaleLayout<DownloadItemView> itemView : gridView.getItems()) {
				itemView.getContentView().setCheck(false);
				itemView.getContentView().setCheckBoxVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the check box on every item view; clearSelection turns checkMode off again.
	 */
	public final void enableCheckMode() {
		// Only visibility changes here. Check states set by refreshGrid stay as they are.
		checkMode = true;

		if (gridView != null) {
			for (FocusScaleLayout<DownloadItemView> itemView : gridView.getItems()) {

				itemView.getContentView().setCheckBoxVisibility(View.VISIBLE);
			}
		}
	}
}
