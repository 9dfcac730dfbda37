/*
 * Turns an "action_lack_memory" broadcast into a LackMemoryActivityDialog screen. It first checks
 * the top activity from ActivityStack and stays silent when there is none or it comes from another
 * package. If that check throws, the stack trace is printed and the dialog is still started.
 * Broadcasts with any other action are ignored.
 */
package com.lordalia.xiaoy.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.ui.LackMemoryActivityDialog;

public class LackMemoryReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_lack_memory")) {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // Nothing is shown when there is no top activity, or one from another package.
                if (activity == null) {
                    return;
                }
                if (!activity.getPackageName().equals(context.getPackageName())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent showLackMemoryIntent = new Intent(context.getApplicationContext(), LackMemoryActivityDialog.class);
            // A missing extra reads as 0 and is not copied, so the dialog falls back to its fixed
            // message.
            long lackSpace = intent.getLongExtra("lack_space", 0);
            if (lackSpace != 0) {
                showLackMemoryIntent.putExtra("lack_space", lackSpace);
            }
            // FLAG_ACTIVITY_NEW_TASK: started from a non-activity context
            showLackMemoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showLackMemoryIntent);
        }
    }
}
