/*
 * Checks the new password pair from the view and, only when both checks pass, hands the code and
 * password to the model; the model's refresh callback closes the screen and shows a success toast.
 * Sending the verification code goes straight to the model with the view's activity.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.model.ChangePasswordModel;
import com.talvirio.center.sdk.mvp.ui.activity.center.ChangePasswordActivity;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

/**
 * 修改密码
 */

public class ChangePasswordPresenter {
    private final ChangePasswordActivity mView;
    private final ChangePasswordModel mModel;

    public ChangePasswordPresenter(IChangePassword.View view) {
        // The cast ties the presenter to ChangePasswordActivity; any other IChangePassword.View
        // implementation throws ClassCastException here.
        this.mView = (ChangePasswordActivity) view;
        mModel = new ChangePasswordModel();
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        mModel.sendCodeToBindPhone(mView.getActivity());
    }

    /**
     * 修改密码
     * @param vcode     验证码
     * @param password1 密码
     * @param password2 确认密码
     */
    public void changePwd(String vcode, String password1, String password2) {
        // The checks stop at the first failure, so a weak password reports only the format error
        // even if the two entries also differ.
        if (!ValidateUtils.checkPasswordNew(password1)) {
            mView.onPasswordError();
            return;
        }

        if (!password1.equals(password2)) {
            mView.onPasswordDifferent();
            return;
        }

        mModel.changePassword(mView.getActivity(), vcode, password1, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                mView.finish();
                ShowUt.makeToast(mView.getActivity(), ResourceUtils.getValueStringByResId(mView.getActivity(), "xt_love_modified_success"));
            }
        });
    }
}
