/*
 * Turns Base64 text that holds gzip-compressed data back into a string: commons-codec Base64
 * decoding, then GZIPInputStream read into a byte buffer. Any IOException, such as input that is
 * not gzip data, is printed and yields null, the same result as null input.
 */
package com.lordalia.xiaoy.data.utils;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
    /**
     * 将经gzip压缩，base64编码过的字符串解开
     */
    public static String decompress(String gzipStr) {
        if (gzipStr == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream gzip = null;
        String decompressed = null;
        try {
            byte[] decoded = new Base64().decode(gzipStr.getBytes());
            in = new ByteArrayInputStream(decoded);
            gzip = new GZIPInputStream(in);

            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            // toString uses the platform default charset, so non-ASCII text comes back intact only
            // if it was encoded in that charset before compression.
            decompressed = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            try {
                out.close();
            } catch (IOException e) {
            }
        }
        return decompressed;
    }

}
