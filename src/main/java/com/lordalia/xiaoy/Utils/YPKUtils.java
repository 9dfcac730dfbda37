/*
 * Pulls an icon entry and a manifest entry out of a packaged archive file. Both methods open the
 * file twice: as a ZipFile to read entry contents and as a ZipInputStream to walk entry names in
 * order. Both are closed in nested finally blocks. I/O and zip errors are printed and end in a
 * null result rather than being thrown to the caller.
 */
package com.lordalia.xiaoy.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.lordalia.lib.base64.Base64;
import com.lordalia.lib.common.util.codec.PayloadDecoder;
import com.lordalia.lib.installer.manifest.ManifestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class YPKUtils {

    /**
     * 解析Ypk中的icon文件, 保存到文件 targetIcon 中，并且 return targetIcon.getAbsolutePath();
     * @param ypkFile
     * @param targetDirectory
     * @param targetName
     * @return
     */
    public static final String parseYPKIcon(File ypkFile, String targetDirectory, String targetName) {
        Log.i("YPKUtils", ypkFile.getAbsolutePath());
        File targetIcon = new File(targetDirectory, targetName);
        // If a file already exists at the target path, its path is returned without opening the
        // archive. An earlier extracted icon is therefore reused, and callers must delete it to
        // force a fresh extract.
        if (targetIcon.exists() && targetIcon.isFile()) {
            return targetIcon.getAbsolutePath();
        }
        try {
            ZipFile zf = new ZipFile(ypkFile);
            ZipInputStream zis = new ZipInputStream(new FileInputStream(ypkFile));
            ZipEntry entry;
            try {
                while ( (entry = zis.getNextEntry()) != null ) {
                    String fileName = entry.getName();
                    Log.i("YPKUtils", fileName);
                    if (TextUtils.isEmpty(fileName)) {
                        continue;
                    }
                    // Only a root-level entry named exactly "icon.png" matches. The first match is
                    // copied and its path returned at once, and the finally blocks below still
                    // close both archive handles.
                    if (fileName.equals("icon.png")) {
                        if (!targetIcon.getParentFile().exists()) {
                            targetIcon.getParentFile().mkdirs();
                        }

                        OutputStream iconOutputStream = new FileOutputStream(targetIcon);
                        try {
                            InputStream is = zf.getInputStream(entry);
                            int len;
                            // Copies one byte per read call; the value returned by read() is the
                            // byte itself (0 to 255), not a count.
                            while ((len = is.read()) != -1) {
                                iconOutputStream.write(len);
                            }
                            is.close();
                        } finally {
                            iconOutputStream.close();
                        }

                        return targetIcon.getAbsolutePath();
                    }
                }
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    zis.close();
                } finally {
                    zf.close();
                }
            }
        } catch (ZipException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached when the archive holds no matching entry or reading failed.
        return null;
    }


    /**
     * Writes the "mainifest.dat" entry to a temp file inside targetDirectory, decodes it and
     * returns the resulting ManifestInfo. Returns null when the entry is absent or a step throws.
     * Unlike parseYPKIcon, the loop keeps scanning after a match, so if several entries share that
     * name the last one decoded wins.
     */
    public static final ManifestInfo getYPKMainifest(File ypkFile, String targetDirectory) {
        ManifestInfo mainifest = null;
        try {
            ZipFile zf = new ZipFile(ypkFile);
            ZipInputStream zis = new ZipInputStream(new FileInputStream(ypkFile));
            ZipEntry entry;
            try {
                while ( (entry = zis.getNextEntry()) != null ) {
                    String fileName = entry.getName();
                    Log.i("YPKUtils", fileName);
                    if (TextUtils.isEmpty(fileName)) {
                        continue;
                    }
                    if (fileName.equals("mainifest.dat")) {
                        // The temp file name is the current time in milliseconds plus ".temp".
                        // Missing parent directories are created first so the FileOutputStream can
                        // open it.
                        File tempFile = new File(targetDirectory, System.currentTimeMillis() + ".temp");
                        if (!tempFile.getParentFile().exists()) {
                            tempFile.getParentFile().mkdirs();
                        }

                        OutputStream iconOutputStream = new FileOutputStream(tempFile);
                        try {
                            InputStream is = zf.getInputStream(entry);
                            int len;
                            while ((len = is.read()) != -1) {
                                iconOutputStream.write(len);
                            }
                            is.close();
                        } finally {
                            iconOutputStream.close();
                        }

                        final String configPath = tempFile.getAbsolutePath();
                        // ISO-8859-1 maps each byte to one char with the same value, so the text
                        // handed to Base64.decode carries exactly the bytes returned for the file.
                        final String mainifestStr = new String(android.support.v4.app.a.b(configPath), "ISO-8859-1"); // 对应文件内容已经是base64过的了
                        byte[] data = Base64.decode(mainifestStr);
                        data = PayloadDecoder.decode(data); // 解密之后，内容是以gbk格式存储的字节数组
                        final String mainifestStr1 = new String(data, "gbk");
                        mainifest = android.support.v4.app.a.d(mainifestStr1);
                        // The temp file is deleted only after decoding finishes. If any step above
                        // throws first, the file stays in targetDirectory.
                        tempFile.delete();
                    }
                }
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    zis.close();
                } finally {
                    zf.close();
                }
            }
        } catch (ZipException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return mainifest;
    }

}
