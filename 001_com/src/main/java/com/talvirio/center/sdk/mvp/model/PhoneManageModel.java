/*
 * Sends the logged-in user's phone-binding and original-phone verification requests. Both methods
 * read the user id and token from DataCenter, stop early when isValidateToken rejects the token,
 * and build a form map with fixed area code "86" and language "zh". They post it through HttpUtils
 * and report the result to a UCRefreshListener. A successful bind also updates the cached UserBean
 * before the listener refreshes the UI.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号 Model
 */
public class PhoneManageModel extends BaseUserModel implements IPhoneManage.Model {


    /**
     * 绑定手机号
     *
     * @param activity
     * @param phone    手机号码
     * @param vcode    验证码
     * @param url      请求地址
     * @param offCode  原手机号验证码，为空时直接绑定
     * @param listener
     */
    @Override
    public void bindPhone(final Activity activity, final String phone, String vcode, String url, String offCode, final UCRefreshListener listener) {
        final String mUserId = DataCenter.getInstance().getXyid();
        final String token = DataCenter.getInstance().getToken();
        // When the token check fails the method returns at once, and the listener is never called.
        if (!isValidateToken(activity, token)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("userId", mUserId);
        map.put("token", token);
        map.put("areaCode", "86");
        map.put("languageCode", "zh");
        // The server method name is taken from the request URL, so the same code serves whichever
        // bind URL the caller passes.
        map.put("method", Api.getMethodName(url));
        // An empty offCode means a first bind, which sends the number as "mobile" with "vcode".
        // Otherwise it is a change: the new number goes as "onMobile" with its code as "onCode",
        // plus "offCode" for the old number.
        if (StringUtil.isStringEmpty(offCode)) {
            map.put("mobile", phone);
            map.put("vcode", vcode);
        } else {
            map.put("onMobile", phone);
            map.put("offCode", offCode);
            map.put("onCode", vcode);
        }

        HttpUtils.post(activity, url, map, new HttpListener() {

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null) {
                    // Keeps the first three characters and everything from index 9, so
                    // "13812345678" becomes "138******78". The phone must be at least 9 characters
                    // long.
                    userBean.setMobile(phone.substring(0, 3) + "******" + phone.substring(9));
                    userBean.setBindMobile(DataCenter.getInstance().getTRUE());
                    // The bean is written back so that later reads from DataCenter see the masked
                    // number and the bound flag.
                    DataCenter.getInstance().setCurrUserBean(userBean);
                }

                Logger.d("--onRefreshUI--");
                listener.onRefreshUi();
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                // Default handling runs first. Both the failure path and the exception path then
                // end in listener.onFailure.
                super.onHttpFailure(code, errorMsg);
                listener.onFailure(errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                listener.onFailure(errorMsg);
            }
        });
    }

    /**
     * 验证原手机号
     */
    @Override
    public void verifyBindPhone(final Activity activity, final String vcode, final UCRefreshListener ucRefreshListener) {
        final String mUserId = DataCenter.getInstance().getXyid();
        final String token = DataCenter.getInstance().getToken();
        if (!isValidateToken(activity, token)) {
            return;
        }
        String url = Api.CODE_CHECK;
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("userId", mUserId);
        map.put("token", token);
        map.put("vcode", vcode);
        map.put("areaCode", "86");
        map.put("languageCode", "zh");
        map.put("method", Api.getMethodName(url));
        // Only success is overridden here, so failures get the default HttpListener handling and
        // the listener hears nothing of them.
        HttpUtils.post(activity, url, map, new HttpListener() {

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                // A null listener is allowed; the request is still sent.
                if (ucRefreshListener != null) {
                    Logger.d("--onRefreshUI--");
                    ucRefreshListener.onRefreshUi();
                }
            }
        });
    }
}
