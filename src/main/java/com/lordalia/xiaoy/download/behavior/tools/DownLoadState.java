/*
 * Maps the provider's decimal control and status codes to one of the state constants listed here,
 * for the UI and handlers.
 */
package com.lordalia.xiaoy.download.behavior.tools;

/**
 * download 开始，暂停，继续，完成，以及等待继续下载的状态
 * 
 */
public class DownLoadState {

	public static final int DEFAULT = 0x00010000;
	public static final int START = 0x00010001;
	public static final int PAUSE = 0x00010002;
	public static final int RESUME = 0x00010003;
	public static final int CANCEL = 0x00010004;
	public static final int DOWNLOAD_COMPLETE = 0x00010005;
	public static final int WAITING = 0x00010006;
	public static final int DOWNLOADING = 0x00010007;
	public static final int CAN_INSTALL = 0x00010008;
	public static final int NETWORK_ERROR = 0x00010009;
	public static final int RETRY = 0x00010010;
	public static final int DEVICE_NOT_FOUND = 0x00010011;
	public static final int LACK_MEMORY = 0x00010012;
	public static final int YPK_NO_EXTERNAL_STORAGE = 0x00010013;

	/**
	 * @param control
	 *            十进制
	 * @param status
	 *            十进制
	 */
	public static int getDownloadState(int control, int status) {
		// Branches are checked in order, so the first match wins. Status 501 beats every control
		// value, and control 61 means PAUSE for any other status. Status 73 gives RESUME with
		// control 62 and WAITING otherwise. Unmatched pairs stay DEFAULT.
		int state = DEFAULT;

		if (status == 501) {
			state = NETWORK_ERROR;
		} else if (control == 61) {
			state = PAUSE;
		} else if (control == 62
				&& ((status == 72)
						|| (status == 73))) {
			state = RESUME;
		} else if ((control == 63)
				|| (status == 71)) {
			state = CANCEL;
		} else if ((status == 80)) {
			state = DOWNLOAD_COMPLETE;
		} else if (status == 81) {
			state = CAN_INSTALL;
		} else if ((status == 73)) {
			state = WAITING;
		} else if (status == 75
				|| status == 74
				|| status == 505) {
			state = DOWNLOADING;
		} else if (status == 506
				|| status == 203) {
			// With control 62, status 506 or 203 leaves the state DEFAULT rather than
			// DEVICE_NOT_FOUND.
			if (control != 62) {
				state = DEVICE_NOT_FOUND;
			}
		} else if (status == 104) {
			state = LACK_MEMORY;
		}
		return state;
	}

}
