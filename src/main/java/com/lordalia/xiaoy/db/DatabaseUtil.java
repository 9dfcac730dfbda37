/*
 * Wraps one database helper behind a lazily created singleton and offers per-table reads and
 * writes for the apk, user, downloading_2, downloaded_2 and checked_app tables. Apart from the
 * downloading_2 task methods, each data method first calls createDBHelper, so a helper closed by
 * onDestroy is rebuilt before use. It then opens a readable or writable database and runs one
 * query, insert, update or delete. Some readers hand a raw Cursor to the caller, who must close
 * it; others map rows into Game or GameItem objects and close the cursor themselves. The
 * downloaded_2 rows also carry showShortCut and lastOpenTime, which the shortcut and open-time
 * methods maintain and the list readers sort on.
 */
package com.lordalia.xiaoy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.domain.entity.YmUser;
import com.xy51.libcommon.entity.mine.GameItem;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.mgr.domain.Game;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库处理类
 */
public class DatabaseUtil {
    /**
     * Prefix for the error messages logged when a query throws.
     */
    public static final String TAG = "DatabaseUtil";

    /**
     * Process-wide singleton built by getInstance; onDestroy clears it, so the next getInstance
     * builds a fresh object with a new helper.
     */
    private static DatabaseUtil instance;

    /**
     * Helper that opens the database for every table; null after onDestroy until createDBHelper
     * runs again.
     */
    private XYDBHelper xyDBHelper;

    /**
     * The context argument is not used; the helper is always built from the application object
     * returned by XiaoYApplication.get().
     */
    private DatabaseUtil(Context context) {
        createDBHelper();
    }

    /**
     * Builds the helper only while it is null, so repeated calls cost nothing, and an object whose
     * helper was closed by onDestroy reopens it on its next data call.
     */
    private void createDBHelper() {
        if (xyDBHelper == null) {
            MLog.w("DatabaseUtil.create!");
            xyDBHelper = new XYDBHelper(XiaoYApplication.get());
        }
    }

    /**
     * Synchronized so that two threads asking at once cannot build two instances; only the first
     * call constructs, and later calls return the same object whatever context they pass.
     */
    public static synchronized DatabaseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseUtil(context);
        }

        return instance;
    }

    /**
     * Does nothing when no instance exists; otherwise closes it, and a later getInstance then
     * constructs a new one.
     */
    public static void destroy() {
        if (instance != null) {
            instance.onDestroy();
        }
    }

    /**
     * Clears the static reference before closing the helper, so getInstance hands out a new
     * object. Code still holding this one keeps working through createDBHelper, except the
     * downloading_2 task methods, which return null or 0 here.
     */
    public void onDestroy() {
        instance = null;

        if (xyDBHelper != null) {
            xyDBHelper.close();
            xyDBHelper = null;
        }
    }


    //————————————————————————————————————————————————————aPK升级————————————————————————————————————————————————————————————————————————————————————————————
    private Cursor getApks(String[] projection, String where, String[] whereArg, String orderBy) {
        // Returns an open cursor over the apk table, or null when the query throws; the caller
        // closes it. Null projection, where and orderBy select every column and every row.
        Cursor c = null;

        createDBHelper();
        if (xyDBHelper != null) {
            String table = "apk";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                c = db.query(table, projection, where, whereArg, null, null, orderBy);
            } catch (Exception e) {
                MLog.e(TAG + ".getCollects e:" + e.toString());
            }
        }

        return c;
    }

    /**
     * 取得所有升级信息--apk
     *
     * @return
     */
    public List<Game> getApks() {
        // Reads every apk row into a Game. A failed query gives a null cursor, which the loop
        // condition turns into an empty list rather than null.
        List<Game> apks = new ArrayList<Game>();
        Cursor c = getApks(null, null, null, null);
        while (c != null && c.moveToNext()) {
            Game apk = cursorToApk(c);
            apks.add(apk);
        }
        if (c != null) {
            c.close();
        }

        return apks;
    }

    /**
     * The column names read here, including packagName, have to match the keys written by
     * insertApk(Game). getColumnIndex gives -1 for a column that does not exist, and the typed
     * getter then fails, which breaks getApks.
     */
    private Game cursorToApk(Cursor cursor) {
        Game apk = new Game();

        apk.setName(cursor.getString(cursor.getColumnIndex("name")));
        apk.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
        apk.setFileAbsolutePath(cursor.getString(cursor.getColumnIndex("path")));
        apk.setPackageName(cursor.getString(cursor.getColumnIndex("packagName")));
        apk.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        apk.setVersionCode(cursor.getInt(cursor.getColumnIndex("versionCode")));
        apk.setVersionName(cursor.getString(cursor.getColumnIndex("versionName")));
        apk.setIconPath(cursor.getString(cursor.getColumnIndex("iconPath")));
        apk.setResourceType(cursor.getLong(cursor.getColumnIndex("resourceType")));

        MLog.d("从数据库加载apk,apk name--->" + apk.getName());
        return apk;
    }

    /**
     * 升级信息--apk.插入升级信息
     *
     * @param values
     * @return
     */
    public long insertApk(String nullColumnHack, ContentValues values) {
        // Returns 0 when no database was obtained, otherwise the new row id, or -1 when SQLite
        // rejects the row. nullColumnHack lets an empty ContentValues still insert a row, with
        // null in that column.
        long row = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "apk";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                row = db.insert(table, nullColumnHack, values);
            }
        }

        return row;
    }

    public void insertUser(YmUser mUser) {
        // Writes one user row per call. No lookup precedes the insert, and the result of insert is
        // discarded, so the caller cannot tell whether the row was stored.
        ContentValues values = new ContentValues();

        values.put("vMacNum", mUser.getvMacNum());
        values.put("userHeadImgUrl", mUser.getUserHeadImgUrl());
        values.put("userName", mUser.getUserName());
        values.put("userNickname", mUser.getUserNickname());
        values.put("flag", mUser.getFlag());
        values.put("userType", mUser.getUserType());
        values.put("fastLogin", mUser.getFastLogin());
        values.put("accessToken", mUser.getAccessToken());

        createDBHelper();
        if (xyDBHelper != null) {
            String table = "user";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                db.insert(table, null, values);
            }
        }
    }

    public YmUser getDefaultUser(String macNum) {
        Cursor c = null;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "user";
            SQLiteDatabase db = null;

            try {
                db = xyDBHelper.getReadableDatabase();
                c = db.query(table, null, "vMacNum =?", new String[]{macNum}, null, null, null);
            } catch (Exception e) {
                MLog.e(TAG + ".getCollects e:" + e.toString());
            }
            if (c != null && c.moveToFirst()) {
            }
        }

        return null;
    }

    /**
     * 升级信息--apk.插入升级信息
     *
     * @param apk
     * @return
     */
    public long insertApk(Game apk) {
        // Maps a Game onto the same apk columns that cursorToApk reads back, then delegates with
        // no nullColumnHack, so it returns the same row id, -1 or 0.
        ContentValues values = new ContentValues();

        values.put("name", apk.getName());
        values.put("createDate", apk.getCreateDate());
        values.put("path", apk.getFileAbsolutePath());
        values.put("packagName", apk.getPackageName());
        values.put("fileSize", apk.getFileSize());
        values.put("versionCode", apk.getVersionCode());
        values.put("versionName", apk.getVersionName());
        values.put("iconPath", apk.getIconPath());
        values.put("resourceType", apk.getResourceType());
        return insertApk(null, values);
    }

    /**
     * 刷新升级信息--apk
     *
     * @param values
     * @param where
     * @param whereArg
     * @return
     */
    public int updateApk(ContentValues values, String where, String[] whereArg) {
        // Returns how many apk rows matched where and whereArg. Any exception is swallowed and
        // reported as 0, the same value as no match.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "apk";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    retCount = db.update(table, values, where, whereArg);
                }
            } catch (Exception e) {

            }
        }

        return retCount;
    }

    /**
     * 删除升级信息--apk
     *
     * @param where
     * @param whereArg
     * @return
     */
    public int deleteApk(String where, String[] whereArg) {
        // A null where deletes every apk row. Returns the number of rows removed.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "apk";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                retCount = db.delete(table, where, whereArg);
            }
        }

        return retCount;
    }

    /**
     * 删除升级信息--apk
     *
     * @param path
     * @return
     */
    public int deleteApk(String path) {
        // Removes each apk row whose path column equals the given path; the value is bound, not
        // concatenated.
        return deleteApk("path=?", new String[]{path});
    }

    //————————————————————————————————————————————————————下载任务————————————————————————————————————————————————————————————————————————————————————————————

    /**
     * 下载任务，查询正下载任务
     *
     * @param projection
     * @param where
     * @param whereArg
     * @param orderBy
     * @return
     */
    public Cursor getTasks(String[] projection, String where, String[] whereArg, String orderBy) {
        // Does not call createDBHelper, so it returns null once this object's helper has been
        // closed. Otherwise the caller owns the returned cursor and must close it.
        Cursor c = null;

        if (xyDBHelper != null) {
            String table = "downloading_2";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                c = db.query(table, projection, where, whereArg, null, null, orderBy);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return c;
    }

    /**
     * 下载任务，插入任务
     *
     * @param values
     * @return
     */
    public long insertTask(String nullColumnHack, ContentValues values) {
        // Returns 0 when the helper is absent, otherwise the row id, or -1 from insert when SQLite
        // rejects the row.
        long row = 0;

        if (xyDBHelper != null) {
            String table = "downloading_2";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                row = db.insert(table, nullColumnHack, values);
            }
        }

        return row;
    }


    /**
     * 刷新下载任务
     *
     * @param values
     * @return
     */
    public int updateDownloadingTask(ContentValues values, String where, String[] whereArg) {
        // Returns the number of downloading_2 rows changed; a closed helper and a thrown exception
        // both give 0.
        int retCount = 0;
        if (xyDBHelper != null) {
            try {
                String table = "downloading_2";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    retCount = db.update(table, values, where, whereArg);
                }
            } catch (Exception e) {

            }

        }

        return retCount;
    }

    /**
     * 下载任务，从下载任务表移除
     *
     * @param where
     * @param whereArg
     * @return
     */
    public int deleteTask(String where, String[] whereArg) {
        // Removes the downloading_2 rows matching where. As with getTasks, the helper is not
        // rebuilt, so a closed helper yields 0.
        int retCount = 0;
        if (xyDBHelper != null) {
            String table = "downloading_2";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                retCount = db.delete(table, where, whereArg);
            }
        }

        return retCount;
    }

    /**
     * 检测游戏是否已经下载
     *
     * @param gameId 游戏Id
     * @return 是否已经下载
     */
    public boolean isDownloadExists(String gameId) {
        // Looks in downloaded_2, not downloading_2, for any row with this gameId. Only packageName
        // is fetched, because the presence of a row is all that is tested.
        boolean flag = false;

        String dWhere = "gameId=?";
        String[] dWhereArg = new String[]{gameId};
        Cursor mCursor = getDownloaded(new String[]{"packageName"}, dWhere, dWhereArg, null);
        try {
            // moveToFirst is false on an empty result, so both no match and a null cursor from a
            // failed query give false.
            if (mCursor != null && mCursor.moveToFirst()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor even when moveToFirst throws.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return flag;
    }

    public boolean isDownloadExists(String where, String resourceId) {
        boolean flag = false;

        // where is concatenated into the SQL as a column name and only the value is bound, so
        // where has to be a fixed column name. For example, where "gameId" with resourceId "42"
        // becomes "gameId=?" with argument "42".
        String dWhere = where + "=?";
        String[] dWhereArg = new String[]{resourceId};
        Cursor mCursor = getDownloaded(new String[]{"packageName"}, dWhere, dWhereArg, null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return flag;
    }

    //————————————————————————————————————————————————————已下载————————————————————————————————————————————————————————————————————————————————————————————

    /**
     * 下载完成
     *
     * @param projection
     * @param where
     * @param whereArg
     * @param orderBy
     * @return
     */
    public Cursor getDownloaded(String[] projection, String where, String[] whereArg, String orderBy) {
        // Used by both isDownloadExists overloads and by isAppChecked. Returns null when the query
        // throws; otherwise it returns an open cursor that the caller must close.
        Cursor c = null;

        createDBHelper();
        if (xyDBHelper != null) {
            String table = "downloaded_2";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                c = db.query(table, projection, where, whereArg, null, null, orderBy);
            } catch (Exception e) {
                MLog.e(TAG + ".getAllDownloaded e:" + e.toString());
            }

        }

        return c;
    }

    /**
     * 获取快捷方式数据
     *
     * @return
     */
    public List<GameItem> getShortCut() {
        // Returns every downloaded_2 row, newest lastOpenTime first, with no install check and no
        // showShortCut filter. The list is created before the try, so a failed query gives an
        // empty list. An exception while reading a row ends the loop and keeps the rows already
        // added.
        List<GameItem> games = null;
        createDBHelper();
        if (xyDBHelper != null) {
            games = new ArrayList<GameItem>();
            Cursor c = null;
            String table = "downloaded_2";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                // Most recently opened comes first; rows with equal lastOpenTime come back in no
                // defined order.
                String sql = "select * from " + table + " order by lastOpenTime DESC";
                c = db.rawQuery(sql, null);
                if (c != null) {
                    while (c.moveToNext()) {
                        GameItem game = new GameItem();
                        game.setComponentId(c.getInt(c.getColumnIndex("componentId")));
                        game.setCopyPath(c.getString(c.getColumnIndex("copyPath")));
                        game.setCreateDate(c.getLong(c.getColumnIndex("createDate")));
                        game.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
                        game.setEnName(c.getString(c.getColumnIndex("enName")));
                        game.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
                        game.setGameId(c.getString(c.getColumnIndex("gameId")));
                        game.setIconUrl(c.getString(c.getColumnIndex("iconUrl")));
                        game.setIconUrlExtend(c.getString(c.getColumnIndex("iconUrlExtend")));
                        game.setLang(c.getString(c.getColumnIndex("lang")));
                        game.setName(c.getString(c.getColumnIndex("name")));
                        game.setPackageName(c.getString(c.getColumnIndex("packageName")));
                        game.setPath(c.getString(c.getColumnIndex("path")));
                        game.setResourceType(c.getInt(c.getColumnIndex("resourceType")));
                        game.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
                        game.setVersionName(c.getString(c.getColumnIndex("versionName")));
                        game.setShowShortCut(c.getInt(c.getColumnIndex("showShortCut")));
                        game.setLastOpenTime(c.getLong(c.getColumnIndex("lastOpenTime")));
                        games.add(game);
                    }
                }
            } catch (Exception e) {
                MLog.e(TAG + ".getAllDownloaded e:" + e.toString());
            } finally {
                if (c != null) c.close();
            }
        }
        return games;
    }

    /**
     * 获得已下载游戏
     *
     * @return
     */
    public List<GameItem> getGames() {
        // Lists only rows whose resourceType equals the GAME id and whose package is installed. As
        // a side effect, it deletes the downloaded_2 rows of a game whose package is not installed
        // and whose file is gone. Returns null only if the helper is absent, and an empty list
        // when the query fails.
        List<GameItem> games = null;

        createDBHelper();
        if (xyDBHelper != null) {
            games = new ArrayList<GameItem>();
            Cursor c = null;
            String table = "downloaded_2";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                String sql = "select * from " + table + " order by lastOpenTime DESC";
                c = db.rawQuery(sql, null);
                if (c != null) {
                    while (c.moveToNext()) {
                        GameItem game = new GameItem();
                        game.setComponentId(c.getInt(c.getColumnIndex("componentId")));
                        game.setCopyPath(c.getString(c.getColumnIndex("copyPath")));
                        game.setCreateDate(c.getLong(c.getColumnIndex("createDate")));
                        game.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
                        game.setEnName(c.getString(c.getColumnIndex("enName")));
                        game.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
                        game.setGameId(c.getString(c.getColumnIndex("gameId")));
                        game.setIconUrl(c.getString(c.getColumnIndex("iconUrl")));
                        game.setIconUrlExtend(c.getString(c.getColumnIndex("iconUrlExtend")));
                        game.setLang(c.getString(c.getColumnIndex("lang")));
                        game.setName(c.getString(c.getColumnIndex("name")));
                        game.setPackageName(c.getString(c.getColumnIndex("packageName")));
                        game.setPath(c.getString(c.getColumnIndex("path")));
                        game.setResourceType(c.getInt(c.getColumnIndex("resourceType")));
                        game.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
                        game.setVersionName(c.getString(c.getColumnIndex("versionName")));
                        game.setShowShortCut(c.getInt(c.getColumnIndex("showShortCut")));
                        game.setLastOpenTime(c.getLong(c.getColumnIndex("lastOpenTime")));
                        // getGames is the only reader that maps the OPERATE, OPERATE_ID and
                        // OPERATE_PIC_URL columns.
                        game.setOperate(c.getString(c.getColumnIndex("OPERATE")));
                        game.setOperateId(c.getString(c.getColumnIndex("OPERATE_ID")));
                        game.setOperatePicUrl(c.getString(c.getColumnIndex("OPERATE_PIC_URL")));
                        // Rows of any other resource type never reach games.add, so emulator items
                        // never appear in this list.
                        if (game.getResourceType() == ResourceType.GAME.getId()) {

                            MLog.d("app.packageName--->" + game.getPackageName());
                            // contains relies on GameItem's equals, so a row equal to one already
                            // added is not added a second time.
                            if (PackageUtils.isAppInstalled(XiaoYApplication.get(), game.getPackageName()) && !games.contains(game)) {
                                games.add(game);
                            } else {
                                // 游戏未安装
                                File f = new File(game.getPath());
                                // A file still present at path keeps the row, so a downloaded but
                                // not yet installed game stays recorded; the row goes only when
                                // the file is gone.
                                if (f.exists() || f.isFile()) {

                                } else {
                                    MLog.d("getGames_deleteDownloaded");
                                    // Deletes by packageName, so every downloaded_2 row with that
                                    // package is removed, not only this one.
                                    deleteDownloaded("packageName=?", new String[]{game.getPackageName()});
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                MLog.e(TAG + ".getAllDownloaded e:" + e.toString());
            } finally {
                if (c != null) c.close();
            }
        }
        return games;
    }

    /**
     * 获得已下载游戏
     *
     * @return
     */
    public List<GameItem> getGameShortCuts() {
        // Builds the visible shortcut list, newest lastOpenTime first. For GAME rows the package
        // also has to appear among the application's installed apps; for other types showShortCut
        // 0 is enough. An uninstalled game whose file is gone is deleted, as in getGames.
        List<GameItem> games = null;
        createDBHelper();
        if (xyDBHelper != null) {
            games = new ArrayList<GameItem>();
            Cursor c = null;
            String table = "downloaded_2";
            SQLiteDatabase db = null;
            try {
                db = xyDBHelper.getReadableDatabase();
                String sql = "select * from " + table + " order by lastOpenTime DESC";
                c = db.rawQuery(sql, null);
                if (c != null) {
                    while (c.moveToNext()) {
                        GameItem game = new GameItem();
                        game.setComponentId(c.getInt(c.getColumnIndex("componentId")));
                        game.setCopyPath(c.getString(c.getColumnIndex("copyPath")));
                        game.setCreateDate(c.getLong(c.getColumnIndex("createDate")));
                        game.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
                        game.setEnName(c.getString(c.getColumnIndex("enName")));
                        game.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
                        game.setGameId(c.getString(c.getColumnIndex("gameId")));
                        game.setIconUrl(c.getString(c.getColumnIndex("iconUrl")));
                        game.setIconUrlExtend(c.getString(c.getColumnIndex("iconUrlExtend")));
                        game.setLang(c.getString(c.getColumnIndex("lang")));
                        game.setName(c.getString(c.getColumnIndex("name")));
                        game.setPackageName(c.getString(c.getColumnIndex("packageName")));
                        game.setPath(c.getString(c.getColumnIndex("path")));
                        game.setResourceType(c.getInt(c.getColumnIndex("resourceType")));
                        game.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
                        game.setVersionName(c.getString(c.getColumnIndex("versionName")));
                        game.setShowShortCut(c.getInt(c.getColumnIndex("showShortCut")));
                        game.setLastOpenTime(c.getLong(c.getColumnIndex("lastOpenTime")));

                        MLog.d("game_pakage---->" + game.getPackageName());
                        if (game.getResourceType() == ResourceType.GAME.getId()) {

                            AppInfo app = new AppInfo();
                            app.packageName = game.getPackageName();
                            // The probe is a new AppInfo carrying only the package name, so
                            // whether contains finds a match depends on how AppInfo defines
                            // equality.
                            if (XiaoYApplication.get().getInstalledApps().contains(app)) {

                                // 0 marks a visible shortcut: removeShortCut sets 1, and
                                // addShortCut sets it back to 0.
                                if (game.getShowShortCut() == 0) {
                                    games.add(game);
                                }

                            } else {
                                // 游戏未安装
                                File f = new File(game.getPath());
                                // The row is kept when the file still exists, and a missing file
                                // leads to deletion by packageName. In both cases the item is left
                                // out of the shortcut list.
                                if (f.exists() || f.isFile()) {

                                } else {
                                    deleteDownloaded("packageName=?", new String[]{game.getPackageName()});
                                }
                            }
                        } else {
                            // 模拟器
                            if (game.getShowShortCut() == 0) {
                                games.add(game);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MLog.e(TAG + ".getAllDownloaded e:" + e.toString());
            } finally {
                if (c != null) c.close();
            }
        }
        return games;
    }

    /**
     * 移除快捷方式
     *
     * @return
     */
    public int removeShortCut(String where, String[] whereArg) {
        //用来存储需要更新的字段
        ContentValues values = new ContentValues();
        // Hides rather than deletes: the row stays in downloaded_2, so getGames and getShortCut
        // still return it while getGameShortCuts skips it.
        values.put("showShortCut", 1);
        // Returns the number of rows changed; exceptions are swallowed and give 0.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "downloaded_2";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    retCount = db.update(table, values, where, whereArg);
                }
            } catch (Exception e) {

            }

        }
        return retCount;
    }

    /**
     * 添加快捷方式
     *
     * @param item
     */
    public void addShortCut(GameItem item) {
        // Re-shows an existing row or inserts a minimal new one. The key is packageName for GAME
        // items and path for everything else. For example, an emulator item with path p is matched
        // only by "path=?" with p, never by its package.
        if (item == null) return;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "downloaded_2";
            Cursor cursor = null;
            String sql = null;
            SQLiteDatabase db = null;
            if (item != null) {
                if (item.getResourceType() == ResourceType.GAME.getId()) {
                    sql = "select * from " + table + " where packageName =? order by lastOpenTime DESC";
                } else {
                    sql = "select * from " + table + " where path =? order by lastOpenTime DESC";
                }
                try {
                    db = xyDBHelper.getReadableDatabase();
                    if (item.getResourceType() == ResourceType.GAME.getId()) {
                        cursor = db.rawQuery(sql, new String[]{item.getPackageName()});
                    } else {
                        cursor = db.rawQuery(sql, new String[]{item.getPath()});
                    }
                    // A non-empty result means the item is already recorded, so only showShortCut
                    // is reset to 0, on every row that shares the key.
                    if (cursor.moveToFirst()) {
                        ContentValues values = new ContentValues();
                        values.put("showShortCut", 0);
                        if (db != null) {
                            if (item.getResourceType() == ResourceType.GAME.getId()) {
                                int updateCount = db.update(table, values, "packageName=?", new String[]{item.getPackageName()});
                                MLog.d("update-gameItem---apk---" + updateCount);
                            } else {
                                int updateCount = db.update(table, values, "path=?", new String[]{item.getPath()});
                                MLog.d("update-gameItem---模拟器---" + updateCount);
                            }
                        }
                    } else {

                        // A new row gets only these fields, plus lastOpenTime set to now, which
                        // places it first in the lastOpenTime DESC lists; other columns are left
                        // unset.
                        ContentValues values = new ContentValues();
                        values.put("path", item.getPath());
                        values.put("packageName", item.getPackageName());
                        values.put("iconUrl", item.getIconUrl());
                        values.put("resourceType", item.getResourceType());
                        values.put("showShortCut", 0);
                        values.put("name", item.getName());
                        values.put("lastOpenTime", System.currentTimeMillis());
                        // Goes through insertDownloaded, which logs success or failure; the
                        // returned row id is not checked here.
                        insertDownloaded(null, values);
                        MLog.d("add-gameItem");

                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }


    /**
     * 下载完成，插入已下载表（根据插入数据ID判断）
     *
     * @param values
     */
    public long insertDownloaded(String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the row; both outcomes are only
        // logged.
        long row = 0;
        createDBHelper();

        if (xyDBHelper != null) {
            String table = "downloaded_2";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();

            if (db != null) {
                // 获取插入数据id
                row = db.insert(table, nullColumnHack, values);
                if (row != -1) {
                    MLog.e("===========>>>> DatabaseUtil  insertDownloaded 插入一个下载游戏 成功");
                } else {
                    MLog.e("===========>>>> DatabaseUtil insertDownloaded 插入 失败");
                }
            } else {
                // The refresh flag is raised only when no writable database was obtained, not when
                // insert returns -1.
                XiaoYApplication.needRefreshMineFragment = true;
            }
        }

        return row;
    }

    /**
     * App升级--核对已安装应用(测试)
     *
     * @param values
     */
    public long insertCheckedApp(ContentValues values) {
        // Returns 0 when no database was obtained, otherwise the row id from checked_app, or -1
        // when the insert fails.
        long row = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "checked_app";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                row = db.insert(table, null, values);
            }
        }

        return row;
    }

    /**
     * App升级测试--符合升级条件应用
     *
     * @param packageName
     * @return
     */
    public boolean isAppChecked(String packageName) {

        // Answers from downloaded_2: true when at least one row has this packageName, and false on
        // no match or on a failed query.
        boolean flag = false;

        String dWhere = "packageName=?";
        String[] dWhereArg = new String[]{packageName};
        Cursor mCursor = getDownloaded(new String[]{"packageName"}, dWhere, dWhereArg, null);
        if (mCursor != null && mCursor.moveToFirst()) {
            flag = true;
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return flag;
    }

    /**
     * 刷新已下载
     *
     * @param values
     */
    public int updateDownloaded(ContentValues values, String where, String[] whereArg) {
        // On success this returns straight from inside the try with the row count. Falling through
        // means there was no writable database or an exception; only then is
        // needRefreshMineFragment raised and 0 returned.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "downloaded_2";
                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    return db.update(table, values, where, whereArg);
                }
            } catch (Exception e) {

            }

            XiaoYApplication.needRefreshMineFragment = true;
        }
        return retCount;
    }

    /**
     * 修改游戏列表-------(更新android游戏的打开时间)
     *
     * @param pkgName
     */
    public int updateApkOpenTime(String pkgName) {
        // Stamps lastOpenTime with the current milliseconds on every row with this package. That
        // moves the game to the front of the lastOpenTime DESC lists read by getGames, getShortCut
        // and getGameShortCuts. Returns the number of rows changed, or 0 on an exception.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "downloaded_2";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("lastOpenTime", System.currentTimeMillis());
                    retCount = db.update(table, values, "packageName=?", new String[]{pkgName});
                }
            } catch (Exception e) {

            }

        }

        return retCount;
    }

    /**
     * 修改游戏列表-----(更新模拟游戏(FC)的打开时间)
     *
     * @param path
     */
    public int updateFCOpenTime(String path) {
        // Works like updateApkOpenTime but is keyed by path, the same key that addShortCut uses
        // for non-GAME items.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "downloaded_2";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("lastOpenTime", System.currentTimeMillis());
                    retCount = db.update(table, values, "path=?", new String[]{path});
                }
            } catch (Exception e) {

            }

        }

        return retCount;
    }

    /**
     * 修改游戏列表-----(更新模拟游戏(ARCADE)的打开时间)
     *
     * @param path
     */
    public int updateARCADEOpenTime(String path) {
        // Same steps as updateFCOpenTime; both match rows on path.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            try {
                String table = "downloaded_2";

                SQLiteDatabase db = xyDBHelper.getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put("lastOpenTime", System.currentTimeMillis());
                    retCount = db.update(table, values, "path=?", new String[]{path});
                }
            } catch (Exception e) {

            }

        }

        return retCount;
    }

    /**
     * 已下载-移除
     *
     * @param where
     * @param whereArg
     * @return
     */
    public int deleteDownloaded(String where, String[] whereArg) {
        // A null where removes every downloaded_2 row. getGames and getGameShortCuts call this
        // while their own cursor over the same table is still open.
        int retCount = 0;
        createDBHelper();
        if (xyDBHelper != null) {
            String table = "downloaded_2";

            SQLiteDatabase db = xyDBHelper.getWritableDatabase();
            if (db != null) {
                retCount = db.delete(table, where, whereArg);
            }
        }

        return retCount;
    }

}
