/*
 * Wraps one SQLite database, reached through a DatabaseHelper, behind a process-wide singleton,
 * and offers row operations on three tables: "apk", "downloading_2" and "downloaded_2". Callers
 * get the object from getInstance, and every method reaches the database through the shared
 * dbHelper field, asking it for a readable or writable handle on each call instead of keeping one.
 * Methods that return a Cursor leave closing it to the caller, while getApks, isDownloaded and
 * getInstalledGames close their own. getInstalledGames also prunes "downloaded_2" through
 * deleteDownloaded, and updateLastOpenTime writes the column that list is sorted by.
 */
package com.lordalia.xiaoy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.xy51.libcommon.entity.mine.GameItem;
import com.xy51.libcommon.entity.res.ResourceType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {
    /**
     * Shared by every method; set once by ensureDbHelper and never reassigned or cleared in this
     * class.
     */
    private DatabaseHelper dbHelper;
    /**
     * Created lazily by getInstance and guarded only by that method's class lock.
     */
    private static DatabaseUtil instance;


    private DatabaseUtil(Context cr) {
        ensureDbHelper();
    }

    /**
     * Builds the helper from the application object returned by XiaoYApplication.get() on first
     * use; later calls find the field non-null and do nothing, so calling this at the top of a
     * method costs only a null check.
     */
    private void ensureDbHelper() {
        if (dbHelper == null) {
            DebugLog.warn("DatabaseUtil.create!");
            dbHelper = new DatabaseHelper(XiaoYApplication.get());
        }
    }

    /**
     * Lazy singleton, synchronized on the class so two threads arriving first at the same time
     * cannot build two instances.
     */
    public synchronized static DatabaseUtil getInstance(Context cr) {
        if (instance == null) {
            instance = new DatabaseUtil(cr);
        }
        return instance;
    }

    /**
     * Returns the row count reported by SQLiteDatabase.delete, and 0 when no helper or database is
     * available; a null where deletes every row. Nothing is caught here, so an exception from
     * opening the database or running the delete reaches the caller.
     */
    public int deleteApk(String where, String[] whereArgs) {
        ensureDbHelper();
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            return db.delete("apk", where, whereArgs);
        }
        return 0;
    }

    /**
     * The path is bound as an argument, not spliced into the SQL, so quotes in a file path need no
     * escaping.
     */
    public int deleteApkByPath(String path) {
        return deleteApk("path=?", new String[]{path});
    }

    /**
     * The stored apk rows, each as a Game whose id is the file path.
     */
    public List<Game> getApks() {
        List<Game> apks = new ArrayList<Game>();
        ensureDbHelper();
        // Reads all columns of every row; the cursor is null only when no helper exists, and then
        // the loop is skipped and an empty list is returned.
        Cursor c = dbHelper == null ? null : dbHelper.getReadableDatabase().query("apk", null, null, null, null, null, null);
        while (c != null && c.moveToNext()) {
            Game apk = new Game(c.getString(c.getColumnIndex("path")));
            apk.setName(c.getString(c.getColumnIndex("name")));
            apk.setPackageName(c.getString(c.getColumnIndex("packagName")));
            apk.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
            apk.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
            apk.setVersionName(c.getString(c.getColumnIndex("versionName")));
            apks.add(apk);
        }
        if (c != null) {
            c.close();
        }
        return apks;
    }


    /**
     * Returns an open cursor over "downloading_2" that the caller must close, or null when there
     * is no helper or the query throws; the exception is printed, not rethrown.
     */
    public Cursor queryDownloading(String[] projection, String selection, String[] selectionArgs, String orderBy) {
        if (dbHelper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("downloading_2", projection, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, and
     * returns 0 when no helper or database is available.
     */
    public long insertDownloading(String nullColumnHack, ContentValues values) {
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            return db.insert("downloading_2", nullColumnHack, values);
        }
        return 0;
    }

    /**
     * Returns the number of rows changed. Any exception, including one from opening the database,
     * yields 0, so the caller cannot tell a failure from a selection that matched nothing.
     */
    public int updateDownloading(ContentValues values, String selection, String[] selectionArgs) {
        if (dbHelper == null) {
            return 0;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                return db.update("downloading_2", values, selection, selectionArgs);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Same shape as deleteApk, applied to "downloading_2", and exceptions are not caught here
     * either.
     */
    public int deleteDownloading(String where, String[] whereArgs) {
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            return db.delete("downloading_2", where, whereArgs);
        }
        return 0;
    }

    /**
     * key is concatenated into the SQL as a column name, while packageNameValue is bound as an
     * argument. For example, key "packageName" with value "com.example.game" gives selection
     * "packageName=?" with that one argument. The result is true when moveToFirst finds at least
     * one row, and false when the query returned null or moveToFirst threw.
     */
    public boolean isDownloaded(String key, String packageNameValue) {
        boolean isExist = false;
        String selection = key + "=?";
        String[] selectionArgs = new String[]{packageNameValue};
        // One column is enough because only the existence of a matching row is checked.
        String[] mProjection = new String[]{"packageName"};

        Cursor c = queryDownloaded(mProjection, selection, selectionArgs, null);
        if (null == c) {
            return false;
        } else {
            try {
                isExist = c.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when moveToFirst throws.
                c.close();
            }
        }
        return isExist;
    }

    /**
     * Like queryDownloading but on "downloaded_2": the caller owns and must close the cursor, and
     * a failed query is logged and yields null.
     */
    public Cursor queryDownloaded(String[] projection, String selection, String[] selectionArgs, String orderBy) {
        ensureDbHelper();
        if (dbHelper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("downloaded_2", projection, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            DebugLog.info("DatabaseUtil.getAllDownloaded e:" + e.toString());
        }
        return cursor;
    }

    /**
     * Returns null only when no helper exists. Otherwise it returns a list, possibly empty, of
     * "downloaded_2" rows, most recently opened first, keeping only GAME rows whose package is
     * reported installed. Any exception stops the scan, and the items collected so far are
     * returned.
     */
    public List<GameItem> getInstalledGames() {
        ensureDbHelper();
        if (dbHelper == null) {
            return null;
        }
        List<GameItem> list = new ArrayList<>();
        GameItem app;
        Cursor cursor = null;
        try {
            // Sorting by lastOpenTime descending puts the games most recently stamped by
            // updateLastOpenTime first.
            String sql = "select * from " + "downloaded_2" + " order by " + "lastOpenTime" + " DESC";
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    app = new GameItem();
                    app.setComponentId(cursor.getInt(cursor.getColumnIndex("componentId")));
                    app.setCopyPath(cursor.getString(cursor.getColumnIndex("copyPath")));
                    app.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                    app.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                    app.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
                    app.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
                    app.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
                    app.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
                    app.setIconUrlExtend(cursor.getString(cursor.getColumnIndex("iconUrlExtend")));
                    app.setGameImage(cursor.getString(cursor.getColumnIndex("GAME_IMAGE")));
                    app.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    app.setName(cursor.getString(cursor.getColumnIndex("name")));
                    app.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
                    app.setPath(cursor.getString(cursor.getColumnIndex("path")));
                    app.setResourceType(cursor.getInt(cursor.getColumnIndex("resourceType")));
                    app.setVersionCode(cursor.getInt(cursor.getColumnIndex("versionCode")));
                    app.setVersionName(cursor.getString(cursor.getColumnIndex("versionName")));
                    app.setShowShortCut(cursor.getInt(cursor.getColumnIndex("showShortCut")));
                    app.setLastOpenTime(cursor.getLong(cursor.getColumnIndex("lastOpenTime")));
                    app.setOperate(cursor.getString(cursor.getColumnIndex("OPERATE")));
                    app.setOperateId(cursor.getString(cursor.getColumnIndex("OPERATE_ID")));
                    app.setOperatePicUrl(cursor.getString(cursor.getColumnIndex("OPERATE_PIC_URL")));

                    // Rows of any other resource type are neither listed nor deleted.
                    if (app.getResourceType() == ResourceType.GAME.getId()) {
                        DebugLog.debug("app.packageName--->" + app.getPackageName());
                        // list.contains relies on GameItem's equals to skip duplicates.
                        if (PackageUtils.isPackageInstalled(XiaoYApplication.get(), app.getPackageName()) && !list.contains(app)) {
                            list.add(app);
                        }else{
                            // drop the record when its package file is gone
                            File file=new File(app.getPath());
                            // The else branch also runs for a duplicate of a game already listed
                            // as installed, so such a duplicate whose file is missing triggers the
                            // same delete. The delete matches by package name, so it removes every
                            // "downloaded_2" row with that package.
                            if(!file.exists()&&!file.isFile()){
                                DebugLog.debug("getGames_deleteDownloaded");
                                deleteDownloaded("packageName=?", new String[]{app.getPackageName()});
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.info("DatabaseUtil.getAllDownloaded e:" + e.toString());
        } finally {
            // Closing in finally releases the cursor whether the scan finished or was cut short by
            // an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;

    }

    /**
     * Logs whether the insert succeeded and returns the row id from SQLiteDatabase.insert, -1 on
     * failure. When the writable database comes back null, it sets needRefreshMineFragment and
     * returns 0.
     */
    public long insertDownloaded(String nullColumnHack, ContentValues values) {
        ensureDbHelper();
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            long rst = db.insert("downloaded_2", nullColumnHack, values);
            if (rst != -1) {
                DebugLog.info("===========>>>> DatabaseUtil  insertDownloaded 插入一个下载游戏 成功");
            } else {
                DebugLog.info("===========>>>> DatabaseUtil insertDownloaded 插入 失败");
            }

            return rst;
        } else {
            XiaoYApplication.needRefreshMineFragment = true;
        }


        return 0;
    }

    /**
     * Returns the count of updated rows on success. The flag below is reached only when the
     * database is null or the update throws, so a successful update never sets it, even one that
     * matched zero rows.
     */
    public int updateDownloaded(ContentValues values, String selection, String[] selectionArgs) {
        ensureDbHelper();
        if (dbHelper == null) {
            return 0;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                return db.update("downloaded_2", values, selection, selectionArgs);
            }
        } catch (Exception e) {
            // a failed update still flags the mine page for refresh
        }
        XiaoYApplication.needRefreshMineFragment = true;
        return 0;
    }

    /**
     * Sets lastOpenTime to the current time in milliseconds for every "downloaded_2" row with this
     * package name, which moves the game to the front of getInstalledGames. Returns the number of
     * rows changed, or 0 on any failure.
     */
    public int updateLastOpenTime(String packageName) {
        ensureDbHelper();
        if (dbHelper == null) {
            return 0;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("lastOpenTime", System.currentTimeMillis());
                return db.update("downloaded_2", values, "packageName=?", new String[]{packageName});
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * getInstalledGames calls this to prune rows; exceptions from opening or deleting are not
     * caught here and reach that method's catch.
     */
    public int deleteDownloaded(String where, String[] whereArgs) {
        ensureDbHelper();
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            return db.delete("downloaded_2", where, whereArgs);
        }
        return 0;
    }
}
