/*
 * Handles phone-number login: it sends a verification code, then logs in with the phone and code,
 * and logs a tracking event at each outcome. Creating the presenter logs a phone-login screen
 * event. The login reply takes one of two paths by its code: Consts.REQ_SUC_2 hands the view the
 * reply's phoneList to choose from, while other success codes carry user data that the model
 * stores as a phone-type login. An invalid phone number stops each action before any request.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 */

public class MobileLoginPresenter implements IMobileLogin.Presenter {
    private final IMobileLogin.View mView;
    private final AccountLoginRegisterModel model;

    public MobileLoginPresenter(IMobileLogin.View view) {
        this.mView = view;
        model = new AccountLoginRegisterModel();
        // Logged once per presenter instance, so recreating the presenter logs the screen again.
        UploadTrackSdk.logShowPhoneLoginEvent();
    }

    /**
     * 发送验证码
     */
    @Override
    public void onSendCode() {
        final String phone = mView.getPhoneNumber();
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }

        model.onSendCode(phone, new HttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                UploadTrackSdk.logSendCodeEvent(true, "成功");
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                // Only server failures call onSendCodeFailure; an exception logs the tracking
                // event but leaves the view alone.
                mView.onSendCodeFailure();
                UploadTrackSdk.logSendCodeEvent(false, errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                UploadTrackSdk.logSendCodeEvent(false, errorMsg);
            }
        });
    }

    /**
     * 手机号码和验证码登录
     */
    @Override
    public void doPhoneCodeLogin() {
        final String mobile = mView.getPhoneNumber();
        final String vcode = mView.getCode();
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        model.onMobileLogin(mobile, vcode, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                if (json == null) {
                    // A null reply body is treated as a failure before any field is read.
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // This object, e.g. {"type":"PHONE_VERIFY_CODE","vcode":"1234"}, is passed to the
                // view as a string together with the phone list and the mobile number.
                JSONObject mobileObj = new JSONObject();
                mobileObj.put("type", "PHONE_VERIFY_CODE");
                mobileObj.put("vcode", vcode);
                // REQ_SUC_2 selects the list path; any other code that reaches onHttpSuccess takes
                // the direct login path.
                if (Consts.REQ_SUC_2.equals(code)) {
                    JSONObject jsonObject = json.optJSONObject("data");
                    if (jsonObject != null) {
                        // The success event is logged only once the data is there, so a failed
                        // attempt logs the failure event alone.
                        UploadTrackSdk.logPhoneLoginEvent(true, "成功");
                        JSONArray mobileArray = jsonObject.optJSONArray("phoneList");
                        mView.onMobileAccountList(mobileObj.toString(), mobileArray.toString(), mobile);

                    } else {
                        // Missing data on the list path goes through the overridden
                        // onHttpException, so the tracking event records "data is null" as a
                        // failed login.
                        onHttpException("data is null");
                    }

                } else {
                    JSONObject jsonObject = json.optJSONObject("data");
                    if (jsonObject != null) {
                        try {
                            model.mobileLoginSucHandle(jsonObject, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                            UploadTrackSdk.logPhoneLoginEvent(true, "成功");
                            mView.onLoginSuccess();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while storing the login is reported as a server failure
                            // with code "-1", which also logs the failed login event.
                            onHttpFailure("-1", "server exception");
                        }
                    } else {
                        onHttpFailure("-1", "server exception");
                    }
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                UploadTrackSdk.logPhoneLoginEvent(false, errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                UploadTrackSdk.logPhoneLoginEvent(false, errorMsg);
            }
        });
    }


}
