/*
 * Entry points for requests and downloads. An empty URL, or for downloads a missing SD card or
 * target, is reported at once through the listener's error and finish hooks. Otherwise an HttpTask
 * or DownloadTask is started on a new cached thread pool. The two POST methods differ only in
 * whether a context reaches HttpTask.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.utils.FileUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

public class HttpUtils {

    public static void post(Context context, String url, Map<String, String> params, HttpListener listener) {
        // No task runs on this path, so onHttpStart is never called and no loading dialog was
        // shown for this call.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is null");
                listener.onHttpFinish();
            }
            return;
        }
        // Each call builds its own executor, so requests run in parallel rather than in
        // AsyncTask's serial queue.
        new HttpTask(context, url, params, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static void post(String url, Map<String, String> params, HttpListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url is null");
                listener.onHttpFinish();
            }
            return;
        }
        new HttpTask(url, params, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static void download(String url, File target, DownloadListener listener) {
        // Requires an SD card as reported by FileUtil, a target and a URL. The failure callback
        // receives the target, which may be null here.
        if (!FileUtil.isExistSdCard() || target == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }
        new DownloadTask(url, target, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

}
