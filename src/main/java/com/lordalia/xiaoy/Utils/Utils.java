/*
 * Formats byte counts, transfer speeds and remaining seconds into display strings, and converts
 * between dip and pixels using the screen density. It also hides the soft keyboard, prints stack
 * traces to strings and recycles bitmaps held by views. Every method is static and works on its
 * own, and no state is kept between calls.
 */
package com.lordalia.xiaoy.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordalia.xiaoy.data.utils.MLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.NumberFormat;

public abstract class Utils {

    /**
     * 格式 M为单位的文件大小
     */
    public static String formatFileSize(long fileSize) {
         double he = (double) fileSize / (double)1024 / (double)1024;
                 he   =(int) (he* 100) / (double)100;
                return Double.toString(he) + "M";
    }
    /**
     * 获取剩余时间
     * @param second
     * @return
     */
    public static  String getRemainingTimeStr(long second){
        StringBuilder builder = new StringBuilder("剩");
        // Only the largest whole unit is shown, using integer division. For example, 3,700 seconds
        // gives "剩1小时" and the leftover minutes are dropped, while 59 gives "剩59秒".
        if(second / 3600 >= 1){
            builder.append(second / 3600).append("小时");
        }else if(second / 60 >= 1){
            builder.append(second / 60).append("分钟");
        }else{
            builder.append(second).append("秒");
        }
        return builder.toString();
    }

    /**
     * 格式化速度
     */
    public static  String getSpeedString(float speeds) {
        StringBuilder builder = new StringBuilder();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);

        // Each threshold is strictly greater than one unit, so exactly 1,024 bytes per second
        // stays in the B/s branch. Output has at most one decimal and follows the default locale's
        // number format.
        if (speeds / 1024 / 1024 > 1) {
            builder.append(nf.format(speeds / 1024 / 1024)).append("M/s");
        } else if (speeds / 1024 > 1) {
            builder.append(nf.format(speeds / 1024)).append("K/s");
        } else {
            builder.append(nf.format(speeds)).append("B/s");
        }
        return builder.toString();
    }

    public static String getFileSizeString(Long fileSize) {
        if (fileSize == null) {
            fileSize = 0l;
        }
        // Null is treated as 0, and any size below one byte returns the unknown-size text.
        if (fileSize < 1) {
            return "未知大小";
        }
        StringBuilder builder = new StringBuilder();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);
        // Units switch at 1000 of the next smaller unit, not at 1024. For example, 1,048,576,000
        // bytes is divided by 1,073,741,824 and shows "1.0G". From 1,024,000 bytes up, M is used;
        // below that it is K, so 512 bytes prints "0.5K". Exactly one decimal is always shown.
        if (fileSize / (1024 * 1024 * 1000) >= 1l) {
            builder.append(nf.format((float) fileSize / (1024 * 1024 * 1024))).append("G");
        } else {
            if (fileSize / (1024 * 1000) >= 1l) {
                builder.append(nf.format((float) fileSize / (1024 * 1024))).append("M");
            } else {
                builder.append(nf.format((float) fileSize / (1024))).append("K");
            }
        }
        return builder.toString();
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param edit
     */
    public static void hideSoftKeyboard(Context context, EditText edit) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer. For
        // example, at density 1.5, 11 dip gives 16.5 + 0.5 = 17.0, which returns 17.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 获取异常的堆栈信息
     * @param tr
     * @return
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 释放imageView占用的内存
     * @param imageView
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bmp;
            if ((bmp = bmpDrawable.getBitmap()) != null && !bmp.isRecycled()) {
                // The drawable is detached before its bitmap is recycled, so the view no longer
                // points at the recycled bitmap. The "already gc" log covers only a missing or
                // non-bitmap drawable; an already recycled bitmap logs nothing.
                imageView.setImageDrawable(null);
                bmp.recycle();
                System.gc();
                MLog.e("------->>> Utils releaseImageViewResouce success ");
            }
        } else {
            MLog.e("------->>> Utils releaseImageViewResouce already gc ");
        }
    }

    /**
     * 释放marker背景占用的内存
     * @param marker
     */
    public static void releaseImageViewResouce(View marker) {
        // marker must be non-null. Its background drawable stays attached to the view, and only
        // the bitmap behind it is recycled.
        Drawable drawable = marker.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bmp;
            if ((bmp = bmpDrawable.getBitmap()) != null && !bmp.isRecycled()) {
                bmp.recycle();
                System.gc();
                MLog.e("------->>> Utils releaseImageViewResouce success ");
            }
        } else {
            MLog.e("------->>> Utils releaseImageViewResouce already gc ");
        }
    }
}
