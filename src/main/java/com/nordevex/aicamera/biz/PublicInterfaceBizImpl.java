package com.nordevex.aicamera.biz;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordevex.aicamera.utils.AppUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP side of PublicInterfaceBiz, on okhttp. Requests to the app's own server carry the
 * headers sgj-token (SPUtils "Token"), phone-sys, phone-unique-code, phone-model and app-version,
 * and answer in the envelope {code, msg, data}: onRequesSuccess gets data as JSON text (a JSON
 * string comes as its plain text, a missing or null data as "") with the code, for code 0 and for the
 * codes that mean a result rather than a failure (RESULT_CODES); any other code gives
 * onRequesError(msg). The "Other" variants go to outside services: no app headers, the raw body
 * to onRequesSuccess with the HTTP status. No answer, or an unreadable one, gives onRequesError.
 * Every answer reaches the listener on the main thread, and none once the activity is destroyed.
 */
public class PublicInterfaceBizImpl implements PublicInterfaceBiz {

    /** 2007: no report yet; 20003, 20004, 20015: the face is covered by hair, glasses, a mask. */
    private static final List<Integer> RESULT_CODES = Arrays.asList(2007, 20003, 20004, 20015);
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void publicGetRequest(Activity context, Map<String, Object> map, String requestUrl, OnRequestListener listener) {
        send(context, get(requestUrl, map), true, true, listener);
    }

    @Override
    public void publicGetRequestOther(Activity context, Map<String, Object> map, String requestUrl, OnRequestListener listener) {
        send(context, get(requestUrl, map), false, false, listener);
    }

    @Override
    public void publicPostRequestOther(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener listener) {
        send(context, post(requestUrl, parames), false, false, listener);
    }

    @Override
    public void publicPostRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener listener) {
        send(context, post(requestUrl, parames), true, true, listener);
    }

    @Override
    public void publicPostHeaderRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener listener) {
        send(context, post(requestUrl, parames), true, true, listener);
    }

    /** Like publicPostRequest, but the body comes back as it is, without the envelope. */
    @Override
    public void publicPostStringRequest(Activity context, Map<String, Object> parames, String requestUrl, OnRequestListener listener) {
        send(context, post(requestUrl, parames), true, false, listener);
    }

    private static Request.Builder get(String url, Map<String, Object> map) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (map != null) for (Map.Entry<String, Object> e : map.entrySet()) builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        return new Request.Builder().url(builder.build());
    }

    private static Request.Builder post(String url, Map<String, Object> map) {
        String body = new Gson().toJson(map == null ? new HashMap<>() : map);
        return new Request.Builder().url(url).post(RequestBody.create(JSON, body));
    }

    private static void send(Activity activity, Request.Builder request, boolean ownServer, boolean envelope, OnRequestListener listener) {
        if (ownServer) {
            String version = com.blankj.utilcode.util.AppUtils.getAppVersionName();
            request.header("sgj-token", String.valueOf(SPUtils.getToken()))
                    .header("phone-sys", "android")
                    .header("phone-unique-code", AppUtils.getAndroidID())
                    .header("phone-model", SystemUtil.getSystemModel())
                    .header("app-version", version == null ? "" : version);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(activity, () -> listener.onRequesError("网络连接失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response r = response) {
                    body = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    answer(activity, () -> listener.onRequesError("网络连接失败，请检查网络"));
                    return;
                }
                if (!envelope) {
                    int status = response.code();
                    if (response.isSuccessful()) answer(activity, () -> listener.onRequesSuccess(body, status));
                    else answer(activity, () -> listener.onRequesError("请求失败(" + status + ")"));
                    return;
                }
                JsonObject json;
                try {
                    json = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null || !json.has("code") || !json.get("code").isJsonPrimitive()) {
                    int status = response.code();
                    answer(activity, () -> listener.onRequesError("服务器数据异常(" + status + ")"));
                    return;
                }
                int code = json.get("code").getAsInt();
                JsonElement data = json.get("data");
                String text = data == null || data.isJsonNull() ? ""
                        : data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString();
                String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "请求失败(" + code + ")";
                if (code == 0 || RESULT_CODES.contains(code)) answer(activity, () -> listener.onRequesSuccess(text, code));
                else answer(activity, () -> listener.onRequesError(msg));
            }
        });
    }

    private static void answer(Activity activity, Runnable runnable) {
        activity.runOnUiThread(() -> {
            if (!activity.isDestroyed()) runnable.run();
        });
    }
}
