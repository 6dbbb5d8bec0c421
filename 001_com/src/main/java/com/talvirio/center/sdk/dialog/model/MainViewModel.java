/*
 * Assembles request parameter maps for the user center's send-code, register, password or token
 * login, quick login and phone login calls, and posts them through HttpUtils. Phone-code login
 * runs in stages. onMobileLogin shows a code-entry dialog, and its callback posts the code through
 * getXyidFromPhoneList. doHandlePhoneListRes then either forwards the result or, when the server
 * returns a phone list, opens a selection dialog that is handed this object as its
 * PhoneLinkListener, whose phoneLinkLogin repeats the login with an xyid. After a login succeeds,
 * mobileLoginSucHandle and saveGlobalData write the user into DataCenter, the account cache and
 * the stored auto-login strings. The class keeps no instance fields; shared state lives in the
 * DataCenter singleton and the caches.
 */
package com.talvirio.center.sdk.dialog.model;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.modelListener.IMainViewModelListener;
import com.talvirio.center.sdk.dialog.usercenter.PhoneCodeVerifyDialog;
import com.talvirio.center.sdk.dialog.usercenter.PhoneListDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.PhoneLinkListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel implements IMainViewModelListener, PhoneLinkListener {

    /**
     * 发送手机号验证码
     */
    @Override
    public void onSendVcode(String phoneNumber, HttpListener listener) {
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> bodyParam = new HashMap<>(16);
        bodyParam.put("mobile", phoneNumber);
        // The method field is derived from the same URL constant the request is posted to, as in
        // every request this class builds, so the two cannot drift apart.
        bodyParam.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
        HttpUtils.post(url, bodyParam, listener);
    }


    /**
     * 注册
     */
    @Override
    public void doRegister(String account, String password, HttpListener listener) {
        String url = Api.REG;
        Map<String, String> bodyParam = new HashMap<>(16);
        bodyParam.put("account", account);
        bodyParam.put("password", password);
        bodyParam.put("method", Api.getMethodName(Api.REG));
        HttpUtils.post(url, bodyParam, listener);
    }

    /**
     * 用户名登录 （密码登录或者token登录均调用此方法）
     *
     * @param isPwdLogin true 密码登录 ；false token登录
     * @param account    账号
     * @param password   password
     * @param token      token
     * @param xyid       xyid
     * @param listener   listener
     */
    @Override
    public void onAccountLogin(final boolean isPwdLogin, String account, String password, String token, String xyid,
                               HttpListener listener) {

        Map<String, String> bodyParam = new HashMap<>(16);
        // isPwdLogin picks both endpoint and parameters: true sends account and password to
        // Api.LOGIN, false sends token and xyid to Api.TOKEN_VERIFY, and the other pair is never
        // put into the map.
        String url = isPwdLogin ? Api.LOGIN : Api.TOKEN_VERIFY;
        if (isPwdLogin) {
            bodyParam.put("account", account);
            bodyParam.put("password", password);
        } else {
            bodyParam.put("token", token);
            bodyParam.put("xyid", xyid);
        }
        bodyParam.put("method", Api.getMethodName(url));
        HttpUtils.post(url, bodyParam, listener);
    }

    /**
     * 快速登录
     *
     * @param listener listener
     */
    @Override
    public void onQuickLogin(HttpListener listener) {
        String url = Api.QUICK_LOGIN;
        Map<String, String> bodyParam = new HashMap<>(16);
        // Quick login carries no user parameters, only the method name.
        bodyParam.put("method", Api.getMethodName(url));
        HttpUtils.post(url, bodyParam, listener);
    }

    /**
     * 手机验证码登录
     *
     * @param ucTaskType      业务类型 LOGIN 登录
     * @param phoneNumber     手机号
     * @param token           token
     * @param xyid            xyid
     * @param loginReslistener loginReslistener
     */
    @Override
    public void onMobileLogin(EnumType.UCTaskType ucTaskType, final String phoneNumber, String token, String xyid,
                              final HttpListener loginReslistener) {
        // 手机号验证码登录
        if (ucTaskType == EnumType.UCTaskType.LOGIN) {
            final String loginPhoneNumberUrl = Api.LOGIN_PHONE;
            // Prefers the proxy activity as the dialog host, falling back to the main activity
            // when there is no proxy activity or DataCenter has no resources; doHandlePhoneListRes
            // repeats the same rule.
            Activity activityContext = DataCenter.getInstance().getProxyActivity();
            if (activityContext == null || DataCenter.getInstance().getResources() == null) {
                activityContext = DataCenter.getInstance().getActivity();
            }
            // 弹出验证码输入弹窗
            new PhoneCodeVerifyDialog(activityContext, phoneNumber, Api.SEND_PHONE_CODE,
                    new PhoneVerifyListener() {
                        @Override
                        public void doPhoneCodeLogin(String vcode) {
                            Map<String, String> bodyParam = new HashMap<>(16);
                            bodyParam.put("mobile", phoneNumber);
                            bodyParam.put("vcode", vcode);
                            bodyParam.put("method", Api.getMethodName(loginPhoneNumberUrl));
                            // Area and language codes are fixed values, the same ones
                            // phoneLinkLogin sends.
                            bodyParam.put("areaCode", "86");
                            bodyParam.put("languageCode", "zh");
                            // Rather than posting straight to the caller's listener, the request
                            // goes through getXyidFromPhoneList so that a phone-list answer can be
                            // intercepted.
                            getXyidFromPhoneList(phoneNumber, vcode, loginPhoneNumberUrl, bodyParam,
                                    loginReslistener);
                        }
                    }
            ).show();
        } else if (ucTaskType == EnumType.UCTaskType.TOKEN_LOGIN) {
            // Token login ignores phoneNumber and sends the same token, xyid and endpoint as a
            // non-password onAccountLogin.
            Map<String, String> bodyParam = new HashMap<>(16);
            String url = Api.TOKEN_VERIFY;
            bodyParam.put("token", token);
            bodyParam.put("xyid", xyid);
            bodyParam.put("method", Api.getMethodName(url));
            HttpUtils.post(url, bodyParam, loginReslistener);
        } else {
            // Any other task type only logs, and loginReslistener receives no callback at all, not
            // even onHttpFinish.
            Logger.e("手机号登录类型未知，url未知");
        }
    }

    /**
     * 提交手机验证码登录，并处理可能返回的手机号列表
     *
     * @param phoneNumber      手机号
     * @param vCode            vcode
     * @param url              url
     * @param bodyParam        bodyParam
     * @param loginReslistener loginReslistener
     */
    private void getXyidFromPhoneList(final String phoneNumber, final String vCode, final String url,
                                      Map<String, String> bodyParam, final HttpListener loginReslistener) {
        // Wraps loginReslistener. Start, failure, exception and finish pass straight through when
        // it is non-null, while success is routed to doHandlePhoneListRes.
        HttpUtils.post(url, bodyParam, new HttpListener() {

            @Override
            public void onHttpStart() {
                if (loginReslistener != null) {
                    loginReslistener.onHttpStart();
                }
            }

            @Override
            public void onHttpSuccess(String retCode, JSONObject retData, String retMsg) throws JSONException {
                // Records how this login was verified. The type and vcode keys are what
                // phoneLinkLogin reads in its PHONE_VERIFY_CODE branch to resend the same code.
                JSONObject extensionObj = new JSONObject();
                extensionObj.put("type", "PHONE_VERIFY_CODE");
                extensionObj.put("vcode", vCode);
                doHandlePhoneListRes(url, retCode, retData, retMsg, phoneNumber, extensionObj, loginReslistener);
            }

            @Override
            public void onHttpFailure(String retCode, String retMsg) {
                if (loginReslistener != null) {
                    loginReslistener.onHttpFailure(retCode, retMsg);
                }
            }

            @Override
            public void onHttpException(String exceptionMsg) {
                if (loginReslistener != null) {
                    loginReslistener.onHttpException(exceptionMsg);
                }
            }

            @Override
            public void onHttpFinish() {
                if (loginReslistener != null) {
                    loginReslistener.onHttpFinish();
                }
            }
        });
    }

    @Override
    public void phoneLinkLogin(String loginUrl, String phoneNumber, String xyid, JSONObject extensionJsonObj,
                               HttpListener loginReslistener) {
        String url = Api.LOGIN_PHONE;
        // Resends the phone login with the chosen xyid added, reusing the verification carried in
        // extensionJsonObj.
        Map<String, String> bodyParam = new HashMap<>(16);
        bodyParam.put("mobile", phoneNumber);
        bodyParam.put("method", Api.getMethodName(url));
        bodyParam.put("xyid", xyid);
        bodyParam.put("areaCode", "86");
        bodyParam.put("languageCode", "zh");
        // With a null extension object, or a type other than the two handled, the request goes out
        // with no vcode.
        if (extensionJsonObj != null) {
            String type = extensionJsonObj.optString("type");
            if ("PHONE_VERIFY_SHANYAN".equals(type)) {

                String flashToken = extensionJsonObj.optString("flashToken");
                // Only the first 32 characters of flashToken are sent, so it must be at least 32
                // long or substring throws StringIndexOutOfBoundsException; a 40-character token
                // is cut to its first 32.
                bodyParam.put("vcode", flashToken.substring(0, 32));
            } else if ("PHONE_VERIFY_CODE".equals(type)) {

                String vcode = extensionJsonObj.optString("vcode");
                bodyParam.put("vcode", vcode);
            }
        }
        HttpUtils.post(url, bodyParam, loginReslistener);
    }

    // 手机号登录返回手机号列表时，需要弹窗选择手机号
    public void doHandlePhoneListRes(String loginUrl, String retCode, JSONObject retData, String retMsg,
                                     String phoneNumber, JSONObject extensionJsonObj, HttpListener loginReslistener)
            throws JSONException {
        // code 为 2 时返回的是手机号列表
        if (Consts.REQ_SUC_2.equals(retCode) && retData != null) {
            // Only a REQ_SUC_2 code with non-null retData reaches here. Any other code, including
            // ordinary success, falls through to onHttpSuccess below unchanged.
            JSONObject data = retData.optJSONObject("data");
            if (data != null) {
                JSONArray phoneListJsonArray = data.optJSONArray("phoneList");
                Activity activityContext = DataCenter.getInstance().getProxyActivity();
                if (activityContext == null || DataCenter.getInstance().getResources() == null) {
                    activityContext = DataCenter.getInstance().getActivity();
                }
                // 弹出手机号列表弹窗
                new PhoneListDialog(activityContext, phoneListJsonArray, phoneNumber, loginUrl, extensionJsonObj,
                        MainViewModel.this, loginReslistener)
                        .show();
                return;
            } else {
                // A phone-list code without a data object is reported as an exception. If
                // loginReslistener is null nothing happens, since the fall-through below also
                // checks for null.
                if (loginReslistener != null) {
                    loginReslistener.onHttpException("data is null");
                    return;
                }
            }
        }
        if (loginReslistener != null) {
            loginReslistener.onHttpSuccess(retCode, retData, retMsg);
        }
    }

    /**
     * 处理手机号登录的返回结果。
     *
     * @param datajo        data
     * @param taskType      业务类型
     * @param phoneNumber   手机号
     * @param platformEnum  缓存的登录类型
     */
    public void mobileLoginSucHandle(JSONObject datajo, EnumType.UCTaskType taskType, String phoneNumber,
                                     EnumType.Cache platformEnum) throws Exception {
        // 更新登录状态
        DataCenter.getInstance().setLogined(true);

        // 获取用户信息
        UserBean userBean = GsonUtil.parseJsonWithGson(datajo.toString(), UserBean.class);
        // The bean parsed from datajo is stamped with the task type's value. DataCenter has
        // already been marked as logged in before the parse.
        userBean.setType(taskType.getValue());

        Logger.e("保存手机号 : " + phoneNumber);
        // 保存手机号
        AccountCacheUtil.saveUserPhone(phoneNumber);
        // The phone number serves as the account for saveGlobalData, and fills the user's account
        // when the server data has none.
        saveGlobalData(userBean, phoneNumber, platformEnum);
    }

    /**
     * Stores user as the current user, notifies the core of the login, refreshes the cached token
     * for account, and writes the auto-login and last-account strings. When the user's own account
     * is empty, account is copied into it first.
     */
    public void saveGlobalData(UserBean user, String account, EnumType.Cache loginTypeEnum) {
        if (StringUtil.isStringEmpty(user.getAccount())) {
            user.setAccount(account);
        }

        // 保存当前用户并通知登录成功
        DataCenter.getInstance().setCurrUserBean(user);
        XoCore.getInstance().onSdkLoginSuc(user);

        // The token and xyid pair is rewritten only when no token is cached for the account or the
        // cached one differs, so a repeat login with an unchanged token writes nothing.
        String cachedToken = AccountCacheUtil.getTokenByAccount(account);
        if (TextUtils.isEmpty(cachedToken)
                || !TextUtils.equals(user.getToken(), cachedToken)) {
            AccountCacheUtil.saveUserTokenAndXyid(account, user.getToken(), user.getXyid());
        }

        // 保存登录类型、账号、xyid、token，作为自动登录依据
        String typeStr = loginTypeEnum.getValue();
        // Fields are joined with '&'. For type T, account a, xyid x and token k, autoValue is
        // T&a&x&k and showAccount is a&T.
        String autoValue = typeStr + "&" + account + "&" + user.getXyid() + "&" + user.getToken();
        String showAccount = account + "&" + typeStr;

        // The log line masks the token as *** instead of printing autoValue.
        Logger.d("saveGlobalData[ typeStr=" + typeStr + "; loginAccount = " + typeStr + "&" + account + "&"
                + user.getXyid() + "&***" + "; showAccount = " + showAccount + "]");
        // Both strings are written against the main activity from DataCenter, not the proxy
        // activity used for dialogs.
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "automatic_login",
                autoValue);
        // 保存最近登录的账号
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve",
                showAccount);

    }

}
