/*
 * Submits a password change with a code for the signed-in user. On success it keeps the local
 * copies of the token in step with the new one the server returns. The refresh listener fires
 * first, then the token goes into the account cache, the current UserBean and the automatic_login
 * preference written by AccountLoginRegisterModel.saveGlobalData. A failure or an exception shows
 * the same modified-fail toast.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordModel extends BaseUserModel implements IChangePassword.Model {


    @Override
    public void changePassword(final Activity activity, String code, String pwd, final UCRefreshListener listener) {
        String method = Api.ON_UPDATA_PWD;
        final String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();

        // An empty token shows the re-login dialog from BaseUserModel and sends nothing.
        if (!isValidateToken(activity, token)) {
            return;
        }

        Map<String, String> param = new HashMap<>(16);
        param.put("newPassword", pwd);
        param.put("userId", xyid);
        param.put("token", token);
        param.put("vcode", code);
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        param.put("method", Api.getMethodName(method));
        HttpUtils.post(activity, method, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                if (listener != null) {
                    Logger.d("--onRefreshUI--");
                    // The UI refresh runs before the token update, so it happens even if the steps
                    // below throw.
                    listener.onRefreshUi();
                }
                //本地数据更新token
                try {
                    // A reply without a data object leaves object null. The exception that follows
                    // is caught below, and the old token stays cached.
                    JSONObject object = json.optJSONObject("data");
                    String newToken = object.optString("token");
                    //缓存数据, under the key the login cached it: the phone for a phone login
                    String aLogin = Ut.getStringParam(activity, "automatic_login", "");
                    // The cache key is field 1 of automatic_login, so "T&user1&42&old" gives
                    // user1; an empty preference falls back to DataCenter's account.
                    AccountCacheUtil.saveUserTokenAndXyid(TextUtils.isEmpty(aLogin) ? DataCenter.getInstance().getAccount()
                            : aLogin.split("&")[1], newToken, xyid);
                    UserBean bean = DataCenter.getInstance().getCurrUserBean();
                    bean.setToken(newToken);
                    DataCenter.getInstance().setCurrUserBean(bean);
                    //自动登录Cache更新
                    if (!TextUtils.isEmpty(aLogin)) {
                        String[] data = aLogin.split("&");
                        // Keeps fields 0 and 1 and sets the current xyid and the new token, so
                        // "T&user1&42&old" becomes "T&user1&42&new".
                        String newData = data[0] + "&" + data[1] + "&" + xyid + "&" + newToken;
                        Ut.setStringParam(DataCenter.getInstance().getActivity(), "automatic_login",
                                newData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                // The base handling runs first and then a generic failure toast; onHttpException
                // below does the same.
                super.onHttpFailure(code, msg);
                ShowUt.makeToast(activity, ResourceUtils.getValueStringByResId(activity, "xt_love_modified_fail"));
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                ShowUt.makeToast(activity, ResourceUtils.getValueStringByResId(activity, "xt_love_modified_fail"));
            }
        });
    }



}
