package com.dalralor.sdk.confuse.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalralor.sdk.framework.http.HttpCallBack;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.m.model.constant.MsdkConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the SDK server at baseUrl: the user-info request of the float window, and the
 * lists its pages show. They run on a background thread; the callback runs on the UI thread.
 */
public class HttpRequester {
    /** The SDK server's base URL, a setting; by default the SDK host. */
    public static String baseUrl = "https://" + MsdkConstant.SDK_HOST;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpRequester(Context context) {
        this.context = context;
    }

    /** The user-info request for the saved user. */
    public void request(HttpCallBack callBack) {
        post("/float/user/info", callBack);
    }

    /** The float configuration: the menu's URLs and switches, circles and extra entries. */
    public void requestConfig(HttpCallBack callBack) {
        post("/float/config", callBack);
    }

    /** A float-window list, e.g. "news" or "coupon", for the saved user. */
    public void requestList(String kind, HttpCallBack callBack) {
        post("/float/" + kind, callBack);
    }

    private void post(final String path, final HttpCallBack callBack) {
        final String form;
        try {
            form = "user_id=" + URLEncoder.encode(ConfigManager.getUserId(context), "UTF-8") + "&os=" + MsdkConstant.SDK_OS;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            bytes.write(chunk, 0, n);
                        }
                        body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                    }
                    error = "HTTP " + code;
                } catch (Exception e) {
                    error = e.toString();
                }
                final int status = code;
                final String result = body;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == HttpURLConnection.HTTP_OK && result != null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFail(status, message);
                        }
                    }
                });
            }
        }).start();
    }
}
