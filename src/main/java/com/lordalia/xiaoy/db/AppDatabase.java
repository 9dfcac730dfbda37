package com.lordalia.xiaoy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop's games: the shortcuts the user placed (table desktop_game in desktop.db), and the
 * emulator games downloaded into the box (the downloads table), which can be placed there.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "desktop_game";
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "desktop.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " packageName TEXT, name TEXT, path TEXT, iconUrl TEXT, actionUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The games on the desktop, in the order they were added. */
    public List<GameItem> getDesktopGames() {
        List<GameItem> games = new ArrayList<GameItem>();
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                GameItem game = new GameItem();
                game.setType(c.getInt(c.getColumnIndex("type")));
                game.setPackageName(c.getString(c.getColumnIndex("packageName")));
                game.setName(c.getString(c.getColumnIndex("name")));
                game.setPath(c.getString(c.getColumnIndex("path")));
                game.setIconUrl(c.getString(c.getColumnIndex("iconUrl")));
                game.setActionUrl(c.getString(c.getColumnIndex("actionUrl")));
                games.add(game);
            }
        } finally {
            c.close();
        }
        return games;
    }

    /** Emulator (arcade and FC) games downloaded into the box. */
    public List<GameItem> getGames() {
        List<GameItem> games = new ArrayList<GameItem>();
        Cursor c = DatabaseManager.getInstance().queryDownloaded(
                new String[]{"name", "iconUrlExtend", "path", "resourceType"}, "resourceType=? or resourceType=?",
                new String[]{String.valueOf(ResourceType.ARCADEGAME.getCode()), String.valueOf(ResourceType.FCGAME.getCode())});
        if (c == null) {
            return games;
        }
        try {
            while (c.moveToNext()) {
                GameItem game = new GameItem();
                game.setName(c.getString(0));
                game.setIconUrl(c.getString(1));
                game.setPath(c.getString(2));
                game.setType(c.getInt(3));
                games.add(game);
            }
        } finally {
            c.close();
        }
        return games;
    }

    public void addDesktopGame(GameItem game) {
        ContentValues values = new ContentValues();
        values.put("type", game.getType());
        values.put("packageName", game.getPackageName());
        values.put("name", game.getName());
        values.put("path", game.getPath());
        values.put("iconUrl", game.getIconUrl());
        values.put("actionUrl", game.getActionUrl());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Takes games off the desktop. */
    public void removeWhere(String where, String[] whereArgs) {
        getWritableDatabase().delete(TABLE, where, whereArgs);
    }

    /** Deletes downloaded emulator games: from the box's downloads and from the desktop. */
    public void deleteWhere(String where, String[] whereArgs) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.ensureHelper();
        if (manager.helper != null) {
            manager.helper.getWritableDatabase().delete("downloaded_2", where, whereArgs);
        }
        removeWhere(where, whereArgs);
    }
}
