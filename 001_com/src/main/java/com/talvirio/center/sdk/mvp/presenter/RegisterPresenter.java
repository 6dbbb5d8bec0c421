/*
 * Registers an account and password after local checks, then treats the reply as a login. It
 * parses the data into a UserBean tagged as a register, marks the session logged in, adds the
 * account to the cached account list, and has the model save it as an account-type login. The view
 * hears each check's outcome, and the request is sent only when the account, password and
 * agreement checkbox all pass.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterPresenter implements IRegister.Presenter {
    private final IRegister.View mView;
    private final AccountLoginRegisterModel model;

    public RegisterPresenter(IRegister.View view) {
        this.mView = view;
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onRegister() {
        final String account = mView.getAccount();
        String password = mView.getPassword();
        // Checks stop at the first failure; e.g. a valid account with a weak password calls
        // onAccountCorrect, then onPasswordError, and never reaches the checkbox.
        if (!ValidateUtils.checkUserName(account)) {
            mView.onAccountError();
            return;
        } else {
            mView.onAccountCorrect();
        }

        if (!ValidateUtils.checkPasswordNew(password)) {
            mView.onPasswordError();
            return;
        } else {
            mView.onPasswordCorrect();
        }

        if (!mView.isChecked()) {
            mView.noConsentAgreement();
            return;
        }

        model.onRegister(account, password, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("doRegister doLogin json : " + json.toString());
                JSONObject data = json.optJSONObject("data");

                if (data != null) {
                    try {
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.REGISTER.getValue());
                        // When the reply has no account name, the name typed into the form is
                        // used, so the cache and the saved data still get one.
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            userBean.setAccount(account);
                        }
                        onLoginSuccDispose(userBean);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        // A parse or save failure is reported like a reply without data.
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }

    /**
     * Follows the same steps as the quick-login success in FastGamePresenter: set the logged-in
     * flag, update the account cache, then save through the model.
     */
    private void onLoginSuccDispose(UserBean userBean) {
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        AccountCacheUtil.updateAccountList(account);
        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
    }

}
