/*
 * Checks a real name and ID number locally, then submits them through the model; on success it
 * notifies DataCenter's real-name listener and closes the screen. A stored status of MUST_VERIFY
 * or FORCE_PAY_VERIFY shows the switch-account button and marks the back key as disabled. Backing
 * out reports onFail to the same listener, and switching account logs out through XoCore.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.center.RealNameVerifyActivity;

/**
 * 实名验证
 */

public class RealNameVerifyPresenter {
    private final RealNameVerifyActivity mView;
    private final RealNameVerifyModel mModel;
    /**
     * Set only by showSwitchButton and never reset here, so once true it stays true for this
     * presenter.
     */
    public boolean isKeycodeBackInvalid;   //keycodeBack键无效

    public RealNameVerifyPresenter(IRealNameVerify.View view) {
        mView = (RealNameVerifyActivity) view;
        mModel = new RealNameVerifyModel();
    }

    public void showSwitchButton() {
        int verified = DataCenter.getInstance().getVerifiedStatus();
        if (DataCenter.getInstance().getVerifiedStatus() == EnumType.VerifyStatus.MUST_VERIFY.getValue()
                || verified == EnumType.VerifyStatus.FORCE_PAY_VERIFY.getValue()) {   // 未实名认证
            isKeycodeBackInvalid = true;
            mView.onShowSwitchButton();    // 显示切换账号按钮
        }
    }

    /**
     * 点击切换账号
     */
    public void switchAccount() {
        XoCore.getInstance().doLogout();
    }

    /**
     * 实名验证失败时回调
     */
    public void onClickBack() {
        IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
        if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * 实名验证
     * @param realName  真实名字
     * @param idNumber  身份证号码
     */
    public void realNameVerify(String realName, String idNumber) {
        if (!isCheckValid(realName, idNumber)) {
            return;
        }

        mModel.onRealNameVerify(mView.getActivity(), realName, idNumber, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
                if (listener != null) {
                    listener.onSuccess();
                }
                mView.finish();
            }
        });
    }

    //验证名字和身份证号码是否正确
    private boolean isCheckValid(String realName, String idNumber) {
        boolean isValid = true;
        // Both checks always run, so the view can flag both fields together; e.g. name "A" with a
        // 10-character ID calls both error methods, while " Li " passes after trimming.
        if (realName.trim().length() < 2) {
            mView.onRealNameError();
            isValid = false;
        }

        idNumber = idNumber.trim();

        // Only the trimmed length is checked, from 15 to 18 inclusive; the characters themselves
        // are not.
        if (idNumber.length() < 15 || idNumber.length() > 18) {
            mView.onIdError();
            isValid = false;
        }
        return isValid;
    }
}
