/*
 * Handles messages on the Looper of the thread that constructs it: code 1 marks the task in the
 * payload FINISHED, and code 2 calls AsyncTask.flushPending.
 */
package com.lordalia.bitmapfun;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.u_2;

final class InternalHandler extends Handler{
    InternalHandler(){
        
     }
     @Override
     public final void handleMessage(Message message) {
         // The cast runs before the switch, so every message, whatever its code, must carry this
         // type in obj.
         u_2 result = (u_2) message.obj;
         switch (message.what) {
             case 1:
                 AsyncTask task = result.e;
                 task.taskInvoked.get();
                 task.status = AsyncTask.Status.FINISHED;
                 break;
             case 2:
                 AsyncTask.flushPending();
                 break;
         }
     }
     
 }
