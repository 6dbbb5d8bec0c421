/*
 * Implements the SDK entry point as one lazily created instance. It stores the init config,
 * listeners and host activity in the shared DataCenter, and routes login, logout, real-name
 * verification and the centre screens to their UI. onApplicationCreate prepares device id, AF
 * tracking and the one-tap verifier. initialize must run before doLogin does anything. Login tries
 * a stored auto-login value first, then one-tap login if enabled, then a dialog or activity chosen
 * by the isXianyu flag. Results reach the host through the LoginListener and LogoutListener held
 * here, and tracking events go out through UploadTrackSdk along the way.
 */
package com.talvirio.center.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.listener.SplashListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.center.AccountManageActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.RealNameVerifyActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeActivity;
import com.talvirio.center.sdk.plugin.PluginCallbackManager;
import com.talvirio.center.sdk.plugin.ShanyanVerifyTask;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.AutoLoginTask;
import com.talvirio.center.sdk.utils.CheckNotNull;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.AFService;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.selromex.shanyan.InitStateListener;
import com.selromex.shanyan.ShanyanManager;

public final class XoCore extends XoSDK {

  /**
   * Set at the end of initialize; doLogin returns without doing anything while it is false.
   */
  private boolean isInit = false;
  private LoginListener loginListener;
  private LogoutListener mLogoutListener;
  private SplashListener mSplashListener;
  /**
   * Holds the most recently created login dialog; each doXianyuLogin call replaces it.
   */
  private BaseDialog dialog;

  private XoCore() {
  }

  /**
   * The holder class builds INSTANCE when XoCoreInstance is first loaded, that is on the first
   * call here, and class initialization builds it only once.
   */
  public static XoCore getInstance() {
    return XoCoreInstance.INSTANCE;
  }

  @Override
  public void onApplicationCreate(Application application, InitConfig config) {
    DeviceUtils.initOaid(application);
    AFService.initAF(application, config.getAfDevKey());
    initShanyan(application, config.getShanyanAppId());
  }

  @Override
  public void initXianyu(Activity activity, InitConfig initConfig, InitializeListener listener) {
    // true marks the session as Xianyu, which later makes doSdkLogin open MainDialog instead of
    // MobileLoginActivity.
    initialize(activity, true, initConfig, listener);
  }

  @Override
  public void initTomato(Activity activity, InitConfig initConfig, InitializeListener listener) {
    initialize(activity, false, initConfig, listener);
  }

  /**
   * 初始化
   */
  public void initialize(final Activity mContext, boolean isXianyu, InitConfig initConfig,
      InitializeListener listener) {
    CheckNotNull.checkNotNull(mContext);
    CheckNotNull.checkNotNull(initConfig);
    // The activity stored here is the fallback host that getActivity uses whenever no proxy
    // activity is set.
    DataCenter.getInstance().setActivity(mContext);
    DataCenter.getInstance().setXianyuSdk(isXianyu);
    DataCenter.getInstance().setInitConfig(initConfig);
    ShanyanManager.getInstance().setShowLogo(initConfig.isShowLogo());

    Logger.i("AAA mContext " + mContext);

    String AppKey = initConfig.getAppkey();
    String AppId = initConfig.getAppid();
    String Cid = initConfig.getCid();
    String channelId = initConfig.getChannel();

    CheckNotNull.dataNotNull(AppKey);
    CheckNotNull.dataNotNull(AppId);
    CheckNotNull.dataNotNull(Cid);
    CheckNotNull.dataNotNull(channelId);

    // 初始化浮标按钮
    FloatViewManager.getInstance().init(mContext);
    Logger.i("AAA init is OK");
    isInit = true;
    if (listener != null) {
      // Reports 0 right away on the calling thread; this method has no path that reports any other
      // code.
      listener.initback(0);
    }
  }

  /**
   * 初始化闪验
   */
  public void initShanyan(Application application, String appId) {
    // With no app id the verifier is left uninitialized and DataCenter's availability flag is not
    // touched.
    if (StringUtil.isStringEmpty(appId)) {
      return;
    }
    ShanyanManager.getInstance().init(application, appId, new InitStateListener() {
      @Override
      public void onFail() {
        // Only failure is recorded; on success the flag keeps whatever value DataCenter already
        // holds.
        DataCenter.getInstance().setShanyanAvailable(false);
      }
    });
  }

  /**
   * 设置游戏注册协议
   */
  @Override
  public void setAgreementUrl(String protocolUrl) {
    DataCenter.getInstance().setAgreementUrl(protocolUrl);
  }

  /**
   * 设置游戏隐私协议
   */
  @Override
  public void setPrivacyAgreement(String protocolUrl) {
    DataCenter.getInstance().setPrivacyAgreement(protocolUrl);
  }

  /**
   * 设置游戏客服url
   */
  @Override
  public void setCustomerUrl(String customerUrl) {
    DataCenter.getInstance().setCustomerUrl(customerUrl);
  }

  /**
   * 设置登录监听
   */
  @Override
  public void setLoginListener(LoginListener loginListener) {
    this.loginListener = loginListener;
  }

  public void onSdkLoginFail(String msg) {
    // The failure is tracked before the host is told, so the event is logged even when no listener
    // is set.
    UploadTrackSdk.logSdkLoginEvent(false, msg);
    if (loginListener != null) {
      loginListener.onFailure(msg);
    }
  }

  public void onSdkLoginSuc(UserBean mUserBean) {
    // The one-tap success path sets this flag after logging success itself, so this check keeps
    // one login from being counted twice; doLogin clears the flag at the start of every attempt.
    if (!DataCenter.getInstance().isLogSdkLoginSucEvent()) {
      UploadTrackSdk.logSdkLoginEvent(true, "成功");
    }
    if (loginListener != null) {
      loginListener.onSuccess(mUserBean);
    }
    // The floating button is shown after the host callback, whether or not a listener is set.
    FloatViewManager.getInstance().showFloatingView();
  }

  public void onLoginCancelCallBack() {
    // Reads the field once into a local so the null check and the call use the same reference.
    LoginListener loginListener = this.loginListener;
    if (loginListener != null) {
      loginListener.onCancel();
    }
  }

  /**
   * 登录
   */
  @Override
  public void doLogin() {
    // Reset before the early returns, so a flag left by an earlier one-tap login cannot suppress
    // this attempt's success event.
    DataCenter.getInstance().setLogSdkLoginSucEvent(false);
    final Activity activity = getActivity();
    if (activity == null || !isInit) {
      return;
    }
    // A stored auto-login value ends the flow here: AutoLoginTask takes over and the show-login
    // event is not tracked.
    if (doAutoLogin(activity)) {
      return;
    }
    // A failed one-tap login falls back to doSdkLogin itself, so both branches reach a login UI
    // unless one-tap succeeds.
    if (DataCenter.getInstance().isOpenShanyan()) {
      doShanyanLogin(activity);
    } else {
      doSdkLogin(activity);
    }
    UploadTrackSdk.logShowSdkLoginEvent(activity);
  }

  /**
   * 打开欢迎页
   */
  @Override
  public void openWelcomeActivity() {
    Activity activity = getActivity();
    Logger.i("openWelcomeActivity activity = " + activity);
    // Requires a host activity: the proxy activity if one is set, else the one given to
    // initialize.
    activity.startActivity(new Intent(activity, WelcomeActivity.class));
  }

  public void doSdkLogin(Activity activity) {
    // The flag comes from the init entry point that was used: initXianyu leads to MainDialog,
    // initTomato to MobileLoginActivity.
    if (DataCenter.getInstance().isXianyuSdk()) {
      doXianyuLogin(activity);
    } else {
      doTomatoLogin(activity);
    }
  }

  private void doXianyuLogin(Activity activity) {
    dialog = new MainDialog(activity);
    dialog.show();
  }

  private void doTomatoLogin(Activity activity) {
    Logger.i("activity : " + activity);
    activity.startActivity(new Intent(activity, MobileLoginActivity.class));
  }

  private boolean doAutoLogin(Activity activity) {
    // The auto-login value is a string preference; an empty string (the default, and what doLogout
    // writes) means no auto-login.
    String autoUserBean = Ut.getStringParam(activity, "automatic_login", "");
    Logger.d("main  automatic : " + autoUserBean);
    if (!TextUtils.isEmpty(autoUserBean)) {
      new AutoLoginTask(activity, autoUserBean).start();
      return true;
    }
    return false;
  }

  public void doShanyanLogin(final Activity activity) {
    ShanyanVerifyTask.quickLogin(activity, new PhoneVerifyListener() {
      @Override
      public void showShanyan(boolean showSuc, String code) {
        // Records whether the one-tap page could be shown and tracks that result together with its
        // code.
        DataCenter.getInstance().setShowBack(showSuc);
        UploadTrackSdk.logShowShanyanEvent(activity, showSuc, code);
      }

      @Override
      public void quickLoginSuc() {
        // Marks success as already logged; onSdkLoginSuc checks this flag and skips its own
        // success event.
        DataCenter.getInstance().setLogSdkLoginSucEvent(true);
        UploadTrackSdk.logSdkLoginEvent(true, "成功");
        UploadTrackSdk.logShanyanLoginEvent(activity, true, "");
      }

      @Override
      public void quickLoginFail(boolean isShow, boolean quickLogin, String msg) {
        // quickLogin tells whether a one-tap attempt actually ran, so only then is its failure
        // tracked; isShow decides the toast. In every case control then falls back to the regular
        // SDK login.
        if (quickLogin) {
          UploadTrackSdk.logShanyanLoginEvent(activity, false, msg);
        }
        if (isShow) {
          Toast.makeText(activity, "一键登录失败", Toast.LENGTH_LONG).show();
        }
        XoCore.this.doSdkLogin(activity);
      }
    });
  }

  /**
   * 登出
   */
  @Override
  public void doLogout() {
    Logger.i("登出");
    // Clears the session in DataCenter, removes the SDK UI and erases the auto-login value, so the
    // next doLogin shows a login screen instead of logging in again; the host listener is told
    // last.
    DataCenter.getInstance().setLogined(false);
    DataCenter.getInstance().setCurrUserBean(null);
    FloatViewManager.getInstance().hideFloatingView();
    ActivityManager.getInstance().deleteAllActivity();
    Ut.setStringParam(DataCenter.getInstance().getActivity(), "automatic_login", "");
    if (mLogoutListener != null) {
      mLogoutListener.onLogout();
    }
  }

  /**
   * 显示用户中心
   */
  @Override
  public void showCustomerCenter() {
    // Starts from DataCenter's current activity, not from the proxy-or-initial fallback that the
    // other methods use.
    final Activity currentActivity = DataCenter.getInstance().getCurrentActivity();
    currentActivity.startActivity(new Intent(currentActivity, UserCenterActivity.class));
  }

  @Override
  public void showAccountManage() {
    // Starts from the activity passed to initialize, while the Intent's context comes from
    // getActivity; the two match unless a proxy activity is set.
    DataCenter.getInstance().getActivity()
        .startActivity(new Intent(getActivity(), AccountManageActivity.class));
  }

  /**
   * 实名制认证
   */
  @Override
  public void onVerified(int verifiedStatus, final IXianyuVerifiedListener listener) {
    // An already verified user gets isVerified and no screen opens; verifiedStatus is ignored in
    // that case.
    if (onVerified(listener)) {
      return;
    }
    // Host choice: the proxy activity if present; otherwise, when DataCenter holds plugin
    // resources, the plugin callback shows verification instead; otherwise the activity from
    // initialize.
    Activity activity = DataCenter.getInstance().getProxyActivity();
    if (activity == null) {
      if (DataCenter.getInstance().getResources() != null) {
        PluginCallbackManager.getInstance().showVerified();
        return;
      }
      activity = DataCenter.getInstance().getActivity();
    }
    // Status and callback are stored in DataCenter before the activity starts; a later call
    // replaces the earlier callback.
    DataCenter.getInstance().setVerifiedStatus(verifiedStatus);
    DataCenter.getInstance().setRealNameVerifyListener(new IRealNameVerify() {
      @Override
      public void onSuccess() {
        Logger.i("实名认证成功....");
        if (listener != null) {
          listener.onSuccess();
        }
      }

      @Override
      public void onFail() {
        Logger.i("实名认证失败....");
        // Failure is reported to the host as a cancel.
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    Intent intent = new Intent(getActivity(), RealNameVerifyActivity.class);
    intent.putExtra(RealNameVerifyActivity.SOURCE_TYPE, RealNameVerifyActivity.ACCOUNT_LOGIN);
    activity.startActivity(intent);
  }

  /**
   * Returns true whenever DataCenter reports verified, even with a null listener, so the caller
   * stops in either case.
   */
  private boolean onVerified(IXianyuVerifiedListener listener) {
    if (DataCenter.getInstance().isVerified()) {
      if (listener != null) {
        Logger.i("当前为绑定状态，可直接支付");
        listener.isVerified();
      }
      return true;
    }
    return false;
  }

  /**
   * 登出监听
   */
  @Override
  public void setLogoutListener(LogoutListener logoutListener) {
    this.mLogoutListener = logoutListener;
  }

  /**
   * 设置闪屏监听
   */
  @Override
  public void setSplashListener(SplashListener splashListener) {
    mSplashListener = splashListener;
  }

  /**
   * Lets other SDK code read the splash listener; it stays null if it was never set.
   */
  public SplashListener getSplashListener() {
    return mSplashListener;
  }

  /**
   * 销毁
   */
  @Override
  public void destroy() {
    Logger.d("sdk执行destroy");
    // Marks the user logged out and removes the floating view. Unlike doLogout, it keeps the
    // auto-login value and does not notify the logout listener.
    DataCenter.getInstance().setLogined(false);
    FloatViewManager.getInstance().destroy();
  }

  /**
   * 退出框
   */
  @Override
  public void onBackPressed(final XtDialog.XtDialogCallback callback) {
    final Activity currentActivity = getActivity();
    if (currentActivity == null) {
      return;
    }
    // Passes a resource-name key rather than display text; the callback decides what quitting
    // does.
    ShowUt.showWarnDialog(currentActivity, "xt_love_quit_game_tip_content", callback);
  }

  /**
   * IPurchase监听
   */
  @Override
  public void setPurchaseListener(IpurchaseListener ipurchaseListener) {
    DataCenter.getInstance().setIpurchaseListener(ipurchaseListener);
  }

  /**
   * A proxy activity, when set, takes priority over the one stored by initialize; either one may
   * be null.
   */
  private Activity getActivity() {
    Activity proxyActivity = DataCenter.getInstance().getProxyActivity();
    return proxyActivity == null ? DataCenter.getInstance().getActivity() : proxyActivity;
  }

  private static class XoCoreInstance {

    private static final XoCore INSTANCE = new XoCore();
  }
}
