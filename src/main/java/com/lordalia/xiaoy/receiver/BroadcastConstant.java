/*
 * Names every app-internal broadcast action and the extra keys they carry, as plain string
 * constants. BroadcastManager implements this interface so its send methods can use the names
 * unqualified when they build Intents. Listeners must register for the string value, not the
 * constant name, and several values differ from their names in case or spelling, such as
 * ACTION_APP_BACK_STACK.
 */
package com.lordalia.xiaoy.receiver;

public interface BroadcastConstant {
    /**
     * Extra key under which BroadcastManager stores the device path for both the mount and the
     * removal broadcasts.
     */
    String BROADCAST_PARAMT_1 = "BROADCAST_PARAMT_1";
    /**
     * 磁盘插入和拔出
     */
    String ACTION_DEVICE_MOUNTED = "ACTION_DEVICE_MOUNTED";
    /**
     * Sent with the removed device path under BROADCAST_PARAMT_1, the same key its mounted
     * counterpart uses.
     */
    String ACTION_DEVICE_REMOVE = "ACTION_DEVICE_REMOVE";
    /**
     * 游戏变化
     */
    String ACTION_APK_CHANGED = "ACTION_APK_CHANGED";
    /**
     * 本地下载目录变化
     */
    String ACTION_LOCAL_APK_CHANGED = "ACTION_LOCAL_APK_CHANGED";
    /**
     * 外存下载目录变化
     */
    String ACTION_UDISK_APK_CHANGED = "ACTION_UDISK_APK_CHANGED";
    /**
     * 下载路基变化
     */
    String ACTION_DEF_DIR_CHANGED = "ACTION_DEF_DIR_CHANGED";

    /**
     * 单机已安装和自带列表变化
     */
    String ACTION_EMULATOR_GAME_CHANGED = "ACTION_EMULATOR_GAME_CHANGED";

    /**
     * app1 开始或者结束
     */
    String ACTION_APP_CHANGED = "ACTION_APP_CHANGED";



    /**
     * app 退出
     */
    String ACTION_EXIT_APP = "ACTION_EXIT_APP";

    /**
     * app 启动
     */
    String ACTION_START_APP = "ACTION_START_APP";

    /**
     * app 移除堆栈
     */
    String ACTION_APP_BACK_STACK = "action_app_back_stact";

    /**
     * 任务管理器安装或卸载已完成
     */
    String TASK_MANAGER_COMPLETED = "TASK_MANAGER_COMPLETED";

    /**
     * 游戏签名校验
     */
    String START_CHECK_SIGNATURE = "start_check_signature";
    /**
     * 游戏签名校验结束
     */
    String END_CHECK_SIGNATURE = "end_check_signature";


    /**
     * 重新加载游戏列表
     */
    String ACTION_RELOAD_DOWNLOAD = "ACTION_RELOAD_DOWNLOAD";
    /**
     * 下载管理器，删除游戏包
     */
    String DELETE_GAME_PACKAGES = "delete_game_packages";

    /**
     * Has no dedicated sender in BroadcastManager, so it can only be sent through
     * sendCommonBroadcast.
     */
    String XY_UPDATE_DOWNLOAD="XY_UPDATE_DOWNLOAD";


    /**
     * 小悦的新游列表有数据
     */
    String NEW_GAME_COUNT_TIP = "new_game_count_tip";


    /**
     * 检测到首页背景图有更新
     */
    String ACTION_MAINBACKGROUND_CHANGE = "ACTION_MAINBACKGROUND_CHANGE";

    /**
     * 已安装游戏无游戏
     */
    String MAIN_MINE_FRAGMENT_NO_CONTENT = "main_mine_fragment_no_content";

    /**
     * Counterpart of MAIN_MINE_FRAGMENT_NO_CONTENT, sent by mineFragmentHasContent.
     */
    String MAIN_MINE_FRAGMENT_HAS_CONTENT = "main_mine_fragment_has_content";

    /** App 卸载消息*/
    String ACTION_APP_UNINSTALL = "action_app_uninstall";
    /**传入参数key*/
    String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";

    /**
     * Sent by BroadcastManager.onMenuDown with no extras.
     */
    String ACTION_MENU_DOWN="ACTION_MENU_DOWN";

}
