package com.dranotra.util;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private DateUtil() {}

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern in the default locale and time
     * zone. For example, "MMMM dd, yyyy" gives "June 05, 2017" in English.
     */
    @NonNull
    public static String convertTimeStampToString(long timeStamp, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeStamp));
    }
}
