package com.zalbera.reader.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for server dates and local timestamps.
 */
public final class DateUtils {

    /** The format the server sends dates in. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String longToString(long millis, String pattern) {
        return StringUtils.dateConvert(millis, pattern);
    }

    /**
     * Reformats a server date ("yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" / "yyyy-MM-dd") into
     * outPattern. Null gives "", and text that does not parse is returned as it is.
     */
    public static String stringToString(String date, String outPattern) {
        if (date == null) {
            return "";
        }
        String[] patterns = {SERVER_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
                return new SimpleDateFormat(outPattern, Locale.getDefault()).format(d);
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return date;
    }
}
