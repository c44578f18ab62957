/*
 * Writes a bitmap as a full-quality JPEG into the app's Pictures folder, registers it with the
 * media scanner and toasts the path, or shows a failure toast on an IOException.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a JPEG under the app's Pictures folder and tells the media scanner.
 */
public final class FileImageUtils {

    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so the picture
        // goes under internal storage instead.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored; if the folder is still missing, opening the stream
            // throws and the failure toast shows.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // The null MIME types and the null callback leave the scanner to work out the type,
            // and nothing waits for the scan to finish.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            ToastUtils.show("图片已保存至" + file.getPath());
        } catch (IOException e) {
            ToastUtils.show("图片保存失败");
        }
    }
}
