/*
 * Sends one signed form POST per instance. onPreExecute calls the listener's start hook and
 * creates the HttpHandler. doInBackground adds the common game and device fields plus a sign, then
 * posts. onPostExecute hands the body, or "" on failure, to the handler. The handler parses the
 * body and drives the listener, so callers see only HttpListener callbacks, on the thread that
 * started the task.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpTask extends AsyncTask<Void, Void, String> {
    private final String url;
    /**
     * The common fields are added into this map in place, so a map passed in by the caller is
     * changed by the request.
     */
    private Map<String, String> params;
    private final HttpListener listener;

    private Context mContext;
    /*是否是透传，默认否*/
    private boolean isParameter = false;
    private HttpHandler httpHandler;

    public HttpTask(Context context, String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        mContext = context;
    }

    public HttpTask(Context context, String url, Map<String, String> params, boolean isParameter,HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.isParameter = isParameter;
        mContext = context;
    }

    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onHttpStart();
        }
        if (params == null) {
            // A null argument gets an empty map so the common fields can still be added.
            params = new HashMap<>(16);
        }
        if (isParameter) {
            httpHandler = new HttpHandler(listener);
            return;
        }
        // A task cancelled before it starts gets no handler. AsyncTask then calls onCancelled
        // instead of onPostExecute, which is the method that uses the handler.
        if (isCancelled()) {
            return;
        }
        httpHandler = new HttpHandler(listener);
    }

    @Override
    protected String doInBackground(Void... pars) {
        try {
            params.put("cid", DataCenter.getInstance().getCid());
            params.put("gameId", DataCenter.getInstance().getAppId());
            params.put("channel", DataCenter.getInstance().getChannel());
            params.put("type", "0");
            params.put("mac",DataCenter.getInstance().getMac());
            // Brand and model are joined with no separator, e.g. "B" and "M1" give "BM1".
            params.put("model",Build.BRAND + Build.MODEL);
            params.put("udid",DataCenter.getInstance().getUdid());
            params.put("version",DataCenter.getInstance().getAppVersionName());
            params.put("imei",DataCenter.getInstance().getImei());
            // The sign is computed after every other field is set and before sign itself is added.
            // A field added after this line would not be covered by it.
            String sign = EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
            Logger.d("---sign-----"+sign);
            params.put("sign", sign);
            Logger.e("url : " + url);
            HttpRequest request = HttpRequest.post(url)
                    .header("Accept-Language","zh")
                    .readTimeout(30 * 1000)
                    .connectTimeout(30 * 1000)
                    .form(params);
            // HttpRequest.ok() accepts only status 200. Any other status, and any exception, falls
            // through to null.
            if (request.ok()) {
                return request.body();
            }
        } catch (Exception e) {
            Logger.e("Exception : " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i("HttpTask_url= " + url);
        Logger.i("HttpTask_params= " + params.toString());
        Logger.i("HttpTask_response= " + result);
        Message message = new Message();
        message.what = HttpHandler.DATA_RESULT;
        Bundle bundle = new Bundle();
        // A null result becomes "", which HttpHandler reports through onHttpFailure with code
        // "-1".
        bundle.putString("result", result == null ? "" : result);
        message.setData(bundle);
        httpHandler.sendMessage(message);
    }

}
