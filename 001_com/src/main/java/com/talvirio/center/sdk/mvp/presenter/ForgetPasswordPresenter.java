/*
 * Drives the forgotten-password flow: checking that an account and phone are bound together,
 * sending a code to the phone, and resetting the password with account, phone and code. Each step
 * first reads its inputs from the view and stops without any view callback when
 * ValidateUtils.checkMobile rejects the phone. Server replies arrive through HttpListener
 * callbacks, and only the binding check maps specific failure codes to view methods.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.model.ForgetPasswordModel;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPasswordPresenter implements IForgetPassword.Presenter{
    /**
     * Failure codes that the binding check turns into dedicated view callbacks; for example, code
     * "2" calls notBind().
     */
    private static final String NOT_EXIT = "0";
    private static final String NOT_BIND = "2";
    private static final String NOT_MATCH = "3";

    private final IForgetPassword.View mView;
    private final ForgetPasswordModel model;

    public ForgetPasswordPresenter(IForgetPassword.View view) {
        this.mView = view;
        model = new ForgetPasswordModel();
    }

    /**
     * 账号和手机绑定关系验证
     */
    public void onVerifyAccountBindMobile() {
        String account = mView.getAccount();
        String mobile = mView.getMobile();
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }
        // Success and the three known failure codes reach the view; other failures get the base
        // HttpListener handling.
        model.onVerifyAccountBindMobile(account, mobile, new HttpListener() {
            // The empty body replaces the base onHttpStart for this request.
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                mView.onVerifySuccess();
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                if (NOT_EXIT.equals(code)) {
                    mView.notExit();
                } else if (NOT_BIND.equals(code)) {
                    mView.notBind();
                } else if (NOT_MATCH.equals(code)) {
                    mView.notMatch();
                } else {
                    super.onHttpFailure(code, errorMsg);
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode() {
        String mobile = mView.getMobile();
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }
        model.sendVerificationCode(mobile, new HttpListener() {
            @Override
            public void onHttpStart() {
            }

            // A successful send takes no action here, and the view is not notified.
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {

            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
            }
        });
    }

    /**
     * 点击验证并重置密码
     */
    public void onRetrievePassword() {
        // The account and code are not checked locally; only the phone format gates this request.
        String account = mView.getAccount();
        String mobile = mView.getMobile();
        String code = mView.getCode();
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }
        model.onRetrievePassword(mobile, account, code, new HttpListener() {
            @Override
            public void onHttpSuccess(String httpCode, JSONObject json, String msg) throws JSONException {
                mView.onRetrieveSuccess();
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
            }
        });
    }
}
