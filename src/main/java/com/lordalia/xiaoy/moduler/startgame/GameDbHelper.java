/*
 * Opens game_provider.db at schema version 1 and creates the single game table (autoincrement id,
 * packageName, status) on first open. onUpgrade is empty, so raising the version leaves the
 * existing table untouched.
 */
package com.lordalia.xiaoy.moduler.startgame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDbHelper extends SQLiteOpenHelper {

    private String createTableSql = "CREATE TABLE IF NOT EXISTS game (_id INTEGER PRIMARY KEY AUTOINCREMENT,packageName TEXT,status INT)";

    public GameDbHelper(Context context) {
        super(context, "game_provider.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
