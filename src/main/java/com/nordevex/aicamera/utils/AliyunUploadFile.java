package com.nordevex.aicamera.utils;

import android.app.Activity;
import android.util.Base64;

import com.nordevex.aicamera.network.ServerUrl;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts local files into the OSS bucket (ServerUrl.ENDPOINT/BACKET_NAME) with the STS credentials
 * of sts/get: an HTTP PUT per object, signed the OSS way, the security token in
 * x-oss-security-token. The object is then readable at ServerUrl.HTTP_RESOURCE + objectName.
 * Results reach the view on the main thread.
 */
public class AliyunUploadFile {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JPEG = MediaType.get("image/jpeg");

    private final AliyunUploadView view;

    public AliyunUploadFile(AliyunUploadView view) {
        this.view = view;
    }

    /** Uploads one file; UploadSuccess gets the object's public address. */
    public void UploadFile(Activity activity, String keyId, String keySecret, String securityToken, String objectName, String localPath) {
        List<String> paths = new ArrayList<>();
        paths.add(localPath);
        UploadFiles(activity, keyId, keySecret, securityToken, objectName, paths);
    }

    /**
     * Uploads the files one after another: the first as objectName, each further one with _1, _2…
     * before the extension. UploadSuccess (the first object's address) comes once all are in;
     * the first failure ends it with Uploaddefeated.
     */
    public void UploadFiles(Activity activity, String keyId, String keySecret, String securityToken, String objectName, List<String> paths) {
        upload(activity, keyId, keySecret, securityToken, objectName, new ArrayList<>(paths), 0);
    }

    private void upload(Activity activity, String keyId, String keySecret, String token, String objectName, List<String> paths, int index) {
        if (index == paths.size()) {
            activity.runOnUiThread(() -> view.UploadSuccess(ServerUrl.HTTP_RESOURCE + objectName));
            return;
        }
        int dot = objectName.lastIndexOf('.');
        String key = index == 0 ? objectName : dot < 0 ? objectName + "_" + index
                : objectName.substring(0, dot) + "_" + index + objectName.substring(dot);
        String date;
        String signature;
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = format.format(new Date());
            String canonical = "PUT\n\n" + JPEG + "\n" + date + "\nx-oss-security-token:" + token + "\n/" + ServerUrl.BACKET_NAME + "/" + key;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keySecret.getBytes("UTF-8"), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(canonical.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            activity.runOnUiThread(() -> view.Uploaddefeated("签名失败: " + e.getMessage()));
            return;
        }
        Request request = new Request.Builder()
                .url(ServerUrl.ENDPOINT + "/" + ServerUrl.BACKET_NAME + "/" + key)
                .header("Date", date)
                .header("x-oss-security-token", token)
                .header("Authorization", "OSS " + keyId + ":" + signature)
                .put(RequestBody.create(JPEG, new File(paths.get(index))))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> view.Uploaddefeated("上传失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) upload(activity, keyId, keySecret, token, objectName, paths, index + 1);
                else activity.runOnUiThread(() -> view.Uploaddefeated("上传失败: HTTP " + response.code()));
            }
        });
    }

    public interface AliyunUploadView {
        void UploadSuccess(String NetworkAddress);

        void Uploaddefeated(String error);
    }
}
