/*
 * Handler whose handleMessage does nothing for any message, since the switch has no cases.
 */
package com.lordalia.xiaoy.ui;

import android.os.Handler;
import android.os.Message;

final class UiMessageHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        }

    }
}
