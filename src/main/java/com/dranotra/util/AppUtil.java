package com.dranotra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small static helpers for sizes, times and files.
 */
public class AppUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    private AppUtil() {}

    /**
     * For example, 40 dp on a 320 dpi screen gives 80 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Copies the array into a new list, casting each element. A null array gives an empty list.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends Parcelable> List<T> covertParcelableArrayToGenericList(Parcelable[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (Parcelable item : array) {
                list.add((T) item);
            }
        }
        return list;
    }

    /**
     * The current time as text for file names, for example "20170605_101244".
     */
    @NonNull
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Time from the given epoch milliseconds until now, in the short form the server uses for
     * timeDiff: "30s", "5m", "2h", "3d", then weeks such as "4w". A time in the future counts as
     * "0s".
     */
    @NonNull
    public static String getIntervalTime(long time) {
        long diff = Math.max(0, System.currentTimeMillis() - time);
        if (diff < MINUTE) {
            return (diff / SECOND) + "s";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "m";
        } else if (diff < DAY) {
            return (diff / HOUR) + "h";
        } else if (diff < WEEK) {
            return (diff / DAY) + "d";
        }
        return (diff / WEEK) + "w";
    }

    /**
     * The shared Pictures folder on external storage. It may not exist yet.
     */
    @NonNull
    public static String getPictureDirectoryPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath();
    }

    /**
     * The factor that fits an image into a view while keeping its aspect ratio, as a centre-fit
     * scale does. For example, a 400x400 image in a 200x300 view (height x width) gives 0.5.
     */
    public static float getScaleRatio(int viewHeight, int viewWidth, int imageHeight, int imageWidth) {
        return Math.min((float) viewHeight / imageHeight, (float) viewWidth / imageWidth);
    }

    /**
     * Display size in pixels, with x as the width and y as the height.
     */
    @NonNull
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Integer division rounded up, for example 7 items in rows of 3 gives 3 rows.
     */
    public static int roundUp(int dividend, int divisor) {
        return (dividend + divisor - 1) / divisor;
    }

    /**
     * Writes the bitmap as a JPEG named fileName into the Pictures folder, replacing any file of
     * that name, and returns its file URI. The bitmap is not recycled. The context is not used.
     */
    @NonNull
    public static Uri saveToStorage(Context context, Bitmap bitmap,
                                    String fileName) throws IOException {
        File file = new File(getPictureDirectoryPath(), fileName);
        File parent = file.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent.getAbsolutePath());
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
