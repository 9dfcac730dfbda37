/*
 * Declares the settings as ConfigItem constants, each a preference key with the default written on
 * first load. Interface fields are initialized in declaration order, so each init method runs
 * where its constant is declared. The items an init method builds before its return are also
 * declared as their own constants. languageInit is a boolean, so only the ConfigItem-typed fields
 * count as settings.
 */
package com.lordalia.lib.config;

/**
 * 配置键值静态定义类
 */
public interface ConfigKeys
{	
	// 下载安装路径
	public static final ConfigItem DOWNLOAD_PATH = new ConfigItem("downloadpath", null);
	
	// 安装配置
	public static final ConfigItem INSTALL_SDCARD = initInstallConfig();
	public static final ConfigItem AUTO_INSTALL = new ConfigItem("auto_install", true);
	public static final ConfigItem ROOT_INIT = new ConfigItem("root_init", false);
	/**
	 * The constant keeps only the returned item; SettingsConfig.load registers each ConfigItem
	 * constant.
	 */
	public static ConfigItem initInstallConfig(){
		new ConfigItem("auto_install", true);
		new ConfigItem("root_init", false);
		return new ConfigItem("install_sdcard", false);
	}

	// 静默安装
	public static final ConfigItem SILENT_INSTALL = new ConfigItem("silent_install", false);
	
	// 功能开关
	public static final ConfigItem VERIFY_INSTALL = initGeneralSwitches();
	public static final ConfigItem DOWNLOAD_WAKE_LOCK = new ConfigItem("download_wake_lock", false);
	public static final ConfigItem IMAGE_LOAD = new ConfigItem("imageload", false);
	public static final ConfigItem WIFI_DOWNLOAD = new ConfigItem("wifidownload", true);
	public static final ConfigItem IMAGE_LOAD_INIT = new ConfigItem("imageloadinit", false);
	public static final ConfigItem UPDATE_CHECK = new ConfigItem("updatecheck", true);
	/**
	 * The items built before the return are dropped; VERIFY_INSTALL keeps only the verifyinstall
	 * item.
	 */
	public static ConfigItem initGeneralSwitches(){
		new ConfigItem("download_wake_lock", false);
		new ConfigItem("imageload", false);
		new ConfigItem("wifidownload", true);
		new ConfigItem("imageloadinit", false);
		new ConfigItem("updatecheck", true);
		return new ConfigItem("verifyinstall", true);
	}

	// 提醒开关及挂载
	public static final ConfigItem EXTERNAL_MOUNT = initPlaybackSwitches();
	/**
	 * An Integer default, so SettingsConfig.put stores -1 with putInt on first load.
	 */
	public static final ConfigItem VERSION = new ConfigItem("version", -1);
	public static final ConfigItem DOWNLOAD_PLAY_AUDIO = new ConfigItem("download_playaudio", true);
	public static final ConfigItem INSTALL_PLAY_AUDIO = new ConfigItem("install_playaudio", true);
	public static final ConfigItem INSTALL_POP_MSG = new ConfigItem("install_popmsg", true);
	public static final ConfigItem INSTALL_AUTO_DELETE = new ConfigItem("install_autodelete", false);
	public static final ConfigItem DOWNLOAD_LIMIT = new ConfigItem("download_limit", 1);
	/**
	 * Only the external_mount item survives, as the value of EXTERNAL_MOUNT.
	 */
	public static ConfigItem initPlaybackSwitches(){
		new ConfigItem("version", -1);
		new ConfigItem("download_playaudio", true);
		new ConfigItem("install_playaudio", true);
		new ConfigItem("install_popmsg", true);
		new ConfigItem("install_autodelete", false);
		new ConfigItem("download_limit", 1);
		return new ConfigItem("external_mount", false);
	}

	// 多语言切换
	public static final boolean languageInit = initLanguage();
	public static final ConfigItem CHANGE_LANGUAGE = new ConfigItem("change_language", 0);
	/**
	 * Returns true only to give languageInit a value; the item built here is dropped.
	 */
	public static boolean initLanguage(){
		new ConfigItem("change_language", 0);
		return true;
	}
}
