/*
 * Posts an account verification request and reports the outcome in one of two ways: a successful
 * reply calls the caller's VerifyListener, while a failure reported through onHttpFailure is shown
 * to the user as a short toast and the listener is not called. Known failure codes are turned into
 * localized strings before the toast is shown, and any other code keeps the server's message.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

import java.util.Map;

import org.json.JSONObject;

public class AccountVerifyTask implements BaseTask {
    /**
     * Failure codes from the server that get their own localized message in onHttpFailure; every
     * other code falls through to the server text.
     */
    private static final String NOT_EXIT = "0";
    private static final String NOT_BIND = "2";
    private static final String NOT_MATCH = "3";
    private final Context mContext;
    private final String url;
    private final Map<String, String> params;
    private final VerifyListener verifyListener;

    public AccountVerifyTask(Context context, String url, Map<String, String> params, VerifyListener listener) {
        mContext = context;
        this.url = url;
        this.params = params;
        verifyListener = listener;

    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String message) {

                verifyListener.onSuccess();
            }

            @Override
            public void onHttpFailure(String code, String message) {
                String msg = message;

                // An empty code becomes "-1", which matches no case below, so the switch only sees
                // non-empty codes and the server message is kept.
                if (StringUtil.isStringEmpty(code)) {
                    code = "-1";
                }
                switch (code) {
                    case NOT_EXIT:
                        msg =ResourceUtils.getValueStringByResId(mContext,"xianyugame_main_recover_not_exit") ;

                        break;
                    case NOT_BIND:
                        msg =ResourceUtils.getValueStringByResId(mContext,"xianyugame_main_recover_not_bind") ;

                        break;
                    case NOT_MATCH:
                        msg = ResourceUtils.getValueStringByResId(mContext,"xianyugame_main_recover_not_match") ;

                        break;
                    default:
                        break;
                }

                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            }

        });
    }


    /**
     * 回调接口
     */
    public interface VerifyListener {
        void onSuccess();
    }
}
