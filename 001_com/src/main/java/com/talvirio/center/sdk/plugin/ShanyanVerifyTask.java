/*
 * Runs the one-tap phone login by opening the ShanyanManager auth page and turning its callbacks
 * into PhoneVerifyListener calls. When the page returns a successful login code, ShanyanLoginTask
 * sends the token to the game server. quickLoginSuccess then reads the reply and either logs in
 * directly through AccountLoginRegisterModel or, for a multi-account reply, opens
 * MobileAccountListActivity. Failures along the way end in quickLoginFail. Its two flags differ by
 * where the flow stopped: after a token was issued, on init failure, or on any other code.
 */
package com.talvirio.center.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileAccountListActivity;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.task.ShanyanLoginTask;
import com.talvirio.common.logic.ui.ShowUt;
import com.selromex.shanyan.ConfigEnum;
import com.selromex.shanyan.ShanyanConsts;
import com.selromex.shanyan.ShanyanListener;
import com.selromex.shanyan.ShanyanManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanyanVerifyTask {
    // 当前使用闪验配置项
    private static final ConfigEnum CONFIG_ENUM = ConfigEnum.CONFIG_A;

    /**
     * 闪验登录
     */
    public static void quickLogin(final Activity activity, final PhoneVerifyListener verifyListener) {
        ShanyanManager.getInstance().openLoginAuth(activity, DataCenter.getInstance().isXianyuSdk(), CONFIG_ENUM, new ShanyanListener() {
            @Override
            public void onOpenLogin(boolean result, String message) {
                // Reports only whether the auth page opened; the login outcome arrives separately
                // through onShanyanResult.
                verifyListener.showShanyan(result, message);
            }

            @Override
            public void onShanyanResult(int code, boolean success, final String token, final String message) {
                // Only a successful 100 carries a token to verify with the server. 101/103 and 102
                // differ only in the second flag passed to quickLoginFail.
                switch (code) {
                    case ShanyanConsts.CODE_SUC_LOGIN:
                        if (!success) {
                            verifyListener.quickLoginFail(true, true, message);
                            break;
                        }
                        // url and token are final so the anonymous HTTP listener can pass them on
                        // to quickLoginSuccess.
                        final String url = Api.SHANYAN_QUICK_LOGIN;
                        new ShanyanLoginTask().quickLogin(url, token, new HttpListener() {
                            @Override
                            public void onHttpStart() {
                            }

                            @Override
                            public void onHttpSuccess(String httpCode, JSONObject httpJson, String des) throws JSONException {
                                verifyListener.quickLoginSuc();
                                quickLoginSuccess(url, token, httpCode, httpJson, des, verifyListener);
                            }

                            @Override
                            public void onHttpFailure(String httpCode, String des) {
                                // A transport failure is reported with the same flags as a failed
                                // successful-code result.
                                verifyListener.quickLoginFail(true, true, des);
                            }

                            @Override
                            public void onHttpException(String des) {
                                // An exception during the request is reported the same way as a
                                // transport failure.
                                verifyListener.quickLoginFail(true, true, des);
                            }
                        });
                        break;
                    // Init failure is the only case reported with the first flag false and the
                    // second true.
                    case ShanyanConsts.CODE_INIT_FAIL:
                        verifyListener.quickLoginFail(false, true, message);
                        break;
                    // Every remaining result code is reported with both flags false.
                    default:
                        verifyListener.quickLoginFail(false, false, message);
                        break;
                }
            }

            @Override
            public void onContactCustomService() {
                // Logs the contact-service tap before opening the guide dialog with the configured
                // QQ account and customer-service URL.
                WebActivityUt.doLogEvent(true);
                ShowUt.showJumpQQGuideDialog(activity, DataCenter.getInstance().getQQAccount(), WebActivityUt.getCustomerUrl());
            }
        });
    }

    /**
     * 闪验登录游戏服务器返回数据
     */
    private static void quickLoginSuccess(String url, String token, String httpCode, JSONObject httpJson, String des, final PhoneVerifyListener verifyListener) throws JSONException {
        // Any code other than REQ_FAIL enters this branch, so REQ_SUC_2 and every other
        // non-failure code are treated as accepted.
        if (!Consts.REQ_FAIL.equals(httpCode)) {
            AccountLoginRegisterModel loginRegisterModel = new AccountLoginRegisterModel();
            // extension records the fixed login type and the token; it is only passed on when the
            // multi-account list is shown.
            JSONObject extension = new JSONObject();
            extension.put("type", "PHONE_VERIFY_SHANYAN");//固定值
            extension.put("flashToken", token);

            JSONObject data = httpJson.optJSONObject("data");
            if (data != null) {
                // optString returns an empty string when mobile is absent, so mobile is never null
                // here.
                final String mobile = data.optString("mobile");
                if (Consts.REQ_SUC_2.equals(httpCode)) {// code 2表示当前手机号对应多个手机号，跳转至多个手机号手机列表
                    JSONArray mobileAccountList = data.optJSONArray("phoneList");
                    // The list is started from the current top activity, not the activity given to
                    // quickLogin. The listener is put in DataCenter before the start, since the
                    // new activity receives only the Intent extras.
                    Intent intent = new Intent(ActivityManager.getInstance().getTopActivity(), MobileAccountListActivity.class);
                    intent.putExtra("extension", extension.toString());
                    intent.putExtra("mobile_account_list", mobileAccountList.toString());
                    intent.putExtra("mobile", mobile);
                    intent.putExtra(MobileAccountListActivity.TYPE, MobileAccountListActivity.SHANYAN);
                    DataCenter.getInstance().setPhoneVerifyListener(verifyListener);
                    ActivityManager.getInstance().getTopActivity().startActivity(intent);
                } else {
                    try {
                        // Exceptions thrown while handling the login are caught here and reported
                        // as a failure carrying their text, instead of escaping into the HTTP
                        // callback.
                        loginRegisterModel.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        verifyListener.quickLoginFail(true, true, e.toString());
                    }
                }
            } else {
                // A reply without a data object cannot proceed and is reported as a failure with a
                // fixed message.
                verifyListener.quickLoginFail(true, true, "\u670d\u52a1\u5668\u6821\u9a8c\u95ea\u9a8c\uff0c\u8fd4\u56dedata\u4e3a\u7a7a\uff0c\u5df2\u4e0a\u62a5\u95ea\u9a8c\u6210\u529f");
            }

        } else {
            // The server's description is appended to a fixed message prefix.
            verifyListener.quickLoginFail(true, true, "\u670d\u52a1\u5668\u6821\u9a8c\u95ea\u9a8c\u5931\u8d25\uff1a" + des);
        }
    }
}
