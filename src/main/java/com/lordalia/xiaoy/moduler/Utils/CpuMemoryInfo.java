/*
 * Reads device storage, CPU and memory figures from StatFs, Build and the kernel's /proc and /sys
 * files, and returns them as strings or a Long for display. getCpuInfo is the one method that
 * combines the others. It gathers the ARM model text, the count of cpuN directories and cpu0's
 * maximum and minimum frequency, scales the two frequencies into MHz or GHz, and joins the four
 * parts with commas. No state is shared, so each call rereads the files. Where a reader catches an
 * error, it returns an empty string, 0 or 1 instead of throwing.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class CpuMemoryInfo {
    /**
     * Returns the total external storage in bytes as a decimal string, or an empty string when it
     * is not mounted. The value is block size times block count, computed in long; e.g. 4096-byte
     * blocks × 1000000 blocks gives "4096000000".
     */
    public static String getExternalStorageTotal() {
        String size = "";
        File path = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long getblockCount = statFs.getBlockCount();
            size = blockSize * getblockCount + "";
        }
        return size;
    }

    // 系统相关
    public static String getSystemStorageTotal() {
        String size = "";
        File path = null;
        path = Environment.getExternalStorageDirectory();
        // Stats the system root directory, not the external directory, and multiplies block size
        // by the available (free) blocks, so the string is the free bytes on that partition.
        StatFs statFs = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long exterblockCount = statFs.getAvailableBlocks();
        size = blockSize * exterblockCount + "";
        return size;
    }

    public static String getCpuInfo() {
        StringBuffer sb = new StringBuffer();
        String cpuModel = getCpuModel();
        int cpu_count = getCpuCoreCount();
        String maxFreq = getCpuMaxFreq();
        String minFreq = getCpuMinFreq();
        // Scaling runs only when both files gave text. The values are in kHz, so e.g. max 1800000
        // and min 300000 take the second branch and give "1.8GHz" and "300.0MHz". When no branch
        // matches, e.g. either value is exactly 1000000, the raw strings are kept.
        if (!maxFreq.equals("") && !minFreq.equals("")) {
            Float maxNub = (float) Integer.parseInt(maxFreq);
            Float minNub = (float) Integer.parseInt(minFreq);
            if (maxNub < (1000 * 1000) && minNub < (1000 * 1000)) {
                maxFreq = maxNub / 1000 + "MHz";
                minFreq = minNub / 1000 + "MHz";
            } else if (maxNub > (1000 * 1000) && minNub < (1000 * 1000)) {
                maxFreq = maxNub / 1000 / 1000 + "GHz";
                minFreq = minNub / 1000 + "MHz";
            } else if (maxNub > (1000 * 1000) && minNub > (1000 * 1000)) {
                maxFreq = maxNub / 1000 / 1000 + "GHz";
                minFreq = minNub / 1000 / 1000 + "GHz";
            }
        }
        // The order is fixed as model, core count, max, min, e.g.
        // "ARMv7Processorrev1,4,1.8GHz,300.0MHz".
        sb.append(cpuModel).append(",");
        sb.append(cpu_count).append(",");
        sb.append(maxFreq).append(",");
        sb.append(minFreq);
        return sb.toString();
    }

    /**
     * Counts entries of /sys/devices/system/cpu named cpu plus digits (cpu0, cpu1, ...), which
     * skips siblings such as cpufreq. If listFiles returns null, reading its length throws, and
     * the catch falls back to a count of 1.
     */
    private static int getCpuCoreCount() {

        class CpuCoreFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Names of the form cpu followed by one or more digits match.
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuCoreFilter());
            Log.d("", "CPU Count: " + files.length);
            return files.length;
        } catch (Exception e) {
            Log.d("", "CPU Count: Failed.");
            e.printStackTrace();
            return 1;
        }
    }

    private static String getCpuModel() {
        // Only lines containing "ARM" are searched in cpuinfo, so x86 devices are answered from
        // the ABI alone.
        if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
            return "x86";
        }
        String[] results = new String[]{"", ""};
        FileReader fr;
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String osv;
            while ((osv = reader.readLine()) != null) {
                // Takes the first line containing "ARM", splits it on whitespace and joins the
                // tokens from index 2 on with no spaces, which drops the field name and colon.
                // E.g. "Processor : ARMv7 Processor rev 1" gives "ARMv7Processorrev1". With no
                // matching line the result is "".
                if (osv.contains("ARM")) {
                    String[] value = osv.split("\\s+");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2; i < value.length; i++) {
                        sb.append(value[i]);
                    }
                    results[0] = sb.toString();
                    break;
                }
            }
            reader.close();
            return results[0];

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads only the first line of /proc/meminfo, taken as "MemTotal: <n> kB", and converts the kB
     * figure at index 1 to bytes; e.g. 2048000 kB becomes 2097152000. An IOException leaves the
     * result at 0.
     */
    public static Long getMemoryTotal(final Context context) {
        Long mtot = 0l;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);

            String s = br.readLine();
            String[] results = s.split("\\s+");
            for (String result : results) {
                Log.e(s, result + "\t");
            }
            Integer nub = Integer.valueOf(results[1]);
            // Widening to long before the multiply keeps totals above 2 GiB from overflowing int.
            mtot = (long) nub * 1024;
            br.close();
        } catch (IOException e) {
        }
        return mtot;

    }

    /**
     * Runs cat on cpu0's maximum frequency file and appends each 24-byte read. Each read decodes
     * the whole buffer, so for short output trim() removes the newline and the zero bytes left in
     * unused slots. An IOException gives "".
     */
    public static String getCpuMaxFreq() {
        String result = "";
        try {
            Process p = Runtime.getRuntime().exec(
                    "cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq ");
            InputStream in = p.getInputStream();

            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }

        return result.trim();
    }

    /**
     * Works like getCpuMaxFreq but on the minimum frequency file. getCpuInfo scales only when both
     * results are non-empty.
     */
    private static String getCpuMinFreq() {
        String result = "";
        try {

            Process p = Runtime.getRuntime().exec(
                    "cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq ");
            InputStream in = p.getInputStream();

            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }

        return result.trim();
    }
}
