/*
 * Each loadImage call starts its own thread, which opens the url with 15-second connect and read
 * timeouts and decodes the stream into a Bitmap. The outcome is posted to a handler on the main
 * looper, so ImageCallback methods run on the UI thread. Each request then gets exactly one call:
 * onSuccess with a non-null bitmap, or onFail.
 */
package com.dalralor.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on a background thread and hands the bitmap back on the UI thread.
 */
public class ImageUtil {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageUtil(Context context) {
    }

    public void loadImage(final String url, final ImageCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This default message covers a stream that opens but cannot be decoded, since
                // decodeStream then returns null without throwing.
                String error = "image load failed: " + url;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    // An exception replaces the default message with the exception's own text, for
                    // example a timeout or an unknown host.
                    error = e.toString();
                }
                final Bitmap result = bitmap;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // The url is handed back with the bitmap because several loads run on
                            // separate threads and their callbacks can arrive in any order.
                            cb.onSuccess(result, url);
                        } else {
                            cb.onFail(message);
                        }
                    }
                });
            }
        }).start();
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, String url);

        void onFail(String message);
    }
}
