/*
 * Logs in with an account saved on this device. The chosen account's token and xyid are read from
 * AccountCacheUtil and sent as a token login through the model inherited from
 * BaseAccountPresenter. On success, phone accounts go through the model's mobileLoginSucHandle,
 * while other accounts are parsed into a UserBean and cached through onLoginSuccDispose. Failures
 * are reported to XoCore, and code 108 also drops the cached token. cleanUserInfo removes an
 * account's cached data from the list it belongs to.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountListPresenter extends BaseAccountPresenter implements IAccountList.Presenter {

    private final IAccountList.View mView;

    public AccountListPresenter(IAccountList.View view) {
        super(view, new AccountLoginRegisterModel());
        mView = view;
    }

    @Override
    public void onLogin() {

        final String account = mView.getAccount();

        // An empty account returns silently, with no callback to the view.
        if (StringUtil.isStringEmpty(account)) {
            return;
        }

        // The agreement is checked only after an account is present, so an empty account never
        // triggers notAcceptAgreement.
        if (!mView.isChecked()) {
            mView.notAcceptAgreement();
            return;
        }

        final String token = AccountCacheUtil.getTokenByAccount(account);
        final String xyid = AccountCacheUtil.getXyidByAccount(account);

        if (StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)) {
            //缓存的token或xyid为空，视为token无效
            mView.tokenInvalid(true);
            return;
        }

        // The cached token and xyid are sent in place of a password.
        model.onTokenLogin(token, xyid, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("tokenLogin json : " + json.toString());
                JSONObject data = json.optJSONObject("data");
                // A reply without "data" is routed through this listener's own onHttpFailure with
                // code "-1". XoCore is told the login failed, but the cache is kept because the
                // code is not 108.
                if (data == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // The view decides whether the account is a phone number, and that choice picks
                // the success handler.
                if (mView.isAccountMobile()) {//手机号账号
                    try {
                        // Phone accounts are saved by the model under PHONE_TYPE, not through
                        // onLoginSuccDispose.
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, account, EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpFailure("-1", "server exception");
                        return;
                    }
                } else {
                    try {
                        UserBean ub = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        // Marked as a token login. If the server omits the account, the account
                        // typed in the view is used.
                        ub.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        if (StringUtil.isStringEmpty(ub.getAccount())) {
                            ub.setAccount(account);
                        }
                        // Passes true, unlike the guest quick login, which passes false.
                        onLoginSuccDispose(ub, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpFailure("-1", "server exception");
                        return;
                    }
                }
                // Reached only when the handling above did not throw; a throw fails the login.
                mView.onLoginSuccess();
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                // Only code 108 drops the cached token and puts the view into the token-invalid
                // state. Other codes just report the login failure.
                if (TextUtils.equals(code, "108")) {
                    //token失效
                    AccountCacheUtil.removeUserTokenAndXyid(account);
                    mView.tokenInvalid();
                }
            }

            @Override
            public void onHttpException(String errorMsg) {
                // A network exception reports the failure but leaves the cached token in place.
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }
        });
    }

    @Override
    public void cleanUserInfo(String mAccount) {
        Logger.e("移除登录账号 : " + mAccount);
        // An empty account is a no-op.
        if (!TextUtils.isEmpty(mAccount)) {
            AccountCacheUtil.removeUserTokenAndXyid(mAccount);
            //手机号单独处理
            if (ValidateUtils.checkMobile(mAccount)) {
                // Phone numbers are removed from the mobile list and other accounts from the
                // account list. The token and xyid are removed first in both cases.
                AccountCacheUtil.removeMobileFromMobileList(mAccount);
            } else {
                AccountCacheUtil.removeAccountFromAccountList(mAccount);
            }
        }
    }
}
