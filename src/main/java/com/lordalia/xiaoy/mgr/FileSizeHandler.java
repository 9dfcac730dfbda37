/*
 * Keeps a running byte total for deleteFileTree. A what=0 message carrying a Long adds a deleted
 * file's size, and a what=1 message carrying a Long clears the total to zero. Any other message is
 * ignored.
 */
package com.lordalia.xiaoy.mgr;

import android.os.Handler;
import android.os.Message;

final class FileSizeHandler extends Handler {
    private long totalSize = 0;
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0 :
                if (msg.obj instanceof Long) {
                    totalSize += ((Long) msg.obj).longValue();
                    return;
                }
                break;
            case 1 :
                if (msg.obj instanceof Long) {
                    long tempSize = ((Long) msg.obj).longValue();
                    totalSize = 0;
                    return;
                }
                break;
        }
    }

}
