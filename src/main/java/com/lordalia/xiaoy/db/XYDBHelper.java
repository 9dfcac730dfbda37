package com.lordalia.xiaoy.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordalia.xiaoy.data.utils.MLog;

public class XYDBHelper
  extends SQLiteOpenHelper
{
  /**
   * Changing DB_NAME or DB_VERSION alone does not affect the opened database, since the
   * constructor passes its own literals.
   */
  public static final String DB_NAME = "xiaoY.bin";
  public static final int DB_VERSION = 7;
  public static final String TABLE_APK = "apk";
  public static final String TABLE_CHECKED_APP = "checked_app";
  /**
   * doUpgrade refers to downloaded_2 and downloading_2 partly through these constants and partly
   * as literals, so renaming a table means changing both.
   */
  public static final String TABLE_DOWNLOADED = "downloaded_2";
  public static final String TABLE_TASK = "downloading_2";
  public static final String TABLE_USER = "user";

  public XYDBHelper(Context context)
  {
    // SQLiteOpenHelper compares 7 with the version stored in the file: a missing file gets
    // onCreate, and a lower stored version gets onUpgrade(db, stored, 7); raising the number needs
    // a matching doUpgrade case.
    super(context, "xiaoY.bin", null, 7);
  }

  /**
   * Runs from onCreate and from the version-6 upgrade step; the statement has no IF NOT EXISTS, so
   * running it on a database that already has the table fails.
   */
  private void createUserTable(SQLiteDatabase db)
  {
	  StringBuilder sb = new StringBuilder();
	  sb.append("create table ").append("user").append(" ( ")
	  .append("id").append(" integer primary key autoincrement,")
	  .append("vMacNum").append(" varchar(300),")
	  .append("userHeadImgUrl").append(" varchar(300),")
	  .append("userName").append(" varchar(300),")
	  .append("userNickname").append(" varchar(300),")
	  .append("flag").append(" varchar(300),")
	  .append("accessToken").append(" varchar(300),")
	  .append("userType").append(" integer,")
	  .append("fastLogin").append(" integer);");
    db.execSQL(sb.toString());
  }
  
  /**
   * Full current apk schema, including iconPath and resourceType, which databases older than
   * version 5 receive through the version-5 step instead.
   */
  private void creadApkTable(SQLiteDatabase db)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("create table ").append("apk").append(" ( ").append("id").append(" integer primary key AUTOINCREMENT,").append("fileSize").append(" integer,").append("createDate").append(" varchar(100),").append("name").append(" varchar(200),").append("packagName").append(" varchar(200),").append("path").append(" varchar(200),").append("signatures").append(" varchar(500),").append("versionCode").append(" integer,").append("iconPath").append(" varchar(200),").append("resourceType").append(" Long,").append("versionName").append(" varchar(100));");
    db.execSQL(sb.toString());
  }

  private void creadCheckedAppTable(SQLiteDatabase db)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("create table ").append("checked_app").append(" ( ").append("id").append(" integer primary key AUTOINCREMENT,").append("appName").append(" varchar(200),").append("packageName").append(" varchar(200),").append("packageType").append(" integer);");
    db.execSQL(sb.toString());
  }

  /**
   * Current downloaded_2 schema; it already holds copyPath, lastOpenTime, showShortCut and the
   * OPERATE and DATA_PAKAGE columns that the upgrade steps add to older files, so a fresh database
   * needs no ALTER.
   */
  private void creadDownloadedTable(SQLiteDatabase db)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("create table ").append("downloaded_2").append(" ( ").append("id").append(" integer primary key AUTOINCREMENT,").append("gameId").append(" varchar(100),").append("name").append(" varchar(300),").append("enName").append(" varchar(300),").append("componentId").append(" integer,").append("resourceType").append(" integer,").append("downloadUrl").append(" varchar(300),").append("iconUrl").append(" varchar(300),").append("iconUrlExtend").append(" varchar(300),").append("path").append(" varchar(300),").append("lang").append(" varchar(300),").append("createDate").append(" Long,").append("fileSize").append(" Long,").append("packageName").append(" varchar(200),").append("copyPath").append(" varchar(200),").append("versionCode").append(" integer,").append("versionName").append(" varchar(100),").append("OPERATE").append(" varchar(100),").append("OPERATE_ID").append(" varchar(100),").append("OPERATE_PIC_URL").append(" varchar(300),").append("DATA_PAKAGE_NAME").append(" text,").append("DATA_PAKAGE_DECOMPRESSION_DIR").append(" text,").append("DATA_PAKAGE_URL").append(" text,").append("lastOpenTime").append(" Long,").append("showShortCut").append(" integer);");
    db.execSQL(sb.toString());
  }

  private void creadTaskTable(SQLiteDatabase db)
  {
    StringBuilder sb = new StringBuilder();
    // TOTAL_BYTES defaults to -1, so a row inserted without a total reads -1 rather than null.
    sb.append("create table ").append("downloading_2").append(" ( ").append(TaskDBInfo.Columns._ID).append(" integer primary key autoincrement,").append(TaskDBInfo.Columns.URL).append(" text,").append(TaskDBInfo.Columns.GAME_ID).append(" varchar(300),").append(TaskDBInfo.Columns.NAME).append(" varchar(300),").append(TaskDBInfo.Columns.EN_NAME).append(" varchar(300),").append(TaskDBInfo.Columns.IS_UPGRADE).append(" integer,").append(TaskDBInfo.Columns.COMPONENT_ID).append(" integer,").append(TaskDBInfo.Columns.PACKAGE_NAME).append(" varchar(300),").append(TaskDBInfo.Columns.ICON_URL).append(" text,").append(TaskDBInfo.Columns.ICON_URL_EXTEND).append(" text,").append(TaskDBInfo.Columns.ETAG).append(" text,").append(TaskDBInfo.Columns.DATAPACKAGE_ETAG).append(" text,").append(TaskDBInfo.Columns.VERSION_CODE).append(" integer,").append(TaskDBInfo.Columns.VERSION_NAME).append(" varchar(100),").append(TaskDBInfo.Columns.STATUS).append(" integer,").append(TaskDBInfo.Columns.CONTROL).append(" integer,").append(TaskDBInfo.Columns.RESOURCE_TYPE_ID).append(" integer,").append(TaskDBInfo.Columns.RESOURCE_COUNT).append(" integer,").append(TaskDBInfo.Columns.RESOURCE_ID).append(" integer,").append(TaskDBInfo.Columns.PACKAGE_ID).append(" integer,").append(TaskDBInfo.Columns.LAST_MODIFICATION).append(" Long,").append(TaskDBInfo.Columns.CREATED_DATE).append(" Long,").append(TaskDBInfo.Columns.FIRST_SPELL).append(" varchar(1),").append(TaskDBInfo.Columns.ERROR_MSG).append(" varchar(500),").append(TaskDBInfo.Columns.TOTAL_BYTES).append(" Long default -1,").append(TaskDBInfo.Columns.CURRENT_BYTES).append(" Long,").append(TaskDBInfo.Columns.TOTAL_TIME).append(" Long,").append(TaskDBInfo.Columns.SPEED).append(" Long,").append(TaskDBInfo.Columns.PATH).append(" text,").append(TaskDBInfo.Columns.MAX_RETRY_COUNT).append(" integer,").append(TaskDBInfo.Columns.OPERATE).append(" varchar(100),").append(TaskDBInfo.Columns.OPERATE_ID).append(" varchar(100),").append(TaskDBInfo.Columns.OPERATE_PIC_URL).append(" varchar(300),").append(TaskDBInfo.Columns.DATA_PAKAGE_NAME).append(" text,").append(TaskDBInfo.Columns.DATA_PAKAGE_DECOMPRESSION_DIR).append(" text,").append(TaskDBInfo.Columns.DATA_PAKAGE_URL).append(" text,").append(TaskDBInfo.Columns.RETRY_COUNT).append(" integer,").append(TaskDBInfo.Columns.REMARK).append(" varchar(500));");
    db.execSQL(sb.toString());
  }

  /**
   * Applies the upgrade step for the given version and returns the next version to upgrade,
   * or 0 when no step is known for it.
   */
  private int doUpgrade(SQLiteDatabase db, int oldVersion)
  {
    // The case label is the version being reached and the return value is the next one to reach;
    // going from version 1 to 7, the calls take 2, 4, 5, 6 and 7 and return 8, which ends
    // onUpgrade's loop.
    int i = 0;
    switch (oldVersion)
    {
    case 2:
      String SQL_COPY_PATH = "ALTER TABLE " + TABLE_DOWNLOADED + " ADD COLUMN " + DownloadedColumns.copyPath + " varchar(200)";
      db.execSQL(SQL_COPY_PATH);
      // Returns 4, not 3, so a database at version 1 goes straight to the shared 3/4 body.
      i = 4;
      break;

    case 3:
    case 4:
      String SQL_TASK_PACKNAME = "ALTER TABLE " + TABLE_DOWNLOADED + " ADD COLUMN " + DownloadedColumns.lastOpenTime + " Long";
      db.execSQL(SQL_TASK_PACKNAME);
      String SQL_TASK_VERSIONCODE = "ALTER TABLE " + TABLE_DOWNLOADED + " ADD COLUMN " + DownloadedColumns.showShortCut + " integer";
      db.execSQL(SQL_TASK_VERSIONCODE);
      i = 5;
      break;

    case 5:
      String SQL_APK_ICON = "ALTER TABLE " + TABLE_APK + " ADD COLUMN " + ApkColumns.iconPath + " varchar(200)";
      db.execSQL(SQL_APK_ICON);
      String SQL_APK_RESOURCE = "ALTER TABLE " + TABLE_APK + " ADD COLUMN " + ApkColumns.resourceType + " Long";
      db.execSQL(SQL_APK_RESOURCE);
      creadCheckedAppTable(db);
      i = 6;
      break;
      
    case 6:
      createUserTable(db);
      i = 7;
      break;     
      
    // Adds the OPERATE and DATA_PAKAGE columns to both tables, plus DATAPACKAGE_ETAG to
    // downloading_2 only; creadDownloadedTable and creadTaskTable already include all of them.
    case 7:
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE varchar(100)");
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE_ID varchar(100)");
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE_PIC_URL varchar(300)");
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_NAME text");
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_DECOMPRESSION_DIR text");
      db.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_URL text");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE varchar(100)");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE_ID varchar(100)");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE_PIC_URL varchar(300)");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_NAME text");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_DECOMPRESSION_DIR text");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_URL text");
      db.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATAPACKAGE_ETAG text");
      i = 8;
      break;
      
    default:
      // A version with no case returns 0, and onUpgrade then keeps calling doUpgrade(db, 0) while
      // 0 <= newVersion, so each new schema version needs its own case above.
      i = 0;
      break;
    }
    return i;
  }

  /**
   * Returns the column names of the table, each followed by a comma.
   */
  protected String getColumnNames(SQLiteDatabase db, String tableName)
  {
    String columnNames = null;
    StringBuffer sb = null;
    Cursor cursor = null;
    try
    {
      cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
      if (cursor != null)
      {
        int columnIndex = cursor.getColumnIndex("name");
        // Without a name field the method returns null before building any string.
        if (-1 == columnIndex)
          return columnNames;
        int index = 0;
        // The row count only sets the initial capacity; the buffer grows as names are appended.
        sb = new StringBuffer(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
          sb.append(cursor.getString(columnIndex));
          sb.append(",");
          index++;
          cursor.moveToNext();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    columnNames = sb.toString();
    return columnNames;
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // Runs once, when the database file does not yet exist, and builds every table at the current
    // schema, so no doUpgrade step runs for this file until the version is raised.
    creadApkTable(db);
    creadTaskTable(db);
    creadDownloadedTable(db);
    creadCheckedAppTable(db);
    createUserTable(db);//创建用户信息数据表
  
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    if (newVersion > oldVersion)
    {
      // Starts at the first version to reach: a stored version 4 begins with case 5.
      int i = oldVersion + 1;
      // A failing step is caught below, logged with i and rethrown, so later steps are skipped
      // and the upgrade does not complete.
      try
      {
        // Logs i, applies its step, then moves i to the step's return value; from 4 to 7 this
        // visits 5, 6 and 7 and stops when doUpgrade returns 8.
        for (; i <= newVersion; i = doUpgrade(db, i))
          MLog.v("onUpgrade---->" + i);
        // i ends one past the last version applied, so the decrement logs the version reached: 8
        // becomes 7.
        i--;
        MLog.e("onUpgrade----数据库升级成功>" + i);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        MLog.e("onUpgrade----数据库升级   失败>" + i);
        // Rethrowing makes SQLiteOpenHelper end its upgrade transaction without success, so steps
        // already applied are rolled back and the stored version stays at oldVersion.
        throw new RuntimeException(e);
      }
    }
  }
}
