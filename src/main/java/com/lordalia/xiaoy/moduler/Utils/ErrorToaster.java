/*
 * Shows the message of business exceptions and network-connection exceptions as a toast, using the
 * application-wide context; any other throwable, and null, is silently ignored.
 */
package com.lordalia.xiaoy.moduler.Utils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.exception.BusinessException;
import com.lordalia.xiaoy.data.exception.NetworkConnectionException;

/**
 * Description: 错误Toaster
 */
public class ErrorToaster {

    public static void showError(Throwable error) {

        if (error instanceof BusinessException) {
            CustomToast.getInstance(XiaoYApplication.get()).showText(error.getMessage());

        } else if (error instanceof NetworkConnectionException) {
            CustomToast.getInstance(XiaoYApplication.get()).showText(error.getMessage());

        }

    }
}
