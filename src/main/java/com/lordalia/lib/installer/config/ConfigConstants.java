/*
 * Shared constant keys and defaults for the installer and its settings. It holds four groups:
 * preference-file and preference-entry names, short keys for a device-property report, keys that
 * stand for storage locations, and ConfigItem settings that pair a stored key with a default
 * value. Other classes reference these fields directly, so the string values act as persisted or
 * transmitted keys.
 */
package com.lordalia.lib.installer.config;

import com.lordalia.lib.config.ConfigItem;

/**
 * Fields in an interface are implicitly public static final, so each one is a single shared
 * instance created when the interface is initialized.
 */
public interface ConfigConstants {

    String DOWNLOAD_DATAPATH = "datas";
    /**
     * Two path segments joined by a slash, with no leading slash, unlike DOWNLOAD_DATAPATH, which
     * is a single segment.
     */
    String DOWNLOAD_ROOTPATH = "xiaoy/downs";
    String PREFS_CHECK_INSTALL = "checkInstall";
    String NAME_PREFERENCES_SETTINGS = "stv_settings";//设置的preference name
    String NAME_PREFERENCES_MOUNT = "stv_mount";
    String NAME_PREFERENCES_UNMOUNT_PATH = "stv_unbind_paths";
    String NAME_PREFERENCES_MOUNT_PATH = "stv_bind_paths";

    /**
     * Go by the string values, not the constant names, when matching these report keys:
     * PROPERTIES_SDK is sent as "sysversion", PROPERTIES_VERSION as "stvversion" and
     * PROPERTIES_MANUFACTURER as "brand".
     */
    String PROPERTIES_KEY = "key";
    String PROPERTIES_SOURCE = "source";
    String PROPERTIES_DENSITY = "density";
    String PROPERTIES_DEVICEID = "deviceid";
    String PROPERTIES_CPU = "cpu";
    String PROPERTIES_LOCALE = "locale";
    String PROPERTIES_SDK = "sysversion";
    String PROPERTIES_VERSION = "stvversion";
    String PROPERTIES_MODEL = "model";
    String PROPERTIES_MANUFACTURER = "brand";
    String PROPERTIES_SENSOR = "sensor";
    String PROPERTIES_CAMERA = "camera";

    String PROPERTIES_CPU_TYPE_TEGRA = "tegra";
    String PROPERTIES_CPU_TYPE_MSM = "msm";

    /**
     * These values are lookup keys named "path_*", not file-system paths.
     */
    String PATH_ROOT = "path_root";
    String PATH_XML = "path_xml";
    String PATH_IMAGE = "path_image";
    String PATH_UPDATES = "path_updates";
    String PATH_SERIAL = "path_serial";

    String PATH_SPLASH = "path_splash";

    String PREFS_GOOGLEPLAY_CHECKBOX = "googleplay_checkbox";
    String PREFS_GPRS_CHECKBOX = "gprs_checkbox";
    /**
     * Holds the same string "change_language" as the key of SETTINGS_LANGUAGE, so changing one
     * string alone makes the two keys differ.
     */
    String PROPERTIES_LOCALE_KEY = "change_language";
    String PREFS_MOUNT_SUCCESS = "mount_success";

    /**
     * Each ConfigItem is built from a key and a default, and the default's type varies: null here,
     * booleans for switches, ints for version, limit and language.
     */
    ConfigItem SETTINGS_PATH_DOWNLOAD = new ConfigItem("downloadpath", null);
    ConfigItem SETTINGS_AUTOINSTALL = new ConfigItem("auto_install", true);
    ConfigItem SETTINGS_ROOTINIT = new ConfigItem("root_init", false);
    ConfigItem SETTINGS_INSTALLINSDCARD = new ConfigItem("install_sdcard", false);
    ConfigItem SETTINGS_SILENTINSTALL = new ConfigItem("silent_install", false);
    ConfigItem SETTINGS_DOWNLOAD_WAKELOCK = new ConfigItem("download_wake_lock", false);
    ConfigItem SETTINGS_GPRSNOTDOWNLOADIMAGE = new ConfigItem("imageload", false);
    ConfigItem SETTINGS_DOWNLOAD_ON_WIFI = new ConfigItem("wifidownload", true);
    ConfigItem SETTINGS_IMAGELOADINIT = new ConfigItem("imageloadinit", false);
    ConfigItem SETTINGS_UPDATECHECK = new ConfigItem("updatecheck", true);
    ConfigItem SETTINGS_GPKVERIFY = new ConfigItem("verifyinstall", true);
    /**
     * The -1 default differs from the 0 that GeneralUtils.getVersionCode returns when its lookup
     * fails, so the two cases can be told apart.
     */
    ConfigItem SETTINGS_VERSION = new ConfigItem("version", -1);

    ConfigItem SETTINGS_DOWNLOAD_PLAYAUDIO = new ConfigItem("download_playaudio", true);
    ConfigItem SETTINGS_INSTALL_PLAYAUDIO = new ConfigItem("install_playaudio", true);
    ConfigItem SETTINGS_INSTALL_POPMESSAGE = new ConfigItem("install_popmsg", true);
    ConfigItem SETTINGS_INSTALL_AUTODELETE = new ConfigItem("install_autodelete", false);//安装完成后删除安装包
    ConfigItem SETTINGS_DOWNLOAD_LIMIT = new ConfigItem("download_limit", 1);

    ConfigItem SETTINGS_EXTERNAL_MOUNT = new ConfigItem("external_mount", true);//挂载的开关

    ConfigItem SETTINGS_LANGUAGE = new ConfigItem("change_language", 0);


}
