/*
 * Holds app-wide keys and limits as static fields, plus a set of storage paths that stay null
 * until initPath fills them. initPath takes a root directory and derives an app folder under it
 * and several subfolders from that. It then creates any missing subfolder, but only when the root
 * already exists. Most string constants are names for SharedPreferences keys, intent extras and
 * broadcast actions. One key is built at class load by appending the application's version code,
 * so each version keeps its own first-start flag; for example, version 12 gives a key ending in
 * "_12".
 */
package com.lordalia.xiaoy;

import com.lordalia.xiaoy.data.utils.MLog;

import java.io.File;

public abstract class XYConstants {
    // 主进程名字
    public static final String MAIN_PROCESS_NAME = "com.lordalia.xiaoy";
    // =====oldgame=====
    public static final String INTENT_CURRENT_TAB_ID = "INTENT_CURRENT_TAB_ID";
    public static final String PHOTO_URLS = "PHOTO_URLS";
    public static final String PHOTO_POSITION = "PHOTO_POSITION";
    // =====oldgame=====
    public static final int STATE_NOT_NETWORK = 0x00010001;//未联网
    public static final int STATE_FULL_TASK = 0x00010002;//有任务正在下载
    public static final int STATE_NOT_SDCARD = 0x00010003;//sd卡不可用
    public static final int STATE_LACK_STORAGE = 0x00010004;//空间不足
    public static final int NotificationRequestCode = 10111;//专用于Notification的PendingIntent的id
    public static final String ACTION_WAKEUP_DOWNLOAD = "com.xy.wakeup_download";//唤醒有任务但已停止的下载
    /**
     * A compile-time false, so any branch that tests it is fixed when the code is built.
     */
    public static final boolean isCloseShimmer = false;
    //=====游戏已检测更新，来自游戏检测库的变量
    // 检测更新
    public static final String CHECK_FEEDBACK = "check_feedback";
    // 游戏库文件夹路径
    public static final String DEFAULT_DIR = "default_dir";
    //可用内存不足
    public static final String ACTION_LACK_MEMORY = "action_lack_memory";
    //可用空间
    public static final String SPACE_NO_ENOUGH = "space_no_enough";
    public static final String PRE_KEY_USER_USB_STOGAGE = "PRE_KEY_USER_USB_STOGAGE";
    //=====游戏已检测更新，来自游戏检测库的变量
    /*=============================================================================================
    java服务层
     =============================================================================================*/
    // 上拉加载新的Emulator页面数量
    public static final int EMULATOR_PAGE_SIZE = 8;
    /*=============================================================================================
    SharedPreferences key
     =============================================================================================*/
    public static final String PRE_DEFAULT_LOCATION = "default_location";
    public static final String PRE_KEY_LAST_LOAD_NEWGAMES_COUNT_TIME = "PRE_KEY_LAST_LOAD_NEWGAMES_COUNT_TIME";
    public static final String PRE_KEY_GBA_LABEL_NAME_DATA = "PRE_KEY_GBA_LABEL_NAME_DATA";
    /*=============================================================================================
    SharedPreferences key 是否首次进入当前版本
     =============================================================================================*/
    public static final String PRE_CURRENT_VERSION_IS_FIRST_START = "PRE_CURRENT_VERSION_IS_FIRST_START_" + (XiaoYApplication.getVersionCode());
    /**
     * Root passed to initPath; it and every derived path below are null until that call.
     */
    public static String DEF_DIR;// 小悠的根目录sdcard
    // 小悠的根目录sdcard/xiaoy
    public static String XIAOY_DIR;
    /**
     * Mutable and empty by default; nothing in this class assigns it.
     */
    public static String UUID = "";
    /**
     * Mutable flag that starts false; nothing in this class changes it.
     */
    public static boolean TRIGGER_ERROR = false;
    public static String ARCADE_ROMPATH;
    public static String DEFAULT_LOG_DIR;
    public static String DEFAULT_TEMP_DIR;
    public static String DEFAULT_DOWNLOADED_DIR;
    public static String ENVIROMENT_DIR_BITMAP_CACHE_PIC;
    public static String YPK_ICON_DIR;
    /**
     * A folder name only, not a path; initPath joins it under the app folder to form
     * ENVIROMENT_DIR_BITMAP_CACHE_PIC.
     */
    public static final String ENVIROMENT_DIR_CACHE_PIC = "imagecache"; //图片缓存，可删除
    /**
     * A folder name only; nothing in this class joins it into a path.
     */
    public static final String ENVIROMENT_DIR_CACHE = "cache"; //数据缓存，可删除
    public static final String KEY_PAGE_PARAMS_1 = "KEY_PAGE_PARAMS_1";
    public static final String KEY_PAGE_PARAMS_INDEX = "KEY_PAGE_PARAMS_INDEX";
    public static final String KEY_PAGE_PARAMS_ID = "KEY_PAGE_PARAMS_ID";
    public static final String KEY_PAGE_PARAMS_RES = "KEY_PAGE_PARAMS_RES";
    /*=============================================================================================
    首页 Tab 数据 SP
     =============================================================================================*/
    public static final String PRE_KEY_HOME_PICKED_TAB_DATA = "PRE_KEY_HOME_PICKED_TAB_DATA";
    /*=============================================================================================
    游戏 Tab 数据 SP
     =============================================================================================*/
    public static final String PRE_KEY_GAME_CATEGORY_TAB_DATA = "PRE_KEY_GAME_CATEGORY_TAB_DATA";
    /*=============================================================================================
    模拟器 Tab 数据 SP
     =============================================================================================*/
    public static final String PRE_KEY_EMULATOR_CATEGORY_TAB_DATA = "PRE_KEY_EMULATOR_CATEGORY_TAB_DATA";
    /*=============================================================================================
    专题 Tab 数据 SP
     =============================================================================================*/
    public static final String PRE_KEY_TOPIC_TAB_DATA = "pre_key_topic_tab_data";
    // 是否完成游戏手柄说明界面的展示
    public static final String PRE_KEY_GAMEPAD_INTRO_DISPLAYED = "PRE_KEY_GAMEPAD_INTRO_DISPLAYED";
    /**
     * Not final, so other code can reassign these at run time; 4096 and 1500 are only the starting
     * values.
     */
    public static long MIN_PROGRESS_STEP = 4096;
    public static long MIN_PROGRESS_TIME = 1500;
    public static int MAX_REDIRECTS = 5;//下载最大跳转次数
    // 控制下载数量
    public static final int mMaxConcurrentComponentDownloadsAllowed = 2;
    /**
     * A separate cap that is higher than the component-download limit of 2 just above.
     */
    public static final int mMaxConcurrentDownloadsAllowed = 4;
    //传递给云玩接收的字段参数，16:9
    public static final String NEW_INTENT_RES = "NEW_INTENT_RES";
    //传递给云玩接收的字段参数，4:3
    public static final String NEW_INTENT_RES2 = "NEW_INTENT_RES2";
    //传递给云玩的常量参数
    public static final String NEW_INTENT_DOWNLOAD_KEY = "NEW_INTENT_DOWNLOAD_KEY";
    //传递给云玩的常量参数
    public static final String NEW_INTENT_FRAGMENT_NAME = "NEW_INTENT_FRAGMENT_NAME";
    //传递给云玩的常量参数
    public static final String NEW_INTENT_DOWNLOAD_NAME = "NEW_INTENT_DOWNLOAD_NAME";
    //传递给云玩的常量参数
    public static final String NEW_INTENT_DOWNLOAD_PATH = "NEW_INTENT_DOWNLOAD_PATH";
    //新版本小悠的packagename
    public static final String NEW_XIAOY_PACKAGENAME = "com.lordalia.xiaoy";
    //新版本xiaoy获取时的key
    public static final String NEW_XIAOY_VERSION = "NEW_XIAOY_VERSION";
    // 是否控制打开视频
    public static final String STATE_AUTO_PLAY_VIDEO = "state_auto_play_video";
    // 是否控制自动安装
    public static final String STATE_AUTO_INSTALL_APP = "state_auto_install_app";
    // 是否控制自动删文件
    public static final String STATE_AUTO_DELETE_GAME = "state_auto_delete_game";
    /*=============================================================================================
    任务栏显示参数
     =============================================================================================*/
    //下载包开始下载广播/action
    public static final String NEW_VERSION_DOWNLOAD_ACTION = "new_version_download_action";
    //下载包提示对话框广播/action
    public static final String NEW_VERSION_TIP_ACTION = "new_version_tip_action";
    //小悠新版本Arcade模拟器的packagename
    public static final String NEW_ARCADE_PACKAGENAME = "com.privarex.emulator.arcade";
    //小悠新版本FC模拟器的packagename
    public static final String NEW_FC_PACKAGENAME = "com.privarex.emulator.fc";
    // 是否采用摄像头云玩
    public static boolean isNeedCinemas = false;

    /**
     * Must run before any derived path field is read. Calling it again recomputes every path from
     * the new root, and it never removes folders made for an earlier root.
     */
    public static void initPath(String path) {
        MLog.v("XYConstants.initPath path=" + path);
        DEF_DIR = path;
        // Example: the path "/storage/emulated/0" gives XIAOY_DIR "/storage/emulated/0/xiaoy" and
        // DEFAULT_TEMP_DIR "/storage/emulated/0/xiaoy/temp".
        XIAOY_DIR = DEF_DIR + File.separator + "xiaoy";
        DEFAULT_TEMP_DIR = XIAOY_DIR + File.separator + "temp";
        DEFAULT_DOWNLOADED_DIR = XIAOY_DIR + File.separator + "downs";
        // The "arcade/roms" part uses '/' directly instead of File.separator, which is the same
        // character on Android, so mkdirs builds both levels.
        ARCADE_ROMPATH = XIAOY_DIR + File.separator + "arcade/roms";
        DEFAULT_LOG_DIR = XIAOY_DIR + File.separator + "log";
        ENVIROMENT_DIR_BITMAP_CACHE_PIC = XIAOY_DIR + File.separator + ENVIROMENT_DIR_CACHE_PIC;
        YPK_ICON_DIR = XIAOY_DIR + File.separator + "ypkicon";

        // Paths are set whether or not the root exists, but folders are created only when it does,
        // so a missing root leaves every derived folder absent.
        File f = new File(DEF_DIR);
        if (f.exists()) {
            f = new File(DEFAULT_TEMP_DIR);
            if (!f.exists()) {
                // mkdirs also creates the app folder the first time it runs, since that folder is
                // a parent of each subfolder; its boolean result is not checked here or below.
                f.mkdirs();
            }
            f = new File(DEFAULT_DOWNLOADED_DIR);
            if (!f.exists()) {

                f.mkdirs();
            }
            f = new File(ARCADE_ROMPATH);
            if (!f.exists()) {

                f.mkdirs();
            }

            f = new File(DEFAULT_LOG_DIR);
            if (!f.exists()) {
                f.mkdirs();
            }
            f = new File(ENVIROMENT_DIR_BITMAP_CACHE_PIC);
            if (!f.exists()) {
                f.mkdirs();
            }

            f = new File(YPK_ICON_DIR);
            if (!f.exists()) {
                f.mkdirs();
            }

        }

    }
}
