package com.nordevex.aicamera.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of a cache folder.
 */
public final class CaheUtil {

    /** The size of a file or folder as text: "0B", "512B", "1.5KB", "2.25MB", "1.02GB". */
    public static String getAutoFileOrFilesSize(String path) {
        double size = sizeOf(new File(path));
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) return df.format(size) + "B";
        if (size < 1024 * 1024) return df.format(size / 1024) + "KB";
        if (size < 1024 * 1024 * 1024) return df.format(size / (1024 * 1024)) + "MB";
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void deleteAllFiles(File root) {
        File[] children = root == null ? null : root.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteAllFiles(child);
            child.delete();
        }
    }
}
