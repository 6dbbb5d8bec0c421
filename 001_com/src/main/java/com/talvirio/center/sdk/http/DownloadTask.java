/*
 * Downloads a URL to a target file on an AsyncTask. It reports start, progress, success or
 * failure, and finish to a DownloadListener on the main thread. The data is written to a ".tmp"
 * file beside the target, and onPostExecute renames it over the target. A helper thread watches
 * the temp file's size and publishes progress about once a second. If the existing target already
 * has the reported length, it is returned without downloading.
 */
package com.talvirio.center.sdk.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;

import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.util.Map;

public class DownloadTask extends AsyncTask<Void, Integer, File> {
    private final String url;
    private final File target;
    private final DownloadListener listener;
    /**
     * Written by onPreExecute and by the progress thread, and used to limit updates to one per
     * second.
     */
    private long lastRefreshUiTime;
    private Map<String, String> params;

    public DownloadTask(String url, File target, DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        // Starts the clock, so the first progress update waits a second unless progress reaches
        // 100.
        lastRefreshUiTime = System.currentTimeMillis();
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            HttpRequest request = HttpRequest.get(url)
                    .readTimeout(30 * 1000)
                    .connectTimeout(30 * 1000)
                    .form(this.params);
            Logger.i("->doInBackground: " + url + "?" + this.params);

            if (request.ok()) {
                // 获取文件大小
                final long totalLength = request.contentLength();

                // Example: a 5000-byte target with a reported length of 5000 is reused. A missing
                // target has length 0, so it matches only a zero length.
                if (target.length() == totalLength) {
                    publishProgress(100);
                    return target;
                }

                File dir = target.getParentFile();
                // Creates any missing parent folders so the temp file can be created beside the
                // target.
                dir.mkdirs();
                // 创建临时文件
                final File file = new File(dir, target.getName() + ".tmp");

                // 如果存在就删除
                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();

                // 开启线程获取进度
                new Thread() {
                    @Override
                    public void run() {
                        // Progress is the temp file size as a percent of the reported total, e.g.
                        // 2500 of 10000 bytes gives 25. publishProgress from this thread is still
                        // delivered on the main thread.
                        while (true) {
                            // 计算进度. An unknown length (-1 or 0) counts as 0 until the task ends.
                            int progress = totalLength > 0 ? (int) (file.length() * 100 / totalLength) : 0;
                            if ((System.currentTimeMillis() - lastRefreshUiTime) >= 1000
                                    || progress == 100) {
                                publishProgress(progress);
                                lastRefreshUiTime = System.currentTimeMillis();
                            }
                            // 如果=100 则直接退出. It also stops once the task has ended, which covers
                            // a failed download and a final size other than the reported one.
                            if (progress >= 100 || DownloadTask.this.getStatus() == Status.FINISHED) {
                                break;
                            }
                            try {
                                interrupt();
                            } catch (Exception e) {
                            }
                        }
                    }
                }.start();

                // 开始从网络上接收文件
                request.receive(file);
                // Returning the temp file rather than the target tells onPostExecute that a rename
                // is needed.
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-OK response or after an exception. onPostExecute turns the null into
        // onFailure.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Runs on the main thread, so listeners may update views here.
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // The failure callback gets the intended target, not the temp file.
        if (file == null) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }
        // Reference comparison: only the reused-target path returns target itself. A downloaded
        // temp file is renamed over it.
        if (target != file) {
            file.renameTo(target);
        }
        if (listener != null) {
            listener.onSuccess(target);
            listener.onFinish();
        }
    }

}
