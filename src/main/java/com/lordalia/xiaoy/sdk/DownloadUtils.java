package com.lordalia.xiaoy.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {
    private static DownloadUtils instance;
    private Downloader downloader;
    String TAG = "DownloadUtils";
    Context context;

    public enum DownloadState {
        UNKNOW,
        DOWNLOADING,
        COMPLETED,
        ERROR
    }

    private DownloadUtils(Context context) {
        this.context = context;
    }

    public static DownloadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtils(context.getApplicationContext());
        }

        return instance;
    }

    public static File getPackDir(Context context) {
        return new File(getBaseDir(context) + "/sdk/pack");
    }

    public static File getDexDir(Context context) {
        return new File(getBaseDir(context) + "/sdk/dex");
    }

    public static File getResDir(Context context) {
        return new File(getBaseDir(context) + "/sdk/res/");
    }

    // External storage when mounted, otherwise the app's private data directory
    private static String getBaseDir(Context context) {
        String baseDir;
        if (Environment.getExternalStorageState().equals("mounted")) {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoy";
        } else {
            baseDir = "/data/data/" + context.getPackageName() + "/stvres/";
        }

        return baseDir;
    }

    public void requestAppList() {
        RequestClient requestClient = ApiFactory.create(this.context);
        Map<String, String> map = new HashMap();
        map.put("appId", String.valueOf(2));
        requestClient.request(map, new AppListCallback(this));
    }

    public void download(String url) {
        String dirPath = getPackDir(this.context).getAbsolutePath();
        if (this.downloader == null) {
            this.downloader = new Downloader();
        }

        try {
            this.downloader.downloadFile(url, dirPath, new DownloadCallback(this, dirPath));
        } catch (Exception ignored) {
        }

    }
}
