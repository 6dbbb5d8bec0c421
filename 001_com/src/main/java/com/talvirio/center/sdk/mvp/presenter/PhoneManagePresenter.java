/*
 * Backs the phone-management screen: it sends codes to the bound phone or a new one, verifies the
 * old phone before moving to the bind page, and binds a new phone. Bind results go to the
 * change-phone listener held by DataCenter, which each callback looks up when it fires and skips
 * when none is set.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.PhoneManageModel;
import com.talvirio.center.sdk.mvp.ui.activity.center.PhoneManageActivity;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

/**
 * 手机管理
 */

public class PhoneManagePresenter {
    private final PhoneManageActivity mView;
    private final PhoneManageModel mModel;
    private final Activity activity;

    public PhoneManagePresenter(IPhoneManage.View view) {
        // The cast ties the presenter to PhoneManageActivity, and the activity read below is
        // reused for every model call.
        mView = (PhoneManageActivity) view;
        mModel = new PhoneManageModel();
        activity = mView.getActivity();
    }


    /**
     * 向已绑定手机发送验证码
     */
    public void sendCodeToBindPhone() {
        mModel.sendCodeToBindPhone(activity);
    }

    public void sendCodeToPhone(String phone) {
        mModel.sendCodeToPhone(activity, phone);
    }

    /**
     * 验证手机
     * @param vcode 验证码
     */
    public void verifyOldPhone(final String vcode) {
        mModel.verifyBindPhone(activity, vcode, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                mView.toBindPhonePage();
            }
        });
    }


    /**
     * 绑定手机
     * @param phone     手机号码
     * @param vcode     验证码
     * @param offCode   老手机验证码
     */
    public void bindPhone(final String phone, String vcode, String offCode) {
        // An empty offCode selects ON_BIND_MOBILE and any other value selects VERIFY_BOTH_CODE;
        // offCode is passed to the model either way.
        String verifyApi = StringUtil.isStringEmpty(offCode) ? Api.ON_BIND_MOBILE : Api.VERIFY_BOTH_CODE;

        mModel.bindPhone(activity, phone, vcode, verifyApi, offCode, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                Logger.i("绑定手机成功....");
                // The screen finishes before the listener is notified, so success handling such as
                // the toast set up in FastGamePresenter runs after the page closes.
                mView.finish();
                onBindPhoneSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                onBindPhoneFailure(errorMsg);
            }
        });
    }

    private void onBindPhoneFailure(String errorMsg) {
        IPhoneManage listener = DataCenter.getInstance().getChangePhoneListener();
        if (listener != null) {
            listener.onFailure(errorMsg);
        }
    }

    private void onBindPhoneSuccess() {
        IPhoneManage listener = DataCenter.getInstance().getChangePhoneListener();
        if (listener != null) {
            listener.onSuccess();
        }
    }


    /**
     * A cancel is reported to the same DataCenter listener that receives success and failure.
     */
    public void onBindPhoneCancel() {
        IPhoneManage listener = DataCenter.getInstance().getChangePhoneListener();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
