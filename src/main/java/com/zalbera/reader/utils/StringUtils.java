/*
 * Static helpers for text and time: a blank check, parsing and formatting with SimpleDateFormat, a
 * relative label for a past date string, full-width and half-width ASCII conversion, splitting a
 * millisecond span into units, shortening counts above 10000, and mapping a level to a title
 * character. The millisecond constants feed getDay through getSecond, which getDifference calls
 * from largest unit to smallest, each step working on what the previous one left. No state is
 * shared between calls, and each formatter is created per call.
 */
package com.zalbera.reader.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 字符串处理工具类
 */

public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();
    /** 时间单位：分钟 */
    private static final int TIME_UNIT = 60;
    /** 小时 */
    private static final int HOUR_OF_DAY = 24;
    /** 前天 */
    private static final int DAY_OF_YESTERDAY = 2;
    /** 秒为单位的时间间隔 */
    private final static long secondLevelValue = 1000;
    /** 分为单位的时间间隔 */
    private final static long minuteLevelValue = secondLevelValue * 60;
    /** 时为单位的时间间隔 */
    private final static long hourLevelValue = minuteLevelValue * 60;
    /** 天为单位的时间间隔 */
    private final static long dayLevelValue = hourLevelValue * 24;

    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty after trimming, so " null " returns true.
        return str == null ||
                "".equals(str.trim()) ||
                "null".equals(str.trim()) ;
    }

    /**
     * 计算得到时间戳
     * @param dateTime 格式 yyyy-MM-dd HH:mm:ss
     */
    public static long getTimeStamp(String dateTime) {

        // The text is read in the device's default time zone, so the same string can give
        // different timestamps on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            // ParseException is rethrown unchecked with the input in the message, so callers need
            // no try block.
            throw new IllegalArgumentException("Not a yyyy-MM-dd HH:mm:ss date: " + dateTime, e);
        }
        return date.getTime();
    }

    /**
     * 字符串格式约定：
     *
     *@param date
     *@param pattern  "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String dateConvert(long date, String pattern) {
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(d);
    }

    /**
     * 此方法支持将日期格式化为约定格式
     *
     * @param date
     * @return
     */
    public static String dateConvert(String date, String pattern) {

        // DateFormat.parse(String) ignores any text after a prefix that matches the pattern.
        DateFormat dateFormat = new SimpleDateFormat(pattern);

        Calendar cal = Calendar.getInstance();

        Date d = null;
        try {
            d = dateFormat.parse(date);
            // The current time is read before cal is moved to the parsed date, so a single
            // Calendar gives both values.
            long curDate = cal.getTimeInMillis();
            cal.setTime(d); // 设置时间
            long compareDate = cal.getTimeInMillis();
            // abs makes future dates read like past ones: 90 seconds either way gives diffTime 90
            // and diffMin 1, so "1分钟前".
            long diffTime = Math.abs((curDate - compareDate) / secondLevelValue);
            long diffMin = diffTime / TIME_UNIT;
            // Each unit is divided from total seconds, not from a remainder: 7500 s gives diffMin
            // 125 and diffHours 2, so the result is "2小时前".
            long diffHours = diffTime / (TIME_UNIT * TIME_UNIT);
            long diffDays = diffHours / HOUR_OF_DAY;

            /* 解析出的时间小时数为0（如只含日期） */
            if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0) {
                // This branch runs when the parsed time of day is 00:00:00, as for date-only
                // input. diffDays counts whole 24-hour spans, not calendar days.
                if (diffDays == 0) {
                    return "今天";
                } else if (diffDays < 2) {
                    return "昨天";
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(d);
                }
            }
            else if (diffTime < TIME_UNIT) {
                return diffTime + "秒前";
            } else if (diffMin < TIME_UNIT) {
                return diffMin + "分钟前";
            } else if (diffHours < HOUR_OF_DAY) {
                return diffHours + "小时前";
            } else if (diffDays < DAY_OF_YESTERDAY) {
                // 24 to 47 hours ago gives diffDays 1 and so this label; 48 hours or more falls to
                // the plain date.
                return "昨天";
            } else {
                return new SimpleDateFormat("yyyy-MM-dd").format(d);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed is logged and gives an empty string.
            return "";
        }
    }

    /**
     * 将半角字符串转为全角字符串 <br>
     * 半角空格：32;全角空格：12288<br>
     * 其它字符半角(33-126)与全角(65281-65374)的对应关系：均相差65248
     * 
     * @param src
     *            半角字符串
     * @return 全角字符串
     */
    public static String halfToFull(String src) {
        // Only the space and ASCII 33–126 change, and other characters pass through unchanged;
        // e.g. 'A' (65) becomes 65313, the full-width 'Ａ'.
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 32) {
                charArray[i] = (char) 12288;
            } else if (charArray[i] > 32 && charArray[i] < 127) {
                charArray[i] = (char) (charArray[i] + 65248);
            }
        }
        return new String(charArray);
    }

    /**
     * 将全角字符串转为半角字符串 <br>
     * 半角空格：32;全角空格：12288<br>
     * 其它字符半角(33-126)与全角(65281-65374)的对应关系：均相差65248
     * 
     * @param src
     *            全角字符串
     * @return 半角字符串
     */
    public static String fullToHalf(String src) {
        // The inverse of halfToFull: only the ideographic space and 65281–65374 change, so mixed
        // text keeps its other characters.
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);
    }

    /**
     * 从毫秒中获取天数
     *
     */
    public static int getDay(long time) {
        // Integer division drops the remainder, so 47 hours of milliseconds gives 1 day.
        return (int) (time / dayLevelValue);
    }

    /**
     * 从毫秒中获取小时数
     *
     */
    public static int getHour(long time) {
        return (int) (time / hourLevelValue);
    }

    /**
     * 从毫秒中获取分钟数
     *
     */
    public static int getMinute(long time) {
        return (int) (time / minuteLevelValue);
    }

    /**
     * 从毫秒中获取秒数
     *
     */
    public static int getSecond(long time) {
        return (int) (time / secondLevelValue);
    }

    /**
     * 获取当前时间倒计时
     *
     * @param time
     * @return string time
     */
    public static String getDifference(long time) {
        String stringDays = "";
        String stringHours = "";
        String stringMinutes = "";

        int days = getDay(time);
        // dayLevelValue is a long, so the product is computed as a long and cannot overflow int.
        // Trace: 90061000 ms gives 1 day, then 1 hour, 1 minute and 1 second, i.e. "1天1时1分1秒".
        time = time - days * dayLevelValue;
        int hours = getHour(time);
        time = time - hours * hourLevelValue;
        int minutes = getMinute(time);
        time = time - minutes * minuteLevelValue;
        int seconds = getSecond(time);

        // Zero units are left out but seconds are always shown: 61000 gives "1分1秒" and 3600000
        // gives "1时0秒".
        if (days > 0) {
            stringDays = String.valueOf(days) + "天";
        }

        if (hours > 0) {
            stringHours = String.valueOf(hours) + "时";
        }

        if (minutes > 0) {
            stringMinutes = String.valueOf(minutes) + "分";
        }

        return stringDays + stringHours + stringMinutes + seconds + "秒";

    }

    /**
     * 大于10000用万做单位显示
     */
    public static String num2wan(String num) {

        // Text of up to 4 characters, or a value of at most 10000, is returned as-is. Longer text
        // that is not numeric throws NumberFormatException from parseFloat.
        if (isEmpty(num) || num.length() <= 4) {
            return num;
        }

        // Above 10000 the value is scaled and given one decimal with a literal w suffix: "123456"
        // becomes 12.3456, formatted as "12.3w".
        int rate = 10000;
        float fNum = Float.parseFloat(num);
        if (fNum > rate) {
            fNum = fNum / rate;
        } else {
            return num;
        }

        return new DecimalFormat(".0w").format(fNum);
    }

    /**
     * 得到等级对应的称号
     * @param signLevel
     * @return
     */
    public static String getSignLevelName(int signLevel) {

        // Thresholds are checked from highest down, so the first match wins: 50 gives "银", and any
        // value below 10, negatives included, gives an empty string.
        if (signLevel >= 100) {
            return "钻";
        }

        if (signLevel >= 70) {
            return "金";
        }

        if (signLevel >= 45) {
            return "银";
        }

        if (signLevel >= 25) {
            return "铜";
        }

        if (signLevel >= 10) {
            return "铁";
        }

        return "";
    }

    /**
     * Does the same mapping as fullToHalf, a full-width space to 32 and 65281–65374 shifted down
     * by 65248.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
