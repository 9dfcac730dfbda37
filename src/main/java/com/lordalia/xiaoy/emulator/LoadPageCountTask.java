/*
 * Counts downloaded ARCADEGAME and FCGAME entries on a background thread and passes the number of
 * eight-game pages to the owning list's updatePageCount. When not silent, a loading indicator is
 * shown before the query and hidden after it.
 */
package com.lordalia.xiaoy.emulator;

import android.database.Cursor;
import android.os.AsyncTask;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.BaseActivity;

final class LoadPageCountTask extends AsyncTask {
	private EmulatorCategoryList owner;
	private final boolean silent;
	private final GameCategoryTabRes tab;

	LoadPageCountTask(EmulatorCategoryList emulatorCategoryList,
			boolean silent, GameCategoryTabRes tab) {
		super();
		this.owner = emulatorCategoryList;
		this.silent = silent;
		this.tab = tab;
	}

	private Integer countPages() {
		Cursor cursor = null;
		try {
			String[] type = new String[] {
					String.valueOf(ResourceType.ARCADEGAME.value),
					String.valueOf(ResourceType.FCGAME.value) };

			cursor = DatabaseManager.getInstance().queryDownloaded(
					new String[] { "id" }, "resourceType=? or resourceType=?",
					type);
			// A missing cursor gives zero pages, as does any exception below.
			if (cursor == null) {
				return Integer.valueOf(0);
			}

			// An empty result still yields one page.
			if (cursor.getCount() == 0) {
				return Integer.valueOf(1);
			}

			// eight games per page
			int size = cursor.getCount() / 8;

			// Rounds up: 16 games give 2 pages and 17 give 3.
			return Integer
					.valueOf(cursor.getCount() % 8 == 0 ? size
							: size + 1);

		} catch (Exception e) {
		} finally {
			// Closed on every return path, including the early ones.
			if (cursor != null) {
				cursor.close();
			}
		}
		return Integer.valueOf(0);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return countPages();
	}

	@Override
	protected final void onPostExecute(Object objsize) {
		Integer size = (Integer) objsize;

		// The result is dropped when the activity is gone or finishing, so neither the page update
		// nor hideLoading happens then.
		if ((this.owner.getActivity() == null) || (this.owner.getActivity().isFinishing())) {
			return;
		}

		if (!silent) {
			((BaseActivity) owner.getActivity()).hideLoading();
		}
		this.owner.updatePageCount(size.intValue(), silent, tab);
	}

	@Override
	protected final void onPreExecute() {
		if (silent) {
			return;
		}
		if ((this.owner.getActivity() == null) || (this.owner.getActivity().isFinishing())) {
			return;
		}
		((BaseActivity) this.owner.getActivity())
				.showLoading(this.owner.getActivity());
	}
}
