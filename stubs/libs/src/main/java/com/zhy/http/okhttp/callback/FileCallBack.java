/*
 * Streams the body to disk on the caller's thread and posts a progress call through
 * OkHttpUtils.deliver each time the whole percent changes.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okhttputils (com.zhy.http.okhttp) FileCallBack: saves the response body as
 * destFileDir/destFileName, reporting progress (0..1, once per percent) on the main thread as it goes.
 */
public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /** Writes the body to the destination file (on the calling, background thread). */
    public File saveFile(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        byte[] buffer = new byte[8192];
        long sum = 0;
        int shown = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1f / total : 0f;
                if ((int) (progress * 100) == shown) continue; // one report per percent
                shown = (int) (progress * 100);
                OkHttpUtils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        // This always passes id 0, unlike okhttputils, which passes the id set on
                        // the request.
                        inProgress(progress, total, 0);
                    }
                });
            }
        }
        return file;
    }
}
