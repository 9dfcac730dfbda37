package com.lordalia.xiaoy.moduler.Utils;

import android.os.Build;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class AdbHelper {
    public static void startAdbd() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                PrintWriter wt = null;
                try {
                    socket = new Socket("127.0.0.1", 8090);
                    wt = new PrintWriter(socket.getOutputStream());
                    wt.write("start adbd");
                    wt.flush();
                    DebugLog.debug("write cmd start adbd");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DebugLog.debug("open completed!");
                    if (socket != null){
                        try {
                            socket.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (wt != null)
                        wt.close();
                }
            }
        }).start();

    }

    public static boolean isTcl()
    {
        return Build.MANUFACTURER.equalsIgnoreCase("tcl") && !"xielv".equalsIgnoreCase(XiaoYApplication.getChannelName());
    }

    public static boolean connectAdb()
    {
        if(!isTcl())
            return false;

        StringBuffer sb = new StringBuffer();

        try {
            Process p = Runtime.getRuntime().exec("adb connect 127.0.0.1\n");
            p.waitFor();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream(), "gbk"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                DebugLog.debug("adb connect : " + line);
                sb.append(line);
            }

        } catch (Exception e) {

        }
        return TextUtils.isEmpty(sb.toString()) || !sb.toString().contains("unable");
    }
}
