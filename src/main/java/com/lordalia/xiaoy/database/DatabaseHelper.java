/*
 * Creates and migrates the app's SQLite database file xiaoY.bin at schema version 8 through
 * SQLiteOpenHelper. A fresh install runs onCreate, which builds the five tables with every column
 * already present. A database at a lower version runs onUpgrade, which walks a chain of steps in
 * upgradeStep; each step applies ALTER TABLE or CREATE TABLE statements and returns the next
 * version to apply. A table change therefore needs an edit to its create method, a new step and a
 * higher DATABASE_VERSION, or fresh and upgraded installs diverge.
 */
package com.lordalia.xiaoy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordalia.xiaoy.data.utils.DebugLog;

/**
 * android 数据库帮助类 用来做版本管理，建表操作
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    //数据库名称
    private static final String DATABASE_NAME = "xiaoY.bin";
    //数据库版本号
    private static final int DATABASE_VERSION = 8;

    public DatabaseHelper(Context context) {
        // The database opens lazily on the first getReadableDatabase or getWritableDatabase call,
        // which then triggers onCreate or onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when the database has no version yet. The tables don't reference each other, so their
     * order doesn't matter, but each plain create table fails if its table already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //程序包信息表
        createApkTable(sqLiteDatabase);

        //正在下载表
        createDownloadingTable(sqLiteDatabase);

        //已下载表
        createDownloadedTable(sqLiteDatabase);

        //应用查询表
        createCheckedAppTable(sqLiteDatabase);

        //用户登录信息表
        createUserTable(sqLiteDatabase);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so the rethrown exception rolls back every
     * step and leaves the stored version unchanged; the upgrade is retried on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (newVersion > oldVersion) {


            // Starts at the first version after the stored one; oldVersion 6 begins at step 7.
            int newVersion_ = oldVersion + 1;//用来输出那个版本号升级失败了

            try {
                // Each step returns the next version itself instead of the loop adding one, so one
                // step can cover several versions. Tracing oldVersion 1: step 2 returns 4, 4
                // returns 5, 5 returns 6, 6 returns 7, and 7 falls into 8 and returns 9, which
                // ends the loop.
                while (newVersion_ <= newVersion) {
                    DebugLog.verbose("onUpgrade---->" + newVersion_);
                    newVersion_ = upgradeStep(sqLiteDatabase, newVersion_);
                }
                // newVersion_ is one past the target when the loop exits, so this logs 9 - 1 = 8.
                DebugLog.info("onUpgrade----数据库升级成功>" + (newVersion_ - 1));
            } catch (Exception e) {
                e.printStackTrace();
                // The failing step never reassigned newVersion_, so this logs the version whose
                // step threw; an error in the apk ALTER logs 5.
                DebugLog.info("onUpgrade----数据库升级   失败>" + newVersion_);
                // Rethrowing makes opening the database fail for the caller instead of going on
                // with a partly migrated schema.
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Applies the statements for one version and returns the version to process next; the caller
     * loops until that value exceeds the target.
     */
    private int upgradeStep(SQLiteDatabase sqLiteDatabase, int newVersion_) {
        switch (newVersion_) {
            case 2:
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN copyPath varchar(200)");
                // Jumps straight to 4, so step 3 is never reached from here; case 3 serves
                // databases stored at version 2, which start at step 3.
                newVersion_ = 4;
                break;
            // Versions 3 and 4 share one step, so databases stored at version 2 or 3 get the same
            // two columns.
            case 3:
            case 4:
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN lastOpenTime Long");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN showShortCut integer");
                newVersion_ = 5;
                break;
            case 5:
                sqLiteDatabase.execSQL("ALTER TABLE apk ADD COLUMN iconPath varchar(200)");
                sqLiteDatabase.execSQL("ALTER TABLE apk ADD COLUMN resourceType Long");
                // Uses the same method as onCreate; plain create table means this step expects
                // checked_app not to exist yet.
                createCheckedAppTable(sqLiteDatabase);
                newVersion_ = 6;
                break;
            case 6:
                // The same expectation holds for the user table, which is created here with its
                // full current columns.
                createUserTable(sqLiteDatabase);
                newVersion_ = 7;
                break;
            case 7:
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE varchar(100)");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE_ID varchar(100)");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN OPERATE_PIC_URL varchar(300)");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_NAME text");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_DECOMPRESSION_DIR text");
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN DATA_PAKAGE_URL text");


                // downloading_2 also gets DATAPACKAGE_ETAG, which downloaded_2 has in neither
                // schema.
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE varchar(100)");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE_ID varchar(100)");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN OPERATE_PIC_URL varchar(300)");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_NAME text");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_DECOMPRESSION_DIR text");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATA_PAKAGE_URL text");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN DATAPACKAGE_ETAG text");

            // There is no break above, so step 7 falls into this case and also adds GAME_IMAGE;
            // starting at step 7 or step 8, both end by returning 9.
            case 8:
                sqLiteDatabase.execSQL("ALTER TABLE downloaded_2 ADD COLUMN GAME_IMAGE varchar(300)");
                sqLiteDatabase.execSQL("ALTER TABLE downloading_2 ADD COLUMN GAME_IMAGE varchar(300)");
                // 9 is one past DATABASE_VERSION and ends the loop; adding a version means
                // changing this return and adding a case 9.
                newVersion_ = 9;
                break;
            default:
                newVersion_ = 0;
                break;

        }
        return newVersion_;
    }

    //创建应用查询表
    private void createCheckedAppTable(SQLiteDatabase sqLiteDatabase) {
        // SQLite accepts varchar(n) but does not enforce the length, so longer strings are stored
        // whole.
        StringBuilder builder = new StringBuilder();
        builder.append("create table ").append("checked_app").append(" ( ")
                .append("id").append(" integer primary key AUTOINCREMENT,")
                .append("appName").append(" varchar(200),")
                .append("packageName").append(" varchar(200),")
                .append("packageType").append(" integer);");
        sqLiteDatabase.execSQL(builder.toString());
    }

    //创建程序包表
    private void createApkTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder();
        // Already includes iconPath and resourceType, the columns step 5 adds, so new and upgraded
        // installs have the same apk columns.
        builder.append("create table ").append("apk").append(" ( ")
                .append("id").append(" integer primary key AUTOINCREMENT,")
                .append("fileSize").append(" integer,")
                .append("createDate").append(" varchar(100),")
                .append("name").append(" varchar(200),")
                .append("packagName").append(" varchar(200),")
                .append("path").append(" varchar(200),")
                .append("signatures").append(" varchar(500),")
                .append("versionCode").append(" integer,")
                .append("iconPath").append(" varchar(200),")
                .append("resourceType").append(" Long,")
                .append("versionName").append(" varchar(100));");
        sqLiteDatabase.execSQL(builder.toString());
    }

    //创建已下载的数据表
    private void createDownloadedTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder();
        // Holds every column that steps 2, 3-4, 7 and 8 add to downloaded_2. ALTER TABLE appends
        // columns at the end, so the column order differs between fresh and upgraded databases,
        // and code must read columns by name, not by index.
        builder.append("create table ").append("downloaded_2").append(" ( ")
                .append("id").append(" integer primary key AUTOINCREMENT,")
                .append("gameId").append(" varchar(100),")
                .append("name").append(" varchar(300),")
                .append("enName").append(" varchar(300),")
                .append("componentId").append(" integer,")
                .append("resourceType").append(" integer,")
                .append("downloadUrl").append(" varchar(300),")
                .append("iconUrl").append(" varchar(300),")
                .append("iconUrlExtend").append(" varchar(300),")
                .append("GAME_IMAGE").append(" varchar(300),")
                .append("path").append(" varchar(300),")
                .append("lang").append(" varchar(300),")
                .append("createDate").append(" Long,")
                .append("fileSize").append(" Long,")
                .append("packageName").append(" varchar(200),")
                .append("copyPath").append(" varchar(200),")
                .append("versionCode").append(" integer,")
                .append("versionName").append(" varchar(100),")
                .append("OPERATE").append(" varchar(100),")
                .append("OPERATE_ID").append(" varchar(100),")
                .append("OPERATE_PIC_URL").append(" varchar(300),")
                .append("DATA_PAKAGE_NAME").append(" text,")
                .append("DATA_PAKAGE_DECOMPRESSION_DIR").append(" text,")
                .append("DATA_PAKAGE_URL").append(" text,")
                .append("lastOpenTime").append(" Long,")
                .append("showShortCut").append(" integer")
                .append(");");
        sqLiteDatabase.execSQL(builder.toString());
    }

    //创建用户登录信息表
    private void createUserTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder();
        // SQLite keywords are case-insensitive, so autoincrement here acts like AUTOINCREMENT
        // elsewhere: ids grow and are never reused after deletion.
        builder.append("create table ").append("user").append(" ( ")
                .append("id").append(" integer primary key autoincrement,")
                .append("vMacNum").append(" varchar(300),")
                .append("userHeadImgUrl").append(" varchar(300),")
                .append("userName").append(" varchar(300),")
                .append("userNickname").append(" varchar(300),")
                .append("flag").append(" varchar(300),")
                .append("accessToken").append(" varchar(300),")
                .append("userType").append(" integer,")
                .append("fastLogin").append(" integer")
                .append(");");
        sqLiteDatabase.execSQL(builder.toString());
    }

    //创建下载的数据表
    private void createDownloadingTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder();
        // TOTAL_BYTES is -1 when an insert omits it, while other columns default to NULL. Columns
        // typed Long get SQLite's NUMERIC affinity, because the type name contains none of INT,
        // CHAR, TEXT, BLOB, REAL, FLOA or DOUB. This table already holds the GAME_IMAGE, OPERATE,
        // DATA_PAKAGE and DATAPACKAGE_ETAG columns that steps 7 and 8 add.
        builder.append("create table ").append("downloading_2").append(" ( ")
                .append("_ID").append(" integer primary key autoincrement,")
                .append("URL").append(" text,")
                .append("GAME_ID").append(" varchar(300),")
                .append("NAME").append(" varchar(300),")
                .append("EN_NAME").append(" varchar(300),")
                .append("IS_UPGRADE").append(" integer,")
                .append("COMPONENT_ID").append(" integer,")
                .append("PACKAGE_NAME").append(" varchar(300),")
                .append("ICON_URL").append(" text,")
                .append("ICON_URL_EXTEND").append(" text,")
                .append("GAME_IMAGE").append(" text,")
                .append("ETAG").append(" text,")
                .append("DATAPACKAGE_ETAG").append(" text,")
                .append("VERSION_CODE").append(" integer,")
                .append("VERSION_NAME").append(" varchar(100),")
                .append("STATUS").append(" integer,")
                .append("CONTROL").append(" integer,")
                .append("RESOURCE_TYPE_ID").append(" integer,")
                .append("RESOURCE_COUNT").append(" integer,")
                .append("RESOURCE_ID").append(" integer,")
                .append("PACKAGE_ID").append(" integer,")
                .append("LAST_MODIFICATION").append(" Long,")
                .append("CREATED_DATE").append(" Long,")
                .append("FIRST_SPELL").append(" varchar(1),")
                .append("ERROR_MSG").append(" varchar(500),")
                .append("TOTAL_BYTES").append(" Long default -1,")
                .append("CURRENT_BYTES").append(" Long,")
                .append("TOTAL_TIME").append(" Long,")
                .append("SPEED").append(" Long,")
                .append("PATH").append(" text,")
                .append("MAX_RETRY_COUNT").append(" integer,")
                .append("OPERATE").append(" varchar(100),")
                .append("OPERATE_ID").append(" varchar(100),")
                .append("OPERATE_PIC_URL").append(" varchar(300),")
                .append("DATA_PAKAGE_NAME").append(" text,")
                .append("DATA_PAKAGE_DECOMPRESSION_DIR").append(" text,")
                .append("DATA_PAKAGE_URL").append(" text,")
                .append("RETRY_COUNT").append(" integer,")
                .append("REMARK").append(" varchar(500));");
        sqLiteDatabase.execSQL(builder.toString());
    }
}
