/*
 * Shared base for the account presenters. It holds the view and the AccountLoginRegisterModel that
 * subclasses use for their requests. It provides guest quick login (fastGame) and
 * onLoginSuccDispose, the common success step that sets the logged-in flag, adds the account to
 * the cached list and saves the user through the model. For guests, success is reported to XoCore
 * through onCallbackMerge, which runs when binding succeeds or is cancelled, or when
 * clickStartGame is called.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IBaseAccount;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础账号操作
 */
class BaseAccountPresenter implements IBaseAccount {

    /**
     * Used here only for the agreement check and the fastGameSuccess callback.
     */
    private IBaseAccount.View mView;

    /**
     * Shared with subclasses, which send their own login requests through it.
     */
    protected AccountLoginRegisterModel model;

    public BaseAccountPresenter(IBaseAccount.View view, AccountLoginRegisterModel model) {
        this.mView = view;
        this.model = model;
    }


    /**
     * 游客绑定
     */
    public void setChangePhoneListener() {
        // Success and cancel both report the current user to XoCore as logged in. Failure only
        // records tracking.
        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {
            @Override
            public void onSuccess() {
                // XoCore is notified before the toast is shown.
                onCallbackMerge();
                // The toast uses DataCenter's activity, not the view.
                final Activity activity = DataCenter.getInstance().getActivity();
                ShowUt.makeToast(activity, ResourceUtils.getValueStringByResId(activity, "xt_love_bind_suc_text"), Toast.LENGTH_LONG);
                UploadTrackSdk.logGuestBindEvent(true, "成功");
            }

            @Override
            public void onFailure(String errorMsg) {
                UploadTrackSdk.logGuestBindEvent(false, errorMsg);
            }

            @Override
            public void onCancel() {
                onCallbackMerge();
            }
        });
    }



    /**
     * 快速进入游戏
     */
    public void fastGame() {

        if (!mView.isChecked()) {
            mView.notAcceptAgreement();
            return;
        }

        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("doQuickLogin doLogin json : " + json.toString());
                JSONObject data = json.optJSONObject("data");
                // A reply without "data" becomes failure "-1", which reports to XoCore and logs a
                // failed guest login.
                if (data == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    UserBean ub = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                    // Unlike the account and token logins, no account fallback is applied, so the
                    // account is whatever the server returned.
                    ub.setType(EnumType.UCTaskType.LOGIN.getValue());
                    // Passes false where the subclasses pass true.
                    onLoginSuccDispose(ub, false);
                    // The guest login is tracked as successful once parsing and caching succeeded;
                    // if they throw, it fails through this listener instead.
                    UploadTrackSdk.logGuestkLoginEvent(true, "成功");
                    mView.fastGameSuccess();
                    // The show-guest-bind event is logged after the view has been told the quick
                    // login succeeded.
                    UploadTrackSdk.logShowGuestBindEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpFailure("-1", "server exception");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                // Both failure and exception record a failed guest login along with the XoCore
                // report.
                UploadTrackSdk.logGuestkLoginEvent(false, errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                UploadTrackSdk.logGuestkLoginEvent(false, errorMsg);
            }
        });
    }


    /**
     * 更新当前cache 缓存
     */
    public void onLoginSuccDispose(UserBean userBean, boolean isCallback) {
        // The flag is set before the account list and the model are updated.
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        //保存登录的数据
        Logger.d("保存登录账号 : " + account);
        // The account list is updated before the model saves the user data.
        AccountCacheUtil.updateAccountList(account);
        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE, isCallback);
    }


    /**
     * Passes whatever user DataCenter currently holds to XoCore as a successful login.
     */
    private void onCallbackMerge() {
        UserBean bean = DataCenter.getInstance().getCurrUserBean();
        XoCore.getInstance().onSdkLoginSuc(bean);
    }

    public void clickStartGame() {
        // The close-bind event is logged before XoCore is told the login succeeded.
        UploadTrackSdk.logCloseGuestBindEvent();
        onCallbackMerge();
    }
}
