package com.lordalia.xiaoy.sdk;

import com.lordalia.xiaoy.data.remote.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file into a folder on its own thread, under the name the address ends in, and tells
 * the callback how it went.
 */
public class Downloader {

    public void downloadFile(final String url, final String dirPath, final DownloadCallback callback) throws Exception {
        final File file = new File(dirPath, new File(new URL(url).getPath()).getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStateChanged(DownloadUtils.DownloadState.DOWNLOADING, file);
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.rewrite(url)).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            OutputStream out = new FileOutputStream(file);
                            try {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    callback.onStateChanged(DownloadUtils.DownloadState.COMPLETED, file);
                } catch (Exception e) {
                    callback.onStateChanged(DownloadUtils.DownloadState.ERROR, file);
                }
            }
        }, "DownloadUtils").start();
    }
}
