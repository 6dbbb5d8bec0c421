/*
 * Turns a response string posted by HttpTask in a DATA_RESULT message into HttpListener callbacks.
 * An empty body becomes onHttpFailure with code "-1". A body whose BaseResBean reports success
 * goes to onHttpSuccess with the full JSON. Any other parsed body goes to onHttpFailure with its
 * own code. A parse error goes to onHttpException. Once a listener is present, onHttpFinish
 * follows the outcome callback; in the base listener that dismisses the loading dialog.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.BaseResBean;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONObject;

public class HttpHandler extends Handler {
    /**
     * Source of the fallback error text. If it is null when a message arrives, it is filled from
     * DataCenter's current activity and kept.
     */
    private Context context;

    private final HttpListener listener;
    /**
     * Message code HttpTask uses for a finished request. Other codes are only logged.
     */
    public static final int DATA_RESULT = 1024;

    /**
     * Constructor without a context. The error text then comes from DataCenter's current activity.
     */
    @Deprecated
    public HttpHandler(HttpListener listener) {
        this.listener = listener;
    }

    public HttpHandler(Context context, HttpListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == DATA_RESULT) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String result = bundle.getString("result");
                if (listener != null) {
                    if (context == null) {
                        context = DataCenter.getInstance().getCurrentActivity();
                    }
                    if (StringUtil.isStringEmpty(result)) {
                        listener.onHttpFailure("-1", getXianyugameNetError(context));
                    } else {
                        try {
                            // The body is parsed twice: into BaseResBean for the code, message and
                            // success flag, and as a JSONObject passed to the success callback.
                            BaseResBean baseBean = GsonUtil.parseJsonWithGson(result,BaseResBean.class);
                            if (baseBean != null) {
                                String msgbean = baseBean.getMsg();
                                if (StringUtil.isStringEmpty(msgbean)) {
                                    // A blank server message is replaced by the network error
                                    // text, so the callbacks get a readable message.
                                    msgbean = getXianyugameNetError(context);
                                }
                                if (baseBean.isSuc()) {
                                    JSONObject jsonObj = new JSONObject(result);
                                    listener.onHttpSuccess(baseBean.getCode(), jsonObj, msgbean);
                                } else {
                                    listener.onHttpFailure(baseBean.getCode(), msgbean);
                                }
                            } else {
                                listener.onHttpFailure("-1", getXianyugameNetError(context));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("BaseHttpTask_url=" + e.toString());
                            // Also reached when onHttpSuccess itself throws, such as a
                            // JSONException from a subclass, since that call is inside the try.
                            listener.onHttpException(e.toString());
                        }
                    }
                    listener.onHttpFinish();
                }else{
                    Logger.e("HttpListener is null.");
                }
            }else{
                Logger.e("HttpListener is null.");
            }
        } else {
            Logger.e("HttpHandler 未知状态码.");
        }
    }

    /**
     * Uses the resource text when a context is available, otherwise the built-in Chinese fallback.
     * A failed resource lookup also falls back.
     */
    private String getXianyugameNetError(Context context) {
        String NetWorkExceptionTip = "网络异常，请稍后重试！";
        try {
            if (context != null) {
                NetWorkExceptionTip = ResourceUtils.getValueStringByResId(context, "xt_love_net_error");
            }
        } catch (Exception e) {
            Logger.e("getXianyugameNetError : " + e.toString());
        }
        return NetWorkExceptionTip;
    }

}
