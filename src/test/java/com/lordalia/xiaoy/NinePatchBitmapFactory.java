package com.lordalia.xiaoy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The test device's bitmap decoder (robolectric.properties names it): Robolectric's decoder leaves out
 * the "npTc" chunk that aapt writes into a compiled nine-patch, which a device's decoder hands on as the
 * bitmap's nine-patch chunk. This puts it back as the device does: marked read, its numbers in the
 * device's byte order (the file holds the paddings, divs and colours big-endian).
 */
@Implements(BitmapFactory.class)
public class NinePatchBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        Bitmap bitmap = ShadowBitmapFactory.decodeResource(res, id, opts);
        if (bitmap != null && bitmap.getNinePatchChunk() == null) {
            byte[] chunk = npTc(res, id);
            if (chunk != null) {
                ReflectionHelpers.callInstanceMethod(bitmap, "setNinePatchChunk",
                        ReflectionHelpers.ClassParameter.from(byte[].class, chunk));
            }
        }
        return bitmap;
    }

    private static byte[] npTc(Resources res, int id) {
        ByteBuffer png;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            png = ByteBuffer.wrap(out.toByteArray());
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
        for (int at = 8; at + 8 <= png.limit(); at += 12 + png.getInt(at)) {
            if (png.getInt(at + 4) == 0x6e705463) { // "npTc"
                ByteBuffer file = ByteBuffer.wrap(png.array(), at + 8, png.getInt(at)).slice();
                ByteBuffer device = ByteBuffer.allocate(file.limit()).order(ByteOrder.nativeOrder());
                device.put((byte) 1).put(file.get(1)).put(file.get(2)).put(file.get(3));
                device.put(file.array(), file.arrayOffset() + 4, 8);
                for (int i = 12; i + 4 <= file.limit(); i += 4) {
                    device.putInt(i == 28 ? Integer.reverseBytes(file.getInt(i)) : file.getInt(i));
                }
                return device.array();
            }
        }
        return null;
    }
}
