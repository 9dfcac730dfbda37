package com.lordalia.xiaoy.moduler.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lordalia.xiaoy.data.utils.DebugLog;

import java.text.NumberFormat;

public abstract class ImageUtils {
    public static String formatSize(Long imageSize) {

        if (imageSize == null) {
            imageSize = 0L;
        }

        if (imageSize < 1) {
            return "未知大小";
        }

        String stringBuilder;
        float size = 0;
        StringBuilder gameSizeString = new StringBuilder();
        NumberFormat decimalFormat = NumberFormat.getInstance();
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMinimumFractionDigits(1);

        if (imageSize / 1048576000 >= 1) {
            size = (float) imageSize / 1073741824;
            gameSizeString.append(decimalFormat.format(size));
            gameSizeString.append("G");
        } else if ((imageSize / 1024000) >= 1) {
            size = (float) imageSize / 1048576;
            gameSizeString.append(decimalFormat.format(size));
            gameSizeString.append("M");
        } else {
            size = (float) imageSize / 1024;
            gameSizeString.append(decimalFormat.format(size));
            gameSizeString.append("K");
        }
        stringBuilder = gameSizeString.toString();

        return stringBuilder;
    }

    public static void releaseImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable d = imageView.getDrawable();
        if (d != null && d instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                imageView.setImageDrawable(null);
                bmp.recycle();
                System.gc();
                DebugLog.info("------->>> Utils releaseImageViewResouce success ");
            }
        }else{
            DebugLog.info("------->>> Utils releaseImageViewResouce already gc ");
        }
    }
}
