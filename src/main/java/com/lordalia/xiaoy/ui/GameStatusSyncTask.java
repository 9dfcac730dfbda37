/*
 * Brings the emulator category activity's game status map in line with the downloads table.
 * doInBackground queries the game ids of downloaded rows whose componentId is 1502. onPostExecute
 * runs on the UI thread and marks each returned game COMPLETED if the map does not yet hold it.
 * Mapped games whose status is COMPLETED but which have no row are reset to UNKNOWN and removed
 * from the map.
 */
package com.lordalia.xiaoy.ui;

import android.database.Cursor;
import android.os.AsyncTask;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class GameStatusSyncTask extends AsyncTask {

	private EmulatorCategoryActivity activity;
	private GameStatusSyncTask(EmulatorCategoryActivity emulatorCategoryActivity) {
		this.activity = emulatorCategoryActivity;
	}

	GameStatusSyncTask(EmulatorCategoryActivity emulatorCategoryActivity, byte ignored) {
		this(emulatorCategoryActivity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		final String[] whereArgs = {"1502"};
		return DatabaseManager.getInstance().queryDownloaded(new String[]{"gameId"}, "componentId=? ", whereArgs);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Cursor cursor = (Cursor) result;
		super.onPostExecute(cursor);

		try {
			if (cursor != null) {
				// Works on a copy: each id found in the cursor is removed from the copy, so what
				// remains are the games without a downloaded row. Looping over the copy lets
				// entries be removed from the activity's map inside the loop.
				Map<String, Object[]> record = new HashMap<String, Object[]>();
				record.putAll(activity.gameStatusMap);
				while (cursor.moveToNext()) {
					final String gameId = cursor.getString(cursor.getColumnIndex("gameId"));
					record.remove(gameId);
					if (!activity.gameStatusMap.containsKey(gameId)) {
						activity.updateGameStatus(gameId, "", ManagedItemStatus.COMPLETED);
					}
				}

				final Iterator<String> iter = record.keySet().iterator();
				while (iter.hasNext()) {
					final String gameId = iter.next();
					// Index 1 of each map value holds the game's ManagedItemStatus.
					if ((ManagedItemStatus) record.get(gameId)[1] == ManagedItemStatus.COMPLETED) {
						activity.updateGameStatus(gameId, "", ManagedItemStatus.UNKNOWN);
						activity.gameStatusMap.remove(gameId);
					}
				}
			}
		} catch (Exception e) {
			// 忽略异常，游标在 finally 中关闭
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
