/*
 * Runs one download on a background thread while holding a partial wake lock. Each pass of run's
 * loop issues a GET, with a Range header when partial data exists. A redirect is followed by
 * changing dlInfo.url and looping, and the body is streamed to the file in 8 KB chunks through
 * writeData. Network loss, HTTP errors and storage shortages end the run through
 * StopRequestException codes, read failures go through RetryException, and a pause or cancel in
 * downloadItem.control ends the read loop. Every exit passes through the outer finally, which
 * reports the final status and calls DownloadQueue.onTaskFinished.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.Process;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * This class performs the actual download of a {@link DownloadItem}.
 */
public final class DownloadThread extends DownloadTask {

    public DownloadThread(Context context, DownloadExecutor environment, com.lordalia.xiaoy.mgr.domain.DownloadTask downloadItem) {
        super(context, environment, downloadItem);
    }

    /**
     * Returns the number of bytes read, or -1 at end of stream. On an IOException, runDownload
     * runs first, so a lost network becomes a 501 stop rather than a retry. Otherwise the bytes
     * saved so far are stored under the download's URI before RetryException is thrown.
     */
    private int readResponseData(DownloadInfo dlInfo, byte data[], InputStream entityStream)
            throws StopRequestException, RetryException {
        int bytesRead;
        try {
            bytesRead = entityStream.read(data);
        } catch (IOException ex) {
            runDownload();
            ContentValues values = new ContentValues();
            values.put("CURRENT_BYTES", Long.valueOf(dlInfo.currentBytes));
            context.getContentResolver().update(downloadItem.getUri(), values, null, null);
            throw new RetryException(ex.toString());
        }
        return bytesRead;
    }

    /**
     * A failure to open the response body is not retried; it stops the download with 102.
     */
    private static InputStream getResponseStream(HttpResponse response) throws StopRequestException {
        InputStream entityStream;
        try {
            entityStream = response.getEntity().getContent();
        } catch (IOException ex) {
            throw new StopRequestException(102, "连接超时...", ex);
        }
        return entityStream;
    }

    /**
     * An IllegalArgumentException from execute stops the download with 202. An IOException, such
     * as a timeout, becomes a RetryException so that run can try again.
     */
    private static HttpResponse executeRequest(HttpClient client, HttpGet get)
            throws StopRequestException, RetryException {
        HttpResponse response;
        try {
            response =  client.execute(get);
        } catch (IllegalArgumentException ex) {
            throw new StopRequestException(202, "连接错误...", ex); // 下载请求错误
        } catch (IOException ex) {
            throw new RetryException("连接超时...", ex);
        }
        return response;
    }

    /**
     * Writes one chunk of downloaded data to the file, checking the free space after every megabyte.
     */
    private void writeData(DownloadInfo dlInfo, byte data[], int bytesRead) throws StopRequestException {
        // An IOException from opening or writing leads to a space check for this chunk, and then
        // the download stops. checkSpace throws StopRequestException when storage is short.
        while (true) {
            try {
                // The stream is opened here, in append mode, when run did not open one. That
                // happens when a resumed download already knew its total size.
                if (dlInfo.outputStream == null) {
                    dlInfo.outputStream = new FileOutputStream(dlInfo.filePath, true); // 以追加模式打开文件
                }
                DownloadStorage storage = this.manager; // 空间检查
                String filePath = dlInfo.filePath;
                long bytesAdded = (long) bytesRead;
                final int MIN_COUNT = 1 * 1024 * 1024;

                // With 8192-byte chunks the counter reaches 1048576 after 128 writes. checkSpace
                // then resets the counter, so the next check comes another megabyte later. Only
                // the current chunk's size is passed as the space needed.
                if (storage.addBytes(bytesAdded) >= MIN_COUNT) {
                    // Keeps the singleton's root in step with AppConstants.basePath, so checkSpace
                    // compares the file path against the current root.
                    if (!AppConstants.basePath.equals(manager.file.getAbsolutePath())) { // 文件路径不等于存储根路径
                        DownloadStorage.instance.file = new File(AppConstants.basePath); // 重新指向存储根路径
                    }
                    storage.checkSpace(filePath, bytesAdded); // 判断空间是否足够
                }
                // The chunk is written only after the space check, so a shortage throws before
                // this chunk reaches the file.
                dlInfo.outputStream.write(data, 0, bytesRead);
                return;
            } catch (FileNotFoundException ex) {
                throw new StopRequestException(203, "缺少文件..."); // 下载存储错误(没有文件)
            } catch (IOException ex) {
            }
            if (dlInfo.outputStream != null) {
                this.manager.checkSpace(dlInfo.filePath, (long) bytesRead);
            }
            throw new StopRequestException(203, "缺少文件..."); // 下载存储错误
        }
    }

    /**
     * Called before each request and before each chunk read, so the download stops with 501 as
     * soon as checkNetwork no longer returns 1.
     */
    @Override
    final void runDownload() throws StopRequestException {
        if (downloadItem.checkNetwork() != 1) {
            throw new StopRequestException(501, "网络不可用..."); // 网络错误
        }
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); // 设置线程优先级

        DownloadInfo dlInfo = new DownloadInfo(downloadItem);

        // 201 is the starting status and is also used for unexpected Throwables. It is replaced by
        // 80 on completion, by 74 on a retry or redirect, by an exception's code, or by
        // this.status.
        int finalStatus = 201;
        String errorMsg = null;
        String exceptionMsg = null;


        HttpClient httpClient = null;
        PowerManager.WakeLock wakeLock = null;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        try {
            // A partial wake lock keeps the CPU running with the screen off. It is released last
            // in the outer finally.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NetworkWorkThread");
            wakeLock.acquire();

            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 30000); // 连接超时
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpProtocolParams.setUserAgent(params, "");
            httpClient = new DefaultHttpClient(params);
            // Set to true after a pass completes or a retry is scheduled. A redirect leaves it
            // false, so the loop requests the new url.
            boolean finalStatusSet = false;

            while (!finalStatusSet) {
                // A new request is built on each pass, which picks up any url a redirect stored in
                // dlInfo.url.
                HttpGet request = new HttpGet(dlInfo.url.trim());
                try {
                    byte buffer[] = new byte[8192];

                    // 读取下载信息
                    resumeFromFile(dlInfo);

                    // Example: with 5000 bytes already saved, the Range header is bytes=5000-.
                    // If-Match with the stored ETag asks the server to serve the range only if the
                    // resource is unchanged, and a 412 reply falls into the 4xx case below.
                    if (dlInfo.resuming) {
                        if (dlInfo.etag != null) {
                            request.addHeader("If-Match", dlInfo.etag);
                        }
                        request.addHeader("Range", "bytes=" + dlInfo.currentBytes + "-");
                    }
                    // When the saved byte count already equals the total, no request is sent, and
                    // the check after the loop reports success.
                    if (dlInfo.currentBytes == dlInfo.totalBytes) {
                        Logger2.logInfo("Skipping initiating request for download， mTotalBytes = " + dlInfo.totalBytes + "; already completed");
                    } else {
                        runDownload();
                        HttpResponse response = executeRequest(httpClient, request);

                        int statusCode = response.getStatusLine().getStatusCode();
                        if (statusCode != 206 && statusCode != 200) { // 200 完整内容, 206 部分内容
                            if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) { // 重定向
                                // dlInfo.attempts counts the redirects followed; reaching
                                // StoragePaths.maxRedirects stops the download with 604.
                                if (dlInfo.attempts >= StoragePaths.maxRedirects) {
                                    throw new StopRequestException(604, "重定向次数过多...");
                                }
                                // A redirect without a Location header falls through to the 603
                                // stop below.
                                Header header = response.getFirstHeader("Location");
                                if (header != null) {
                                    String newUri;
                                    try {
                                        // A relative Location is resolved against
                                        // the current dlInfo.url.
                                        newUri = new URI(dlInfo.url.trim()).resolve(new URI(header.getValue())).toString();
                                    } catch (URISyntaxException ex) {
                                        throw new StopRequestException(202, "分解URI失败");
                                    }
                                    // RedirectException is caught at the end of this pass, which
                                    // sets finalStatus to 74 and loops with the new url.
                                    dlInfo.attempts++;
                                    dlInfo.url = newUri;
                                    throw new RedirectException("重定向...");
                                }
                            } else {
                                // The remaining codes map as follows: other 3xx to 602, 404 and
                                // other 4xx to 601, 5xx to 605, and anything else, such as 204, to
                                // 603.
                                if (statusCode >= 300 && statusCode < 400) {
                                    throw new StopRequestException(602, "连接错误...");
                                }
                                if (statusCode == 404) {
                                    throw new StopRequestException(601, "未找到资源...");
                                }
                                if (statusCode >= 400 && statusCode < 500) {
                                    throw new StopRequestException(601, "本地文件错误...");
                                }
                                if (statusCode >= 500) {
                                    throw new StopRequestException(605, "连接错误...");
                                }
                            }
                            throw new StopRequestException(603, "连接错误..."); // 连接遇到错误(处理HTTP错误)
                        }
                        if (dlInfo.resuming && statusCode == 200) { // 服务器忽略了范围请求, 从头下载
                            dlInfo.resuming = false;
                            dlInfo.currentBytes = 0;
                        }
                        // The total comes from the headers on a fresh download, or when no total
                        // is stored. Example: resuming at 5000 bytes with a Content-Length of 3000
                        // gives a totalBytes of 8000. A fresh download takes Content-Length as it
                        // is.
                        if (!dlInfo.resuming || dlInfo.totalBytes <= 0) {
                            Header header = response.getFirstHeader("Content-Length");
                            if (header != null) {
                                dlInfo.totalBytes = (dlInfo.resuming ? dlInfo.currentBytes : 0) + Long.parseLong(header.getValue());
                            }
                            // The ETag stored here is what later resumed requests send as
                            // If-Match.
                            header = response.getFirstHeader("ETag");
                            if (header != null) {
                                dlInfo.etag = header.getValue();
                                Logger2.logInfo("ETag = " + dlInfo.etag);
                            }

                            dlInfo.filePath = downloadItem.path;

                            try {
                                // A fresh download truncates any existing file at this path. A
                                // resumed download appends to the partial data already saved.
                                dlInfo.outputStream = new FileOutputStream(dlInfo.filePath, dlInfo.resuming);
                            } catch (FileNotFoundException ex) {
                                throw new StopRequestException(203, "缺少文件...", ex);
                            }
                            updateHeaders(dlInfo);
                        }
                        InputStream entityStream = getResponseStream(response);
                        // Each pass checks the network, reads up to 8192 bytes, writes them, and
                        // only then adds them to currentBytes. So currentBytes counts only bytes
                        // that reached the file.
                        do {
                            runDownload();
                            int bytesRead = readResponseData(dlInfo, buffer, entityStream);
                            // At end of stream, the byte count is saved under
                            // downloadItem.getUri() before the loop ends.
                            if (bytesRead == -1) {
                                ContentValues values = new ContentValues();
                                values.put("CURRENT_BYTES", Long.valueOf(dlInfo.currentBytes));
                                context.getContentResolver().update(downloadItem.getUri(), values, null, null);
                                break;
                            }
                            writeData(dlInfo, buffer, bytesRead);
                            dlInfo.currentBytes += (long) bytesRead;
                            updateProgress(dlInfo);
                            // Locks downloadItem to read control set by other threads. Pause (61)
                            // gives 72 and cancel (63) gives 71, stored in this.status.
                            synchronized (downloadItem) {
                                if (downloadItem.control == 61) { // 用户暂停
                                    this.status = 72;
                                    break;
                                } else if (downloadItem.control == 63) { // 用户取消
                                    this.status = 71;
                                    break;
                                }
                            }
                        } while (true);
                    }

                    // Success requires the two counts to match. A stream that ends early leaves
                    // finalStatus unchanged, and a pause or cancel is applied later from
                    // this.status.
                    if (dlInfo.currentBytes == dlInfo.totalBytes) {
                        finalStatus = 80; // 下载成功
                    }
                    finalStatusSet = true;
                } catch (RedirectException e) {
                    // 重定向后用新地址重新请求
                    finalStatus = 74;
                } catch (RetryException ex) { // 可重试的错误
                    // Retries are capped at 3 unless the active network is Wi-Fi, where the cap is
                    // Integer.MAX_VALUE. resumable is later passed to updateStatus as notifyBar.
                    NetworkInfo netInfo = this.request.getNetworkInfo();
                    if (netInfo == null || netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        dlInfo.retries = 3; // 重试次数上限
                    } else {
                        dlInfo.retries = Integer.MAX_VALUE;
                    }
                    dlInfo.resumable = true;
                    finalStatus = 74; // 重新下载
                    finalStatusSet = true;
                } finally {
                    // Runs after every pass, including redirects and stops, so each request's
                    // connection is released before the next pass or the client shutdown.
                    request.abort();
                }
            }
        } catch (StopRequestException e) {
            errorMsg = e.getMessage();
            finalStatus = e.statusCode;
        } catch(Throwable e) {
            finalStatus = 201; // 下载其他错误
            exceptionMsg = e.getMessage();
        } finally {
            // Exceptions from shutting down the client are ignored, so the status report below
            // still runs.
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception ignored) {

                } catch(Throwable th2) {
                    throw th2;
                }
            }
            // A value other than -1 means a pause (72) or a cancel (71) ended the read loop. It
            // overrides any other outcome and clears the error message.
            if (this.status != -1) {
                finalStatus = this.status;
                errorMsg = null;
            }
            cleanupFile(dlInfo, finalStatus);
            boolean notifyBar = dlInfo.resumable;
            int retries = dlInfo.retries;
            String filePath = dlInfo.filePath;

            updateStatus(finalStatus, notifyBar, retries, errorMsg, exceptionMsg);
            // Frees this task's slot in the queue, which then dispatches the next pending task.
            DownloadQueue.getInstance().onTaskFinished(downloadItem.id);
            // The wake lock is released last, after the status is recorded and the queue has been
            // told.
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }
}
