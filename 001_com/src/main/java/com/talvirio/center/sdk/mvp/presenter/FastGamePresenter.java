/*
 * Runs a quick login through the account model. When the reply carries a data object, it is parsed
 * into a UserBean tagged as a login, the session is marked logged in, the account is added to the
 * cached account list, and the model saves it as an account-type login. Failures and exceptions
 * are forwarded to XoCore as SDK login failures after the base listener handling. Separately, it
 * can register a phone-change listener on DataCenter that shows a long toast on the activity
 * captured at registration.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IFastGame;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速游戏
 */

public class FastGamePresenter implements IFastGame.Presenter {
    private Activity activity;

    private final AccountLoginRegisterModel model;

    public FastGamePresenter(IFastGame.View view) {
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void fastGame() {
        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("doQuickLogin doLogin json : " + json.toString());
                JSONObject object = json.optJSONObject("data");
                if (object != null) {
                    // If parsing or saving throws, the exception is only printed, so neither the
                    // success steps nor onSdkLoginFail run for that reply.
                    try {
                        UserBean userBean = GsonUtil.parseJsonWithGson(object.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                        onLoginSuccDispose(userBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Calling the overridden onHttpFailure sends a reply without data down the
                    // same path as a server failure, ending in onSdkLoginFail with "server
                    // exception".
                    onHttpFailure("-1", "server exception");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }
        });
    }

    private void onLoginSuccDispose(UserBean userBean) {
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        AccountCacheUtil.updateAccountList(account);
        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
    }

    @Override
    public void otherModeLogin() {

    }

    @Override
    public void setOnBindPhoneListener() {
        // The activity is read when the listener is registered, not when the bind succeeds, so the
        // toast uses whichever activity DataCenter held at that moment.
        activity = DataCenter.getInstance().getActivity();
        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {
            @Override
            public void onSuccess() {
                ShowUt.makeToast(activity, ResourceUtils.getValueStringByResId(activity, "xt_love_bind_suc_text"), Toast.LENGTH_LONG);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
