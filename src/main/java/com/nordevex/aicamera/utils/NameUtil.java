package com.nordevex.aicamera.utils;

/**
 * Pieces of a name or number for masked display, e.g. left(phone, 3) + "*****" + right(phone, 4).
 */
public final class NameUtil {

    /** The first n characters (all of a shorter text; "" for null). */
    public static String left(String text, int n) {
        if (text == null) return "";
        return text.substring(0, Math.min(n, text.length()));
    }

    /** The last n characters (all of a shorter text; "" for null). */
    public static String right(String text, int n) {
        if (text == null) return "";
        return text.substring(Math.max(0, text.length() - n));
    }
}
