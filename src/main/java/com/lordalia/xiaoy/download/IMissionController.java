/*
 * Commands a download mission by its URL: start, pause, resume and cancel, where cancel also needs
 * a Context.
 */
package com.lordalia.xiaoy.download;

import android.content.Context;

/**
 * description :下载任务控制
 */

public interface IMissionController {
    void start(String url);

    void pause(String url);

    void resume(String url);

    void cancel(Context context, String url);
}
