/*
 * Exposes the game table from GameDbHelper's database through a single URI ending in /game,
 * matched to code 0. onCreate opens one writable database, and every query, insert, delete and
 * update runs against it. Each operation first maps the URI to a table name and throws
 * IllegalArgumentException for any other URI, including item paths such as game/5. Writes notify
 * observers of the URI: insert always notifies, while delete and update notify only when rows
 * changed.
 */
package com.lordalia.xiaoy.moduler.startgame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stores the package names of started games.
 */
public class StartGameProvider extends ContentProvider {

    /**
     * The authority must equal the one registered in the static block below; GameRecordStore uses
     * this URI for every call.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.lordalia.xiaoy.provider.StartGameProvider/game");

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.lordalia.xiaoy.provider.StartGameProvider", "game", 0);
    }

    private Context context;

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        context = getContext();
        openDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        // Passes no groupBy, having or limit, and the cursor goes back open, so the caller must
        // close it.
        return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        // The new row id is ignored, and the request URI is returned rather than a URI to the
        // inserted row.
        database.insert(tableName, null, values);
        context.getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        int count = database.delete(tableName, selection, selectionArgs);
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        int count = database.update(tableName, values, selection, selectionArgs);
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Returns null for any URI the matcher does not map; every caller turns that into an
     * exception.
     */
    private String getTableName(Uri uri) {
        String tableName = null;
        switch (URI_MATCHER.match(uri)) {
            case 0:
                tableName = "game";
                break;
        }
        return tableName;
    }

    /**
     * getWritableDatabase runs GameDbHelper.onCreate on first use, so the table exists before the
     * first query.
     */
    private void openDatabase() {
        GameDbHelper dbHelper = new GameDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

}
