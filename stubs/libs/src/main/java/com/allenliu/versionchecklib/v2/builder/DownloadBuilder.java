package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib) DownloadBuilder: executeMission POSTs
 * the params as JSON with the headers to the request URL (okhttp), hands the reply body to the
 * RequestVersionListener on the main thread, and when that returns UIData shows the app's custom
 * dialog. Its commit view downloads UIData's URL into the external cache dir and opens the APK with
 * the installer through the FileProvider "<package>.fileprovider"; its cancel view closes it.
 */
public class DownloadBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RequestVersionBuilder request;
    private final RequestVersionListener listener;
    private CustomVersionDialogListener dialogListener;

    DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    /**
     * The stored request method is never read: the params always go out as a JSON body in a POST,
     * which matches what the library does for POSTJSON.
     */
    public void executeMission(final Context context) {
        Request httpRequest;
        try {
            Request.Builder builder = new Request.Builder().url(request.url)
                    .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), new JSONObject(request.params).toString()));
            for (Map.Entry<String, Object> header : request.headers.entrySet()) {
                if (header.getValue() != null) builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
            httpRequest = builder.build();
        } catch (RuntimeException e) { // a bad URL or header value
            failure(e.getMessage());
            return;
        }
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response reply = response) {
                    if (!reply.isSuccessful() || reply.body() == null) {
                        failure("version request failed: " + reply.code());
                        return;
                    }
                    final String body = reply.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            UIData uiData = listener.onRequestVersionSuccess(DownloadBuilder.this, body);
                            if (uiData != null) showDialog(context, uiData);
                        }
                    });
                }
            }
        });
    }

    private void failure(final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestVersionFailure(message);
            }
        });
    }

    private void showDialog(final Context context, final UIData uiData) {
        if (dialogListener == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        final Dialog dialog = dialogListener.getCustomVersionDialog(context, uiData);
        if (dialog == null) return;
        View commit = find(context, dialog, "versionchecklib_version_dialog_commit");
        if (commit != null) commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download(context.getApplicationContext(), uiData.getDownloadUrl());
            }
        });
        View cancel = find(context, dialog, "versionchecklib_version_dialog_cancel");
        if (cancel != null) cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static View find(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    /**
     * Always downloads afresh into one fixed file in the app's cache dir and shows no progress.
     * The library's own builder takes a download path (setDownloadAPKPath) and shows download
     * progress by default.
     */
    private void download(final Context context, String url) {
        if (url == null) return;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, context.getPackageName() + "_update.apk");
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(url).build();
        } catch (RuntimeException e) { // a bad download URL
            return;
        }
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            // A failed download and a non-success reply are dropped here without a word, while the
            // library's own builder reports them through its download listener.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response reply = response) {
                    if (!reply.isSuccessful() || reply.body() == null) return;
                    try (InputStream in = reply.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        install(context, apk);
                    }
                });
            }
        });
    }

    private static void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (RuntimeException e) { // no provider path for the file, or no installer
            apk.delete();
        }
    }
}
