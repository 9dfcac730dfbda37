/*
 * Loads the downloaded arcade and FC games from the local database off the main thread and hands
 * them to the fragment's bindGames. onPreExecute shows the activity's loading indicator and
 * doInBackground builds the list. onPostExecute hides the indicator and binds only while the
 * activity exists and is not finishing. The tab given to the constructor travels with the result,
 * so bindGames can drop it if the fragment has since moved to another tab.
 */
package com.lordalia.xiaoy.emulator;

import android.database.Cursor;
import android.os.AsyncTask;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.utils.StorageManager;

import java.util.ArrayList;
import java.util.List;

final class GameLoadTask extends AsyncTask {
    private final GameCategoryTabRes tab;
    private EmulatorTabFragment fragment;

    GameLoadTask(EmulatorTabFragment fragment, GameCategoryTabRes tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    /**
     * Any exception ends the scan and keeps the games read so far, and a null cursor yields an
     * empty list; the result is never null, and the finally block closes the cursor whenever one
     * was returned.
     */
    private List<GameRes> loadGamesFromDb() {
        List<GameRes> games = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(ResourceType.ARCADEGAME.value), String.valueOf(ResourceType.FCGAME.value)};
            cursor = DatabaseManager.getInstance().queryDownloaded(new String[]{"id", "name", "enName", "downloadUrl", "iconUrlExtend", "fileSize", "path", "resourceType"}, "resourceType=? or resourceType=?", selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GameRes game = new GameRes();
                    // The integer id column becomes the string id of the GameRes.
                    game.id = String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
                    game.name = cursor.getString(cursor.getColumnIndex("name"));
                    game.engName = cursor.getString(cursor.getColumnIndex("enName"));
                    game.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                    game.smallLogoUrl = cursor.getString(cursor.getColumnIndex("iconUrlExtend"));
                    StorageManager.formatSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
                    game.path = cursor.getString(cursor.getColumnIndex("path"));
                    game.resourceType = cursor.getInt(cursor.getColumnIndex("resourceType"));
                    games.add(game);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return games;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadGamesFromDb();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List<GameRes> loaded = (List<GameRes>) obj;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((BaseActivity) fragment.getActivity()).hideLoading();
            fragment.bindGames(loaded, tab);
        }
    }

    @Override
    protected final void onPreExecute() {
        ((BaseActivity) fragment.getActivity()).showLoading(fragment.getActivity());
    }
}
