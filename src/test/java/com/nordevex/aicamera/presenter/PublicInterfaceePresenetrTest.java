/*
 * Runs the presenter's POST path against a local JDK HttpServer that records the request body and
 * the sgj-token header and then returns a set JSON answer. The test class is also the presenter's
 * view: it supplies the request parameters and records whichever callback arrives. send() blocks
 * until a callback sets what, idling the main looper so the callbacks can run. The tests cover a
 * success, a code counted as an answer, a server error message, no server, and a truncated body.
 */
package com.nordevex.aicamera.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The presenter over the real HTTP path: what a server receives, and what the view gets back. */
@RunWith(RobolectricTestRunner.class)
public class PublicInterfaceePresenetrTest implements PublicInterfaceView {

    private HttpServer http;
    /**
     * These are volatile because the server's handler thread writes body and token and reads
     * answer while the test thread does the opposite.
     */
    private volatile String answer, body, token;
    private String data, error;
    /**
     * what stays -1 until a callback arrives, and send() waits on that; missing is the number of
     * bytes announced in Content-Length but never sent.
     */
    private int code = -1, what = -1, missing;
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back when the URL is built.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            token = ex.getRequestHeaders().getFirst("sgj-token");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // When missing is 100, the client expects 100 more bytes than it receives, so the body
            // ends early.
            ex.sendResponseHeaders(200, bytes.length + missing);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored token must reach the server as the sgj-token header.
        SPUtils.putToken("token-of-the-user");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private void send(String answer, int what) {
        this.answer = answer;
        // The handler is mounted at "/", so any path, this login path included, reaches it.
        new PublicInterfaceePresenetr(this, activity).getPostRequest(activity,
                "http://127.0.0.1:" + http.getAddress().getPort() + "/app/user/userLogin", what);
        // The 10 s limit is wall-clock time, so a request that never answers fails with "no
        // answer" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (this.what == -1) {
            // Callbacks are delivered on the main looper, which Robolectric runs only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int what) {
        // LinkedHashMap keeps the parameters in insertion order in the JSON body.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userPhone", "13800000001");
        map.put("current", 1);
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int code, int what) {
        this.data = data;
        this.code = code;
        this.what = what;
    }

    @Override
    public void onPublicInterfaceError(String msg, int what) {
        this.error = msg;
        this.what = what;
    }

    @Test
    public void sendsTheViewsParametersAsJsonWithTheTokenAndGivesBackTheData() {
        // The what value 1001 must come back unchanged, along with code 0 and the data object as a
        // string.
        send("{\"code\":0,\"msg\":\"操作成功\",\"data\":{\"token\":\"t1\",\"user\":{\"userId\":\"1001\"}}}", 1001);
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        assertEquals("13800000001", sent.get("userPhone").getAsString());
        assertEquals(1, sent.get("current").getAsInt());
        assertEquals("token-of-the-user", token);
        assertEquals(1001, what);
        assertEquals(0, code);
        assertEquals("1001", JsonParser.parseString(data).getAsJsonObject().getAsJsonObject("user").get("userId").getAsString());
        assertNull(error);
    }

    @Test
    public void resultCodesCountAsAnswers() {
        // Code 2007 arrives through the success callback, and a null data field becomes "".
        send("{\"code\":2007,\"msg\":\"暂无报告\",\"data\":null}", 1004);
        assertEquals(2007, code);
        assertEquals("", data);
        assertNull(error);
    }

    @Test
    public void otherCodesShowTheServersMessage() {
        // Code 1 goes to the error callback with the server's msg, which is also shown as a toast.
        send("{\"code\":1,\"msg\":\"验证码错误\",\"data\":null}", 1001);
        assertEquals("验证码错误", error);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, what);
        assertNull(data);
    }

    @Test
    public void noServerGivesAnError() {
        // With the server stopped, the connection fails and the fixed network message is reported
        // with the caller's what.
        http.stop(0);
        send("", 1014);
        assertEquals("网络连接失败，请检查网络", error);
        assertEquals(1014, what);
        assertNull(data);
    }

    @Test
    public void anAnswerCutOffGivesAnError() {
        // This declares 100 bytes more than are written, so reading the body fails and the answer
        // counts as a network error.
        missing = 100;
        send("{\"code\":0,\"msg\":\"操作成功\",\"data\":{}}", 1004);
        assertEquals("网络连接失败，请检查网络", error);
        assertNull(data);
    }
}
