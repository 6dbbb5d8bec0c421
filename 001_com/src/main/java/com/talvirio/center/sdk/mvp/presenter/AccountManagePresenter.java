/*
 * Backs the account management screen. It builds the grid adapter from the model's setting rows,
 * registers listeners on DataCenter for real-name verification and phone binding, and updates the
 * matching row in place when either succeeds. mDataList and mAdapter are set only by
 * getSettingAdapter, and updateUiData uses both. getSettingAdapter must therefore run before any
 * listener fires. changePassword opens the change-password page only when a phone is bound, and
 * otherwise offers to bind one.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.AccountManageModel;
import com.talvirio.center.sdk.mvp.ui.activity.center.AccountManageActivity;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;

import java.util.List;

/**
 * 账号管理页面
 */
public class AccountManagePresenter {

    private final AccountManageActivity mView;
    private final AccountManageModel mModel;

    private List<CustomerCenterBean> mDataList;
    private AccountManageGridAdapter mAdapter;
    private final Activity activity;

    public AccountManagePresenter(IAccountManage.View view) {
        // The view must be an AccountManageActivity; any other IAccountManage.View makes this cast
        // throw ClassCastException.
        this.mView = (AccountManageActivity) view;
        this.mModel = new AccountManageModel();
        this.activity = mView.getActivity();
    }

    public AccountManageGridAdapter getSettingAdapter() {
        // Each call replaces both the list and the adapter, and later row updates go to the newest
        // pair.
        mDataList = mModel.getSettingListData(mView);
        mAdapter = new AccountManageGridAdapter(mDataList);
        return mAdapter;
    }

    /**
     * Finds the first row whose type equals type and sets its text, colour, bind state and arrow.
     * It then hands the list back to the adapter and stops; with no match nothing changes. For
     * example, "verify" gets the verified text in "#dcdcdc", bound, with no arrow. contentColor
     * must be a format Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private void updateUiData(String type, String content, String contentColor, boolean isBind, boolean showArrowRight) {
        for (int i = 0; i < mDataList.size(); i++) {
            CustomerCenterBean list = mDataList.get(i);
            if (TextUtils.equals(type, list.getType())) {
                list.setContent(content);
                list.setContentColor(Color.parseColor(contentColor));
                list.setBind(isBind);
                list.setShowArrowRight(showArrowRight);
                mDataList.set(i, list);
                mAdapter.setList(mDataList);
                break;
            }
        }
    }


    public void setOnVerifyListener() {
        // Success rewrites the "verify" row; failure leaves the screen unchanged.
        DataCenter.getInstance().setRealNameVerifyListener(new IRealNameVerify() {
            @Override
            public void onSuccess() {
                updateUiData("verify", ResourceUtils.getValueStringByResId(activity, "xt_love_real_name_verified"), "#dcdcdc", true, false);
            }

            @Override
            public void onFail() {
            }
        });
    }


    public void setChangePhoneListener(final boolean isChangePwd) {
        // Bind state is read once, when the listener is registered, so the tracking choices below
        // use the state before the change. For example, with isChangePwd false and no phone bound,
        // the click is logged now and the result later. If a phone is already bound, nothing is
        // logged.
        final boolean isBinding = !DataCenter.getInstance().isBindMobile();
        if (!isChangePwd && isBinding) {
            UploadTrackSdk.logClickBindInCenterEvent();
        }

        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {
            @Override
            public void onSuccess() {
                onChangeMobileSuccess();

                if (!isChangePwd && isBinding) {
                    UploadTrackSdk.logBindInCenterEvent(true, "成功");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isChangePwd && isBinding) {
                    UploadTrackSdk.logBindInCenterEvent(false, errorMsg);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Hides the guest tip and shows the current mobile from DataCenter in the "phone" row, bound
     * and with an arrow.
     */
    public void onChangeMobileSuccess() {
        mView.hideGuestTip();
        updateUiData("phone", DataCenter.getInstance().getMoblie(), "#dcdcdc", true, true);
    }


    public void changePassword() {

        boolean bindMobile = DataCenter.getInstance().isBindMobile();

        if (bindMobile) {
            mView.toChangePwdPage();
        } else {
            // With no phone bound, a warning dialog appears. Confirming goes to the phone page,
            // and cancelling does nothing.
            ShowUt.showWarnDialog(activity, "xt_love_user_bing_phone_tip", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    mView.changePhone();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
