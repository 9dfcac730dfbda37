package com.lordalia.lib.installer.config;

public interface ConfigConstants {

    /**
     * Interface fields are implicitly public static final, so these keys are shared by every class
     * that reads or writes them.
     */
    String DOWNLOAD_DATAPATH = "datas";
    String DOWNLOAD_ROOTPATH = "xiaoy/downs";
    String PREFS_CHECK_INSTALL = "checkInstall";
    /**
     * The four names that follow are SharedPreferences file names, not keys inside a file.
     */
    String NAME_PREFERENCES_SETTINGS = "stv_settings";//设置的preference name
    String NAME_PREFERENCES_MOUNT = "stv_mount";
    String NAME_PREFERENCES_UNMOUNT_PATH = "stv_unbind_paths";
    String NAME_PREFERENCES_MOUNT_PATH = "stv_bind_paths";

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

    String PATH_ROOT = "path_root";
    String PATH_XML = "path_xml";
    String PATH_IMAGE = "path_image";
    String PATH_UPDATES = "path_updates";
    String PATH_SERIAL = "path_serial";

    String PATH_SPLASH = "path_splash";

    String PREFS_GOOGLEPLAY_CHECKBOX = "googleplay_checkbox";
    String PREFS_GPRS_CHECKBOX = "gprs_checkbox";
    String PROPERTIES_LOCALE_KEY = "change_language";
    String PREFS_MOUNT_SUCCESS = "mount_success";

    /**
     * Each Setting is built from a key and a default, and the default's type varies: null here,
     * booleans for switches, ints for version, limit and language.
     */
    Setting SETTINGS_PATH_DOWNLOAD = new Setting("downloadpath", null);
    Setting SETTINGS_AUTOINSTALL = new Setting("auto_install", true);
    Setting SETTINGS_ROOTINIT = new Setting("root_init", false);
    Setting SETTINGS_INSTALLINSDCARD = new Setting("install_sdcard", false);
    Setting SETTINGS_SILENTINSTALL = new Setting("silent_install", false);
    Setting SETTINGS_DOWNLOAD_WAKELOCK = new Setting("download_wake_lock", false);
    Setting SETTINGS_GPRSNOTDOWNLOADIMAGE = new Setting("imageload", false);
    Setting SETTINGS_DOWNLOAD_ON_WIFI = new Setting("wifidownload", true);
    Setting SETTINGS_IMAGELOADINIT = new Setting("imageloadinit", false);
    Setting SETTINGS_UPDATECHECK = new Setting("updatecheck", true);
    Setting SETTINGS_GPKVERIFY = new Setting("verifyinstall", true);
    /**
     * -1 is a default that no real version code takes.
     */
    Setting SETTINGS_VERSION = new Setting("version", -1);

    Setting SETTINGS_DOWNLOAD_PLAYAUDIO = new Setting("download_playaudio", true);
    Setting SETTINGS_INSTALL_PLAYAUDIO = new Setting("install_playaudio", true);
    Setting SETTINGS_INSTALL_POPMESSAGE = new Setting("install_popmsg", true);
    Setting SETTINGS_INSTALL_AUTODELETE = new Setting("install_autodelete", false);//安装完成后删除安装包
    /**
     * Defaults to 1.
     */
    Setting SETTINGS_DOWNLOAD_LIMIT = new Setting("download_limit", 1);

    Setting SETTINGS_EXTERNAL_MOUNT = new Setting("external_mount", true);//挂载的开关

    /**
     * Same key string as PROPERTIES_LOCALE_KEY, so both names refer to one stored value.
     */
    Setting SETTINGS_LANGUAGE = new Setting("change_language", 0);


}
