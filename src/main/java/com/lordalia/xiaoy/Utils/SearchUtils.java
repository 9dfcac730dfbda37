package com.lordalia.xiaoy.Utils;

import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.moduler.Utils.MiuiUtils;
import com.xy51.libcommon.entity.main.IsUpdateSearchFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the local search index (search.cache in the cache folder) up to date.
 */
public class SearchUtils {

    public static final String SEARCH_CACHE = "search.cache";

    /**
     * Downloads a new index in the background when the server flags one ("1") and names its URL.
     */
    public static void initSearchFile(final IsUpdateSearchFile isUpdateSearchFile) {
        if (isUpdateSearchFile == null || !"1".equals(isUpdateSearchFile.getFlag())
                || TextUtils.isEmpty(isUpdateSearchFile.getSearchUrl())) {
            return;
        }
        final File target = new File(XiaoYApplication.get().getCacheDir(), SEARCH_CACHE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File temp = new File(target.getPath() + ".tmp");
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(isUpdateSearchFile.getSearchUrl()).openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    in = conn.getInputStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    temp.renameTo(target);
                } catch (Exception e) {
                    MLog.e("search file download failed: " + e);
                    temp.delete();
                } finally {
                    MiuiUtils.closeQuietly(out);
                    MiuiUtils.closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
