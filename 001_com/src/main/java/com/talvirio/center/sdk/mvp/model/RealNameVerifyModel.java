/*
 * Submits the current user's real name and ID card number for verification and, on success, marks
 * the cached user as verified. The token is checked before anything is sent. On success the
 * UserBean from DataCenter gets the verified flag and is stored back, and only then is the
 * optional listener asked to refresh the UI.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名验证 Model
 */
public class RealNameVerifyModel extends BaseUserModel implements IRealNameVerify.Model {

    @Override
    public void onRealNameVerify(final Activity activity, final String realNameValue, String idCardNumber, final UCRefreshListener ucRefreshListener) {

        String url = Api.ID_VERIFY;
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // When the token check fails the method returns, and the listener is not notified.
        if (!isValidateToken(activity, token)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("idCard", idCardNumber);
        map.put("realName", realNameValue);
        map.put("userId", xyid);
        map.put("token", token);
        map.put("method", Api.getMethodName(url));
        // Only success is handled here. Failures fall to the default HttpListener behaviour, and
        // the listener is not called for them.
        HttpUtils.post(activity, url, map, new HttpListener() {

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null) {
                    // Uses DataCenter's TRUE value, the same value the phone model uses for its
                    // bound flag.
                    userBean.setVerified(DataCenter.getInstance().getTRUE());
                    DataCenter.getInstance().setCurrUserBean(userBean);
                }

                if (ucRefreshListener != null) {
                    Logger.d("--onRefreshUI--");
                    ucRefreshListener.onRefreshUi();
                }
            }
        });
    }


}
