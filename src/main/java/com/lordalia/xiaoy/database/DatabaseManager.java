/*
 * Lazily created singleton that runs queries, updates and deletes on the downloading_2,
 * downloaded_2 and apk tables through one DatabaseHelper built on the application object. Query
 * methods return a Cursor the caller must close, or null when the helper is missing or the query
 * throws. The update methods return the number of affected rows, or 0 on any failure. Selection
 * strings use ? placeholders filled from the args arrays.
 */
package com.lordalia.xiaoy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.utils.Logger2;

/** 
 * Description:数据库操作类
 *
 */
public final class DatabaseManager {
    private static DatabaseManager instance = null;
    public DatabaseHelper helper;

    private DatabaseManager() {
 	helper = new DatabaseHelper(XYApp.getInstance());
    }
    /**
     * synchronized so concurrent first calls build only one DatabaseHelper.
     */
    public static synchronized DatabaseManager getInstance() {
	if(instance == null) {
	    instance = new DatabaseManager();
	}
        return instance;
    }
    
    /**
     * Unlike most methods here it does not call ensureHelper, so a helper set to null gives a null
     * cursor instead of a rebuilt helper.
     */
    public final Cursor queryDownloading(String[] projection, String where, String[] selectionArgs) {
        Cursor c = null;
        if (helper != null) {
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                c = db.query("downloading_2", projection, where, selectionArgs, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                c = null;
            }
        }
        return c;
    }

    /**
     * Also skips ensureHelper; a null helper gives 0.
     */
    public final int updateDownloading(ContentValues values, String where, String[] selectionArgs) {
        int result = 0;
        if (helper != null) {
            try {
                SQLiteDatabase appDb = helper.getWritableDatabase();
                if (appDb != null) {
                    result = appDb.update("downloading_2", values, where,
                            selectionArgs);
                }
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }
    
    /**
     * helper is public and can be set to null from outside; this rebuilds it before use.
     */
    public final void ensureHelper() {
	if(helper==null) {
	    helper = new DatabaseHelper(XYApp.getInstance());
	}
    }
    
    /**
     * Deletes rows whose path equals apkPath exactly and returns their count; with no try block,
     * database errors reach the caller.
     */
    public final int deleteApk(String apkPath) {
	int result=0;
	String[] selectionArgs = new String[] { apkPath };
	ensureHelper();
	if(helper!=null) {
    	    SQLiteDatabase appDBase = helper.getWritableDatabase();
    	    if(appDBase!=null) {
    		result = appDBase.delete("apk", "path=?", selectionArgs);
    	    }
	}
	return result;
    }
    
    public final int updateDownloaded(ContentValues values, String selection, String[] selectionArgs) {
	int result=0;
        ensureHelper();
        if(helper!=null) {
            try {
                SQLiteDatabase appDBase = helper.getWritableDatabase();
                if(appDBase!=null) {
                    result= appDBase.update("downloaded_2", values, selection, selectionArgs);
                }
            } catch(Exception e) {
                  result=0;
              }
        }
        return result;
    }
    
    public final Cursor queryDownloaded(String[] projection, String selection,
            String[] selectionArgs) {
        Cursor c = null;
        ensureHelper();
        if(helper!=null) {
            try {
                SQLiteDatabase appDBase = helper.getReadableDatabase();
                c = appDBase.query("downloaded_2", projection,
                        selection, selectionArgs,null,null,null);
            }catch(Exception e) {
                 c = null;
                 Logger2.logError("DatabaseUtil.getAllDownloaded e:" +e.toString());
            }
        }
        return c;
    }
    
    public final Cursor queryApks() {
        Cursor c=null;
        ensureHelper();
        if(helper!=null) {
            try {
                SQLiteDatabase appDBase = helper.getReadableDatabase();
                // All columns of every apk row, with no ordering requested.
                c=appDBase.query("apk", null, null, null, null, null, null);
            } catch (Exception e) {
                c=null;
                Logger2.logError("DatabaseUtil.getCollects e:"+e.toString());
            }
        }
        return c;
    }
}
