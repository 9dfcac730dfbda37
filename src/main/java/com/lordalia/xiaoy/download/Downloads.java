/*
 * Defines the integer control and status codes for downloads and static predicates that classify
 * them. Control codes fall in 60–63, and any status from 101 to 999 counts as an error.
 */
package com.lordalia.xiaoy.download;

public final class Downloads {

    public static final class Impl {

        public static final int CONTROL_NULL = 60;
        public static final int CONTROL_PAUSED = 61;
        public static final int CONTROL_RESUME = 62;
        public static final int CONTROL_CANCELED = 63;

        public static final int STATUS_CANCELED = 71;
        public static final int STATUS_PAUSED = 72;
        public static final int STATUS_WAITING = 73;
        public static final int STATUS_REDIRECT = 91;
        public static final int STATUS_RETRY = 74;
        public static final int STATUS_RUNNING = 75;
        public static final int STATUS_SUCCESS = 80;
        public static final int STATUS_SUCCESS_NO_INSTALL = 81;
        public static final int STATUS_CONNECT_TIMEOUT = 102;

        public static final int STATUS_UNKNOWN_ERROR = 201;
        public static final int STATUS_HTTP_DATA_ERROR = 202;
        public static final int STATUS_FILE_ERROR = 203;
        public static final int STATUS_INSUFFICIENT_SPACE_ERROR = 104;
        public static final int STATUS_SOCKET_TIMEOUT = 103;
        public static final int STATUS_USB_PC_SIDE_ERROR = 105;//USB连接异常


        public static final int STATUS_DEVICE_NOT_FOUND_ERROR = 506;

        public static final int STATUS_WAITING_TO_RETRY = 505;
        public static final int STATUS_NETWORK_ERROR = 501;

        /**
         * 请求地址 异常
         */
        public static final int STATUS_RESQUSE_ERROR = 601;
        public static final int STATUS_UNHANDLED_REDIRECT = 602;
        public static final int STATUS_UNHANDLED_HTTP_CODE = 603;
        public static final int STATUS_TOO_MANY_REDIRECTS = 604;
        public static final int STATUS_SERVER_ERROR = 605;


        // 可见化
        public final static int VISIBILITY = 0x1;
        public final static int UNVISIBILITY = 0x2;

        public static boolean isDelete(int finalStatus) {
            return finalStatus == STATUS_CANCELED;
        }

        public static boolean isCompleted(int status) {
            return status == STATUS_SUCCESS;
        }

        public static boolean isResume(int status, int control) {
            // True only when a resume was requested and the download is neither running nor
            // waiting: status 72 with control 62 gives true, status 75 with control 62 gives
            // false.
            return status != STATUS_RUNNING && status != STATUS_WAITING && control == CONTROL_RESUME;
        }

        public static boolean isWaiting(int status) {
            return status == STATUS_WAITING;
        }

        public static boolean hasError(int mStatus) {
            // Any status strictly between 100 and 1000 counts as an error, so 102, 104, 501 and
            // 605 do, while 80 and 91 do not.
            return mStatus > 100 && mStatus < 1000;
        }

        public static boolean isRetry(int status) {
            return status == STATUS_RETRY;
        }

        public static boolean isPauseOrCanceled(int status, int control) {
            // True if either value says paused or canceled, so control 61 alone is enough even
            // while the status is 75.
            return status == STATUS_PAUSED || status == STATUS_CANCELED || control == CONTROL_PAUSED || control == CONTROL_CANCELED;
        }
    }
}
