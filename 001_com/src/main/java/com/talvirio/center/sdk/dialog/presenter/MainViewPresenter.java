/*
 * Drives the SDK's main login dialog. Each user action reads its inputs from the view, validates
 * them, and passes a request to MainViewModel with an HttpListener whose callbacks show and
 * dismiss a progress dialog and report the result. Register, account login and guest login turn
 * the reply's "data" object into a UserBean and pass it to onLoginSuccDispose, while mobile login
 * hands success handling to the model. Failures go to XoCore.onSdkLoginFail, and register, account
 * and mobile login also drop the cached token for the name they used. The agreement, privacy and
 * customer-service links open through the plugin callback manager or a web activity, as isPlugin
 * decides.
 */
package com.talvirio.center.sdk.dialog.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.common.BasePresenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.model.MainViewModel;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.RecoveredPwdDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.ui.common.LoginingDialog;
import com.talvirio.center.sdk.plugin.PluginCallbackManager;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面控制器
 *
 */
public class MainViewPresenter extends BasePresenter<IMainViewListener.View> implements IMainViewListener.Presenter {
    private final Handler mHandler;

    /**
     * The same object as mView, cast in the constructor. It supplies the context, the fail dialogs
     * and the progress dialog that every flow uses.
     */
    private final BaseDialog dialog;
    private final MainViewModel mainViewModel;
    private final View decorView = null;
    /**
     * Read only by onBindMobile. Register, account login and guest login set it before
     * onLoginSuccDispose can run, so the binding dialog always gets a value from this class.
     */
    private String mBindMobileUrl;
    /**
     * At most one countdown is kept. Each new code request cancels the previous one before it
     * starts another.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Set only by onMobileLogin(boolean), and it stays set afterwards. A later call to the
     * no-argument onMobileLogin still reads the last value passed.
     */
    private boolean istoken = false;

    public MainViewPresenter(IMainViewListener.View mView, Handler mHandler) {
        super(mView);
        // The presenter registers itself with the view before the view is cast. If the view is not
        // a BaseDialog, the cast on the next lines throws ClassCastException.
        this.mView.setPresenter(this);
        this.mainViewModel = new MainViewModel();
        this.dialog = (BaseDialog) this.mView;
        this.mHandler = mHandler;
    }


    @Override
    public void onPhoneCode() {
        String mobile = this.mView.getmobile();
        // An empty number gets a short toast. A non-empty number that fails the format check gets
        // the fail dialog instead.
        if (TextUtils.isEmpty(mobile)) {
            showToast("xianyugame_register_success_et_phone");
            return;
        }

        if (!ValidateUtils.checkMobile(mobile)) {
            dialog.showFailDialog("xianyugame_login_login_failed_mobile_format", null);
            return;
        }

        this.mainViewModel.onSendVcode(mobile, new HttpListener() {

            @Override
            public void onHttpStart() {
                // The countdown starts when the request starts, not when the code arrives. If the
                // send fails, onHttpFailure cancels it, so the code view does not stay locked.
                cancelCountDown();
                // 90000 ms in 1000 ms ticks, so the code view counts down 90 one-second steps. A
                // successful send leaves it running to the end.
                mCountDownTimerUtils = new CountDownTimerUtils(mView.getCodeView(), 90000L, 1000L);
                mCountDownTimerUtils.start();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.e("-MainDialog-onPhoneCode-- 验证码发送成功");
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                cancelCountDown();
                Logger.e("-MainDialog-onPhoneCode-- 验证码发送失败");
            }

        });
    }

    // 用户服务协议
    @Override
    public void onAgreement() {
        String mUrl;
        // A non-empty URL configured in DataCenter wins over the built-in default.
        if (!TextUtils.isEmpty(DataCenter.getInstance().getAgreementUrl())) {
            mUrl = DataCenter.getInstance().getAgreementUrl();
        } else {
            mUrl = "https://source.gamesdk.example/agreement/agreement.html";
        }
        // Plugin mode opens the page through the host's callback. Otherwise the page opens as a
        // web activity on DataCenter's activity.
        if (isPlugin()) {
            PluginCallbackManager.getInstance().showH5WebView(mUrl, "用户服务协议");
        } else {
            WebViewUt.showH5WebActivity(DataCenter.getInstance().getActivity(), mUrl, "用户服务协议");
        }
    }

    @Override
    public void privacyAgreement() {
        String mUrl = DataCenter.getInstance().getPrivacyAgreement();
        // Unlike the user agreement, there is no fallback here. An empty URL means nothing opens.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (isPlugin()) {
            PluginCallbackManager.getInstance().showH5WebView(mUrl, "隐私协议");
        } else {
            WebViewUt.showH5WebActivity(DataCenter.getInstance().getActivity(), mUrl, "隐私协议");
        }
    }

    // 客服
    @Override
    public void onCustomer() {
        String customerUrl = DataCenter.getInstance().getCustomerUrl();
        if (TextUtils.isEmpty(customerUrl)) {
            // The built-in address is used only when DataCenter supplies none.
            customerUrl = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
        }
        if (isPlugin()) {
            PluginCallbackManager.getInstance().showH5WebView(customerUrl, "客服");
        } else {
            // The URL is trimmed only on the web-activity path. The plugin path receives it as
            // stored.
            WebViewUt.showH5WebActivity(DataCenter.getInstance().getActivity(), customerUrl.trim(), "客服");
        }
    }

    @Override
    public void onRegistAccount() {
        final String username = this.mView.getUsername();
        final String password = this.mView.getPassword();
        String cfmPwd = this.mView.getCfmPwd();

        // The checks run in order: username, password, confirmation, agreement box. The first one
        // that fails shows its message and stops, so no request is sent.
        if (!ValidateUtils.checkUserName(username)) {
            dialog.showFailDialog("xianyugame_verify_username_format_tip", null);
            return;
        }

        if (!ValidateUtils.checkPassword(password)) {
            dialog.showFailDialog("xianyugame_verify_password_format_tip", null);
            return;
        }

        if (!TextUtils.equals(cfmPwd, password)) {
            dialog.showFailDialog("xianyugame_verify_password_confirm_tip", null);
            return;
        }

        // The agreement checkbox is checked last, after every field is valid, and a failure here
        // shows a toast rather than the fail dialog.
        if (!this.mView.isChecked()) {
            showToast("xianyugame_verify_accepted_agreement_tip");
            return;
        }


        // Final so the listener can copy it into the parsed UserBean as the login type.
        final EnumType.UCTaskType type = EnumType.UCTaskType.REGISTER;

        this.mainViewModel.doRegister(username, password, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    // The progress dialog shows the typed username while the request runs.
                    // onHttpFinish dismisses it.
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext(), username)).show();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("doRegister doLogin json : " + json.toString());
                mBindMobileUrl = Api.ON_BIND_MOBILE;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        userBean.setType(type.getValue());
                        // If the server reply has no account, the UserBean falls back to the
                        // username that was typed.
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            userBean.setAccount(username);
                        }
                        onLoginSuccDispose(userBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        // Calling onHttpFailure directly runs the same path as a network failure:
                        // log, report to XoCore, clear the cached token and reset the logged-in
                        // flag.
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
                // Runs after both the success path and the failure path inside this method, so the
                // main dialog closes either way once a reply arrives.
                DataCenter.getInstance().dismissWholeDialog();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("LoginTask  onHttpFailure  code : " + errorCode + "    errorMsg: " + errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                // Resets the logged-in flag and removes any cached token and xyid for this
                // username.
                cleanUserInfo(username);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                cleanUserInfo(username);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }

        });
    }

    /**
     * 是否引入插件
     *
     * @return boolean
     */
    private boolean isPlugin() {
        // Plugin mode needs both a proxy activity and plugin resources. If either is null, the
        // web-activity path is used.
        return DataCenter.getInstance().getProxyActivity() != null &&
                DataCenter.getInstance().getResources() != null;
    }

    /**
     * 找回密码
     */
    @Override
    public void onRecoveredPwd() {
        String loginUserName = this.mView.getLoginUserName();
        // Password recovery starts from the login username field. With no name entered, only a
        // toast is shown.
        if (!StringUtil.isStringEmpty(loginUserName)) {
            final RecoveredPwdDialog recoveredPwdDialog = new RecoveredPwdDialog(dialog.getContext(), loginUserName, EnumType.UserCenterMode.PHONE_UCMODE, new UCRefreshListener() {
                @Override
                public void onRefreshUi() {
                }
            });
            recoveredPwdDialog.show();
        } else {
            showToast("xianyungame_login_enter_username");
        }

    }

    @Override
    public void onAccountLogin() {
        final String account = this.mView.getLoginUserName();
        String loginPassword = this.mView.getLoginPassword();

        // Failures here show toasts, while register shows fail dialogs for the same checks.
        if (!ValidateUtils.checkUserName(account)) {
            showToast("xianyugame_verify_username_format_tip");
            return;
        }

        if (!ValidateUtils.checkPassword(loginPassword)) {
            showToast("xianyugame_verify_password_format_tip");
            return;
        }

        // Tokens are cached per account name. This value is passed to the model on both branches,
        // even when it is empty.
        String mToken = AccountCacheUtil.getTokenByAccount(account);
        boolean isToken;
        String mXyid;
        final EnumType.UCTaskType type;
        // Token login needs all three conditions. Example: "abc" is in the history list, a token
        // is cached for "abc", and the password field holds the fixed literal compared here. That
        // gives TOKEN_LOGIN with the cached xyid. Any other case gives LOGIN with a null xyid.
        if (((IMainViewListener.View) mView).getHistoryUserNameList().contains(account)
                && TextUtils.equals(loginPassword, "XHHDSDKPWD") && !StringUtil.isStringEmpty(mToken)) {
            type = EnumType.UCTaskType.TOKEN_LOGIN;
            mBindMobileUrl = Api.ON_BIND_MOBILE;
            isToken = false;
            mXyid = AccountCacheUtil.getXyidByAccount(account);
        } else {
            type = EnumType.UCTaskType.LOGIN;
            mBindMobileUrl = Api.ON_BIND_MOBILE;
            isToken = true;
            mXyid = null;
        }

        // The model receives the flag, credentials, token and xyid together and decides what
        // request to send. This presenter only chooses the branch values.
        this.mainViewModel.onAccountLogin(isToken, account, loginPassword, mToken, mXyid, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext(), account)).show();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("onAccountLogin doLogin json : " + json.toString());
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        userBean.setType(type.getValue());
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            // As in register, an empty account in the reply is replaced by the
                            // name that was typed.
                            userBean.setAccount(account);
                        }
                        onLoginSuccDispose(userBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
                DataCenter.getInstance().dismissWholeDialog();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("onAccountLogin  onHttpFailure  code : " + errorCode + "    errorMsg: " + errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                // Clears the password field and the cached token. Without a token, the next
                // attempt for this account cannot take the TOKEN_LOGIN branch until a later login
                // caches a new one.
                cleanUserInfo(account);
                mView.cleanLoginPwd();
                AccountCacheUtil.removeUserTokenAndXyid(account);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                cleanUserInfo(account);
                mView.cleanLoginPwd();
                AccountCacheUtil.removeUserTokenAndXyid(account);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }

        });

    }


    @Override
    public void onMobileLogin(boolean istoken) {
        // Stores the flag first, then reuses the no-argument flow, which reads it.
        this.istoken = istoken;
        onMobileLogin();
    }

    @Override
    public void onMobileLogin() {
        final String mobile = this.mView.getmobile();

        if (TextUtils.isEmpty(mobile)) {
            showToast("xianyugame_register_success_et_phone");
            return;
        }

        if (!ValidateUtils.checkMobile(mobile)) {
            dialog.showFailDialog("xianyugame_login_login_failed_mobile_format", null);
            return;
        }

        // Token and xyid are looked up using the mobile number as the account key.
        String mToken = AccountCacheUtil.getTokenByAccount(mobile);
        String mXyid = AccountCacheUtil.getXyidByAccount(mobile);

        final EnumType.UCTaskType type;
        // When istoken is true, password-style LOGIN is forced even if a token is cached for this
        // number.
        if (istoken) {
            type = EnumType.UCTaskType.LOGIN;
        } else {
            // Token login needs a cached token and the number being in the view's saved phone
            // list. If either is missing, the flow falls back to LOGIN.
            if (!TextUtils.isEmpty(mToken) && ((IMainViewListener.View) mView).getUserPhoneList().contains(mobile)) {
                type = EnumType.UCTaskType.TOKEN_LOGIN;
            } else {
                type = EnumType.UCTaskType.LOGIN;

            }
        }

        // Unlike account login, the chosen type itself goes to the model, which also handles
        // success through mobileLoginSucHandle under PHONE_TYPE.
        this.mainViewModel.onMobileLogin(type, mobile, mToken, mXyid, new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext(), mobile)).show();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("onMobileLogin doLogin json : " + json.toString());
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        // An exception from the success handler fails the login like a reply
                        // without data.
                        mainViewModel.mobileLoginSucHandle(data, type, mobile, EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
                DataCenter.getInstance().dismissWholeDialog();
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("onMobileLogin  onHttpFailure  code : " + errorCode + "    errorMsg: " + errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                // Unlike register and account login, this does not call cleanUserInfo, so the
                // logged-in flag is not reset here. Only the cached token and xyid for the number
                // are removed.
                AccountCacheUtil.removeUserTokenAndXyid(mobile);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
                AccountCacheUtil.removeUserTokenAndXyid(mobile);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }

        });
    }

    @Override
    public void onQuickLogin() {
        doQuickLogin();
    }

    /**
     * 游客登录
     */
    private void doQuickLogin() {
        // Guest login always uses the LOGIN type and sends no user input. That is why the progress
        // dialog below gets an empty name.
        final EnumType.UCTaskType type = EnumType.UCTaskType.LOGIN;
        this.mainViewModel.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpStart() {
                if (dialog != null) {
                    dialog.buildProgressDialog(new LoginingDialog(dialog.getContext(), "")).show();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("doQuickLogin doLogin json : " + json.toString());
                mBindMobileUrl = Api.ON_BIND_MOBILE;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        // Here the whole dialog is dismissed only after a parsed reply or a
                        // missing "data". A parse error fails the login and leaves it open, and
                        // there is no fallback account.
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        userBean.setType(type.getValue());
                        onLoginSuccDispose(userBean);
                        DataCenter.getInstance().dismissWholeDialog();
                        // The guest notice comes after the dismissal, so it shows once the login
                        // dialog has closed.
                        onScreenshot();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                    DataCenter.getInstance().dismissWholeDialog();
                }
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                super.onHttpFailure(errorCode, errorMsg);
                Logger.e("doQuickLogin  onHttpFailure  code : " + errorCode + "    errorMsg: " + errorMsg);
                // A failed guest login only reports to XoCore. No cached account data is touched.
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (dialog != null) {
                    dialog.dismissProgressDialog();
                }
            }

        });
    }


    /**
     * 游客账号截屏提示文案
     */
    private void onScreenshot() {
        // The resource string is a format. DataCenter's current account and password fill its two
        // arguments in that order, shown as a long toast.
        Toast.makeText(dialog.getContext(), String.format(ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_login_guest_tip_show"),
                DataCenter.getInstance().getAccount(), DataCenter.getInstance().getPassword()), Toast.LENGTH_LONG).show();
    }

    private void onBindMobile() {
        // Opens in phone mode with the URL held in mBindMobileUrl. The refresh callback only reads
        // the current user and logs.
        final BindMobileOrEmailDialog bindDialog = new BindMobileOrEmailDialog(dialog.getContext(), EnumType.UserCenterMode.PHONE_UCMODE, mBindMobileUrl, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                DataCenter.getInstance().getCurrUserBean();
                Logger.i("绑定手机成功....");
            }
        });
        bindDialog.show();
    }

    private void cancelCountDown() {
        // Safe to call when no timer exists. Nulling the field lets the next code request create a
        // fresh timer.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }

    }

    /**
     * 登录成功之后
     *
     * @param userBean 用户信息
     */
    private void onLoginSuccDispose(UserBean userBean) {
        // The order is: mark the session logged in, record the account in the saved list, save
        // the user data under ACCOUNT_TYPE, then maybe open the binding dialog.
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        // The account list is updated before saveGlobalData, so the account is recorded even if
        // saving the user data throws. An exception there goes back to the caller's catch and ends
        // as a login failure.
        AccountCacheUtil.updateAccountList(account);
        this.mainViewModel.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
        // Checked on this user's data, and opened after the caller's dismissWholeDialog, which
        // would close it at once.
        if (!DataCenter.getInstance().isBindMobile()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onBindMobile();
                }
            });
        }
    }

    private void cleanUserInfo(String mAccount) {
        Logger.e("移除登录账号 : " + mAccount);
        // An empty account skips the cache removal, but the logged-in flag is cleared in every
        // case.
        if (!TextUtils.isEmpty(mAccount)) {
            AccountCacheUtil.removeUserTokenAndXyid(mAccount);
        }
        DataCenter.getInstance().setLogined(false);
    }

    /**
     * Toast 提示
     *
     * @param toastString 字符串资源名
     */
    private void showToast(String toastString) {
        // The argument is a string resource name, not the text itself. ResourceUtils
        // resolves it against the dialog's context.
        Toast.makeText(dialog.getContext(), ResourceUtils.getValueStringByResId(
                dialog.getContext(), toastString), Toast.LENGTH_SHORT).show();
    }
}
