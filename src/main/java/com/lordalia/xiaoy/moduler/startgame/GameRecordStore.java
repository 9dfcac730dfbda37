/*
 * Wraps ContentResolver calls on StartGameProvider.CONTENT_URI to add, delete and list started
 * games by package name. Only packageName is written or read, and the status column is left unset.
 */
package com.lordalia.xiaoy.moduler.startgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储启动后的游戏
 */
public class GameRecordStore {

    private Context context;

    public GameRecordStore(Context context) {
        this.context = context;
    }

    /**
     * Each call inserts a new row with no duplicate check.
     */
    public void addGame(String packageName) {
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        context.getContentResolver().insert(StartGameProvider.CONTENT_URI, values);
    }

    /**
     * Deletes every row with this package name, so duplicates from repeated addGame calls are all
     * removed together.
     */
    public void removeGame(String packageName) {
        context.getContentResolver().delete(StartGameProvider.CONTENT_URI, "packageName=?", new String[]{packageName});
    }

    public List<StartGame> getAllGames() {
        List<StartGame> games = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(StartGameProvider.CONTENT_URI, new String[]{"packageName"}, null, null, null);
        StartGame game;
        // A null cursor simply yields an empty list.
        while (cursor != null && cursor.moveToNext()) {
            game = new StartGame();
            game.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
            games.add(game);
        }
        if (cursor != null) {
            cursor.close();
        }
        return games;
    }

}
