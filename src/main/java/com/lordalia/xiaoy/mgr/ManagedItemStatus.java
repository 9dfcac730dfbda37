/*
 * Status values for a managed download or install item, each with a display label returned by both
 * getLabel and getActionText. resolve maps two integer codes to a status, and fromCode forwards
 * its arguments to it in the same order.
 */
package com.lordalia.xiaoy.mgr;

public enum ManagedItemStatus {
	UNKNOWN                 ("未知"),
	DOWNLOADERROR           ("暂停"),
	UNDOWNLOADED            ("未下载"),
	DOWNLOADING             ("下载中"),
	PAUSED                  ("暂停"),
	WAITING                 ("等待"),
	RETRY                   ("重试"),
	DOWNLOADED              ("已下载"),
	UNINSTALLED             ("未安装"),
	INSTALLING              ("安装中"),
	INSTALLED               ("已安装"),
	UPGRADABLE              ("可升级"),
	UNUPGRADABLE            ("不可升级"),
	DELETED                 ("已删除"),
	COMPLETED               ("下载完成"),
	UPGRADING_DOWNLOADING   ("升级下载中"),
	UPGRADING_DOWNLOADED    ("升级已下载"),
	NETWORKERROR            ("网络状态异常");

	private String label;

	ManagedItemStatus(String label) {
	    this.label = label;
	  }

	public String getLabel() {
		return label;
	}

	public String getActionText() {
		return label;
	}

	/**
	 * Mind the naming: status becomes resolve's progressStatus, and control becomes its status.
	 */
	public static ManagedItemStatus fromCode(int status, int control) {
		return resolve(status, control);
	}


	/**
	 * Example: resolve(0x4b, 0) ignores status 0 and gets DOWNLOADING from 0x4b. resolve(0x4b,
	 * 0x1f5) uses 0x1f5 and yields NETWORKERROR. resolve(0x3d, 0x3c) falls back to 0x3d, giving
	 * PAUSED.
	 */
	public static ManagedItemStatus resolve(int progressStatus, int status) {
        // a status other than 0, 0x3c and 0x3e takes precedence over the progress status
        int st;
        if( status != 0x3c && status != 0x3e && status != 0 )
	        st = status;
	    else
	        st = progressStatus;

        switch (st) {
            case 0x3d:
            case 0x48:
                return PAUSED;
            case 0x3f:
            case 0x47:
                return DELETED;
            case 0x1f5:
                return NETWORKERROR;
            case 0x49:
                return WAITING;
            case 0x4a:
                return RETRY;
            case 0x4b:
                return DOWNLOADING;
            case 0x50:
            case 0x51:
                return COMPLETED;
            // Unmatched codes from 101 to 999 give DOWNLOADERROR, for example 0x190 (400). All
            // others, such as 0 or 1000, give UNKNOWN.
            default:
                if (st > 100 && st < 1000) {
                    return DOWNLOADERROR;
                } else {
                    return UNKNOWN;
                }
        }
    }
}
