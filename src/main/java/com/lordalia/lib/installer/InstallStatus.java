package com.lordalia.lib.installer;

/**
 * A task starts as NULL, returns to NULL on success or completion, and ends as ERROR on failure.
 */
public enum InstallStatus {
    /**
     * 校验应用
     */
    VERIFYING, //校验

    /**
     * 排队等待中
     */
    WAIT, //等待

    /**
     * 解压应用
     */
    UNPACKING, //安装包

    /**
     * 安装APK应用
     */
    INSTALLINGAPK, //触发APK安装

    /**
     * 空状态
     */
    NULL, //空状态

    /**
     * 安装错误
     */
    ERROR
}
