/*
 * Logs in with one entry picked from the accounts tied to a phone, passing xyid, extension and
 * mobile to the model. On a reply with a data object, the model's phone-login handler stores the
 * result as a phone-type login, and the view is told of success. Failures are routed by the view's
 * source type: 0 goes to XoCore as an SDK login failure, and any other value goes to DataCenter's
 * phone-verify listener, if one is set.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机列表
 */

public class MobileAccountListPresenter implements IMobileAccountList.Presenter {
    private final AccountLoginRegisterModel model;
    private final IMobileAccountList.View mView;

    public MobileAccountListPresenter(IMobileAccountList.View view) {
        this.mView = view;
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onLogin(String xyid, String extension, final String mobile) {
        model.onMobileListLogin(xyid, extension, mobile, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    try {
                        // If mobileLoginSucHandle throws, the exception is printed and
                        // onLoginSuccess is skipped, with no failure callback.
                        model.mobileLoginSucHandle(jsonObject, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply without data goes through the overridden onHttpException, so it
                    // reports as an exception (first flag true) rather than as a failure.
                    onHttpException("server exception");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                if (mView.getSourceType() == 0) {
                    XoCore.getInstance().onSdkLoginFail(errorMsg);
                } else {
                    PhoneVerifyListener verifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    // The first quickLoginFail flag is false for server failures and true for
                    // exceptions; the second flag is false on both paths.
                    if (verifyListener != null) verifyListener.quickLoginFail(false, false, errorMsg);
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                if (mView.getSourceType() == 0) {
                    XoCore.getInstance().onSdkLoginFail(errorMsg);
                } else {
                    PhoneVerifyListener verifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if (verifyListener != null) verifyListener.quickLoginFail(true, false, errorMsg);
                }
            }
        });
    }
}
