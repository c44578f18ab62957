package com.nordevex.aicamera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the screens write them. The server's times read "yyyy-MM-dd HH:mm:ss"
 * (a bare "yyyy-MM-dd" is taken too); a text that is neither comes back unchanged.
 */
public final class TimeUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static Date parse(String time) {
        if (time == null) return null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The server time in another pattern, e.g. format("2024-01-05 10:20:30", "HH") gives "10". */
    public static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM", the form the profile's birth month is kept in. */
    public static String getDateMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDate() {
        return now("yyyy-MM-dd");
    }

    /** Today as "yyyyMMdd", the date folder of uploaded files. */
    public static String getNowDatemMore() {
        return now("yyyyMMdd");
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the time stamp of a device frame. */
    public static String getDay() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd" of a server time. */
    public static String dataToDay(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "HH:mm" of a server time. */
    public static String dataToTime(String time) {
        return format(time, "HH:mm");
    }

    /** "yyyy-MM-dd HH:mm" of a server time. */
    public static String dataToTimeM(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** The day of the month of a server date, e.g. "5". */
    public static String toDay(String time) {
        return format(time, "d");
    }

    /** Publish date of an article in the device pages: "yyyy-MM-dd". */
    public static String toKonwldfgTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Publish date of an article in the home list: "yyyy.MM.dd". */
    public static String toKonwldfgTime1(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /** Whole minutes of a duration in seconds, two digits: 125 gives "02". */
    public static String formatDateMM(int seconds) {
        return String.format(Locale.CHINA, "%02d", seconds / 60);
    }

    /** Seconds left over after the whole minutes, two digits: 125 gives "05". */
    public static String formatDateSS(int seconds) {
        return String.format(Locale.CHINA, "%02d", seconds % 60);
    }

    /** How long ago a server time was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, or the date. */
    public static String timeSpanByNow(String time) {
        Date date = parse(time);
        if (date == null) return time;
        long span = System.currentTimeMillis() - date.getTime();
        if (span < 60_000L) return "刚刚";
        if (span < 3_600_000L) return span / 60_000L + "分钟前";
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (date.getTime() >= today.getTimeInMillis()) return span / 3_600_000L + "小时前";
        if (date.getTime() >= today.getTimeInMillis() - 86_400_000L) return format(time, "昨天 HH:mm");
        return format(time, "yyyy-MM-dd");
    }
}
