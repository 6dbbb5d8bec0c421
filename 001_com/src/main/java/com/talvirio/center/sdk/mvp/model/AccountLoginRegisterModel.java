/*
 * Builds parameter maps for registration, code sending, and account, phone-code, quick and token
 * logins, then posts them through HttpUtils and leaves every response to the caller's
 * HttpListener. Each map carries a method entry from Api.getMethodName. After a login succeeds,
 * mobileLoginSucHandle or saveGlobalData stores the user in DataCenter and tells XoCore unless
 * told not to. It then refreshes the cached token and writes the two preferences used for
 * automatic login and the last-used account.
 */
package com.talvirio.center.sdk.mvp.model;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountLoginRegisterModel {

    /**
     * Posts a registration with the account and password as given; doRegister builds the same
     * request.
     */
    public void onRegister(String account, String password, HttpListener listener) {
        String method = Api.REG;
        Map<String, String> param = new HashMap<>(16);
        param.put("account", account);
        param.put("password", password);
        param.put("method", Api.getMethodName(Api.REG));
        HttpUtils.post(method, param, listener);
    }

    public void onSendCode(String mobile, HttpListener listener) {
        String method = Api.SEND_PHONE_CODE;
        // 构建参数
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", mobile);
        param.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
        // Area and language codes are constants, identical in every phone request of this class.
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        HttpUtils.post(method, param, listener);
    }

    public void onMobileLogin(String mobile, String vcode, HttpListener listener) {
        Map<String, String> param = new HashMap<>(16);
        String method = Api.LOGIN_PHONE;
        param.put("mobile", mobile);
        param.put("vcode", vcode);
        param.put("method", Api.getMethodName(method));
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        HttpUtils.post(method, param, listener);
    }

    /**
     * Logs in with a phone picked from an account list. Mark is sent as xyid, and data is a JSON
     * object whose type field decides where the vcode comes from.
     */
    public void onMobileListLogin(String mark, String data, String mobile, HttpListener listener) {
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", mobile);
        param.put("method", Api.getMethodName(Api.LOGIN_PHONE));
        param.put("xyid", mark);
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        try {
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.optString("type");
            if ("PHONE_VERIFY_SHANYAN".equals(key)) {
                // For this type the vcode is the first 32 characters of flashToken. A shorter
                // value throws, and the catch below absorbs it, so the request goes out without a
                // vcode.
                String vCode = jsonObject.optString("flashToken").substring(0, 32);
                param.put("vcode", vCode);
            } else if ("PHONE_VERIFY_CODE".equals(key)) {
                String vCode = jsonObject.optString("vcode");
                param.put("vcode", vCode);
            }
        } catch (Exception e) {
            // Malformed data JSON also leaves vcode unset, as does an unrecognised type; the post
            // below runs either way.
            e.printStackTrace();
        }
        HttpUtils.post(Api.LOGIN_PHONE, param, listener);
    }

    public void login(String account, String pwd, HttpListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("account", account);
        param.put("password", pwd);
        param.put("method", Api.getMethodName(Api.LOGIN));
        HttpUtils.post(Api.LOGIN, param, listener);
    }

    public void onQuickLogin(HttpListener listener) {
        String method = Api.QUICK_LOGIN;
        Map<String, String> param = new HashMap<>(16);
        param.put("method", Api.getMethodName(method));
        HttpUtils.post(method, param, listener);
    }

    public void doRegister(String account, String password, HttpListener listener) {
        String method = Api.REG;
        Map<String, String> param = new HashMap<>(16);
        param.put("account", account);
        param.put("password", password);
        param.put("method", Api.getMethodName(Api.REG));
        HttpUtils.post(method, param, listener);
    }

    /**
     * Sends a stored token and xyid for verification in place of a password.
     */
    public void onTokenLogin(String token, String xyid, HttpListener listener) {
        String method = Api.TOKEN_VERIFY;
        // 构建参数
        Map<String, String> param = new HashMap<>(16);
        param.put("token", token);
        param.put("xyid", xyid);
        param.put("method", Api.getMethodName(method));
        HttpUtils.post(method, param, listener);
    }

    /**
     * Marks DataCenter as logged in first, so the flag stays set even if a later step throws. It
     * then parses dataJson into a UserBean, tags it with the login type's value, remembers the
     * phone in the account cache and saves global state with XoCore notified.
     */
    public void mobileLoginSucHandle(JSONObject dataJson, EnumType.UCTaskType loginType, String account, EnumType.Cache cacheType) throws Exception {
        DataCenter.getInstance().setLogined(true);
        UserBean userDetail = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
        userDetail.setType(loginType.getValue());
        Logger.e("保存手机号 : " + account);
        AccountCacheUtil.saveUserPhone(account);
        saveGlobalData(userDetail, account, cacheType);
    }

    /**
     * Overload that always notifies XoCore of the login.
     */
    public void saveGlobalData(UserBean bean, String account, EnumType.Cache cacheType) {
        saveGlobalData(bean, account, cacheType, true);
    }

    public void saveGlobalData(UserBean bean, String account, EnumType.Cache cacheType, boolean xoLoginSuc) {
        // A reply without an account name takes the one the user logged in with, so the cache keys
        // below use a consistent account.
        if (StringUtil.isStringEmpty(bean.getAccount())) {
            bean.setAccount(account);
        }

        DataCenter.getInstance().setCurrUserBean(bean);
        if (xoLoginSuc) {
            // Passing false stores the user without raising the SDK login-success event.
            XoCore.getInstance().onSdkLoginSuc(bean);
        }

        // 缓存用户名+token
        String token = AccountCacheUtil.getTokenByAccount(account);
        // Writes the token and xyid only when no token is cached for this account or the cached
        // one differs.
        if (TextUtils.isEmpty(token) || !TextUtils.equals(bean.getToken(), token)) {
            AccountCacheUtil.saveUserTokenAndXyid(account, bean.getToken(), bean.getXyid());
        }
        String typeStr = cacheType.getValue();
        // Example: cacheType value T, account user1, xyid 42 and token abc give automatic_login
        // "T&user1&42&abc" and login_account_curve "user1&T". ChangePasswordModel splits the first
        // value on & and reads index 1 as the account.
        String automaticLoginStr = typeStr + "&" + account + "&" + bean.getXyid() + "&" + bean.getToken();
        String loginAccountCurveStr = account + "&" + typeStr;
        Logger.d("saveGlobalData[ typeStr=" + typeStr + "; showAccount = " + loginAccountCurveStr + "]");
        // Both values are written through the activity held by DataCenter, not through a passed
        // context.
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "automatic_login", automaticLoginStr);
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve", loginAccountCurveStr);
    }

}
