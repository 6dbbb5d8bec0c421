/*
 * Process-wide singleton that holds the SDK's shared runtime state: the init configuration, the
 * logged-in user, the host and proxy activities, callback listeners, cached images and the list of
 * open dialogs. Most members are plain set/get slots filled by other SDK code. Config-based
 * getters read initConfig and fall back to fixed defaults when it is null or a field is empty.
 * Setting the current user also recomputes three registration-source flags. Dialogs are registered
 * one by one and removed singly or all at once, and after each change the dismiss listener
 * receives the remaining list.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.IFinishViewListenter;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.IdismisDialogListenter;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class DataCenter {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed instance.
     */
    private static volatile DataCenter mDataCenter;
    private InitConfig initConfig;
    private String privacyAgreement;
    private String udid;
    private Activity proxyActivity;
    private Activity gameMainActivity;
    private IpurchaseListener ipurchaseListener;
    private IFinishViewListenter mIFinishViewListenter;
    private IXianyuVerifiedListener xianyuVerifiedListener; //实名认证的回调
    private UserBean currUserBean;
    private BindMobileListener bindMobileListener;
    private ShowToGuestListener showToGuestListener;
    private IdismisDialogListenter mIdismisDialogListenter;
    private IRealNameVerify realNameVerifyListener;
    /**
     * Defaults to true and picks which of the two built-in fallback addresses getAuthUrl returns
     * when the config has none.
     */
    private boolean isXianyuSdk = true;

    /**
     * Creates the dialog list and the main-looper handler here because both fields are final and
     * are declared later in the class.
     */
    private DataCenter() {
        listBaseDialog = new ArrayList<>();
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }
    private int cashNumber;
    private PhoneVerifyListener phoneVerifyListener;
    /**
     * Stays true until setShanyanAvailable switches it off. isOpenShanyan needs this flag and also
     * a non-empty app id from the config.
     */
    private boolean isShanyanAvailable = true;
    private boolean isLogined;
    /**
     * String forms of the flags. isTrue treats only empty text and "0" (ignoring case) as false,
     * so any other non-empty value counts as true.
     */
    private final String FALSE  = "0";
    private final String TRUE = "1";
    private int verifiedStatus;
    private boolean isSwitchAccount = true;
    private IPhoneManage changePhoneListener;
    /**
     * True only while dismissWholeDialog is closing dialogs. Any dismissDialog call made during
     * that loop then returns early and leaves the list being iterated unchanged.
     */
    private boolean isDismiss = false;
    /**
     * Dialogs currently registered as open. Null is never added, but duplicates are not checked,
     * so the same dialog can appear more than once.
     */
    private final List<BaseDialog> listBaseDialog;
    private Bitmap bitmapLogin;
    private Bitmap bitmapUserCenter;
    private boolean showBack = false;
    private String customerUrl;
    private String agreementUrl;


    /**
     * Bound to the main looper in the constructor, so runnables posted through either
     * runOnMainThread overload run on the UI thread.
     */
    private final Handler mainThreadHandler ;
    //在主线程执行
    public  void runOnMainThread(Runnable runnable) {
        if(mainThreadHandler != null ){
            mainThreadHandler.post(runnable);
        }
    }


    /**
     * Runs the runnable on the main thread after delayMillis milliseconds; a delay of 0 queues it
     * like the one-argument overload.
     */
    public void runOnMainThread(Runnable runnable, int delayMillis) {
        if(mainThreadHandler != null ){
            mainThreadHandler.postDelayed(runnable, delayMillis);
        }
    }

    private Resources resources;

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    private boolean logSdkLoginSucEvent;//sdk登录成功触发事件
    private UploadBean uploadBean;

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    /**
     * Set only by parseUserState from the current user's regSource; at most one of the three is
     * true at a time.
     */
    private boolean isGuestReg, isXianyuReg, isPhoneReg;

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both saw null from creating two
     * instances.
     */
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }


    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public Bitmap getBitmapLogin() {
        return bitmapLogin;
    }

    public void setBitmapLogin(Bitmap bitmapLogin) {
        this.bitmapLogin = bitmapLogin;
    }

    public Bitmap getBitmapUserCenter() {
        return bitmapUserCenter;
    }

    public void setBitmapUserCenter(Bitmap bitmapUserCenter) {
        this.bitmapUserCenter = bitmapUserCenter;
    }

    public IpurchaseListener getIpurchaseListener() {
        return ipurchaseListener;
    }

    public void setIpurchaseListener(IpurchaseListener ipurchaseListener) {
        this.ipurchaseListener = ipurchaseListener;
    }

    public IFinishViewListenter getIFinishViewListenter() {
        return mIFinishViewListenter;
    }

    public void setIFinishViewListenter(IFinishViewListenter IFinishViewListenter) {
        mIFinishViewListenter = IFinishViewListenter;
    }

    public PhoneVerifyListener getPhoneVerifyListener() {
        return phoneVerifyListener;
    }

    public void setPhoneVerifyListener(PhoneVerifyListener phoneVerifyListener) {
        this.phoneVerifyListener = phoneVerifyListener;
    }

    public IRealNameVerify getRealNameVerifyListener() {
        return realNameVerifyListener;
    }

    public void setRealNameVerifyListener(IRealNameVerify realNameVerifyListener) {
        this.realNameVerifyListener = realNameVerifyListener;
    }

    public IPhoneManage getChangePhoneListener() {
        return changePhoneListener;
    }

    public void setChangePhoneListener(IPhoneManage changePhoneListener) {
        this.changePhoneListener = changePhoneListener;
    }

    public void setResources(Resources resource) {
        this.resources = resource;
    }

    public Resources getResources() {
        return resources;
    }


    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
    }

    /**
     * False when no config has been set.
     */
    public boolean isCashCoupon() {
        return initConfig != null ? initConfig.isCashCoupon() : false;
    }

    public int getCashNumber() {
        return cashNumber;
    }

    public void setCashNumber(int cashNumber) {
        this.cashNumber = cashNumber;
    }

    public boolean isXianyuSdk() {
        return isXianyuSdk;
    }

    public void setXianyuSdk(boolean isXianyu) {
        this.isXianyuSdk = isXianyu;
    }

    public void setShanyanAvailable(boolean isAvailable) {
        this.isShanyanAvailable = isAvailable;
    }

    /**
     * True only when a config is present, its Shanyan app id is non-empty, and setShanyanAvailable
     * has not switched availability off.
     */
    public boolean isOpenShanyan() {
        return (initConfig != null ? !StringUtil.isStringEmpty(initConfig.getShanyanAppId()) : false) && isShanyanAvailable;
    }

    /**
     * Uses the config's auth URL when it is non-empty. Otherwise, including when no config is set,
     * it falls back to one of two built-in addresses chosen by isXianyuSdk.
     */
    public String getAuthUrl() {
        String url = initConfig != null ? initConfig.getAuthUrl() : "";
        if (TextUtils.isEmpty(url)) {
            url = isXianyuSdk ? "https://sdk.vendor-a.example" : "https://sdk.vendor-b.example";
        }
        return url;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    /**
     * This and the next three display switches default to true when no config is set, unlike
     * isCashCoupon, which defaults to false.
     */
    public boolean getShowCustomer() {
        return initConfig != null ? initConfig.isShowCustomer() : true;
    }

    public boolean isShowXyLogo() {
        return initConfig != null ? initConfig.isShowLogo() : true;
    }

    public boolean isShowLoginClose() {
        return initConfig != null ? initConfig.isShowLoginClose() : true;
    }

    public boolean isShowGuest() {
        return initConfig != null ? initConfig.isShowGuest() : true;
    }

    /**
     * A missing config or an empty config value is replaced by a fixed default string, so this
     * never returns an empty result.
     */
    public String getQQGroupKey() {
        String qqKey = initConfig != null ? initConfig.getQQGroupKey() : "";
        if (StringUtil.isStringEmpty(qqKey)) {
            qqKey = "QQ_GROUP_KEY_PLACEHOLDER";
        }
        return qqKey;
    }

    /**
     * Same fallback as getQQGroupKey: a missing or empty account yields a fixed numeric string.
     */
    public String getQQAccount() {
        String qqAccount = initConfig != null ? initConfig.getQQAccount() : "";
        if (StringUtil.isStringEmpty(qqAccount)) {
            qqAccount = "10000000";
        }
        return qqAccount;
    }

    public String getAfDevKey() {
        return initConfig != null ? initConfig.getAfDevKey() : "";
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean loginStatus) {
        this.isLogined = loginStatus;
    }

    public Activity getActivity() {
        return gameMainActivity;
    }

    public void setActivity(Activity mGameMainActivity) {
        this.gameMainActivity = mGameMainActivity;
    }

    public void setProxyActivity(Activity mProxyActivity) {
        this.proxyActivity = mProxyActivity;
    }

    /**
     * Logs the proxy activity on every call, including when it is null.
     */
    public Activity getProxyActivity() {
        Logger.d("getProxyActivity = " + proxyActivity);
        return proxyActivity;
    }

    /**
     * Returns the proxy activity while one is set, otherwise the game's main activity, and null if
     * neither has been set.
     */
    public Activity getCurrentActivity() {
        if (proxyActivity != null) {
            return proxyActivity;
        } else {
            return gameMainActivity;
        }
    }



    /**
     * These config-backed identifiers return an empty string only when no config is set; with a
     * config they return whatever the config holds.
     */
    public String getCid() {
        return initConfig != null ? initConfig.getCid() : "";
    }

    public String getAppId() {
        return initConfig != null ? initConfig.getAppid() : "";
    }

    public String getAppKey() {
        return initConfig != null ? initConfig.getAppkey() : "";
    }

    public String getChannel() {
        return initConfig != null ? initConfig.getChannel() : "";
    }

    public String getSdkVersion() {
        return initConfig != null ? initConfig.getSdkVersion() : "";
    }

    public IXianyuVerifiedListener getVerifiedListener() {
        return xianyuVerifiedListener;
    }

    public void setVerifiedListener(IXianyuVerifiedListener xianyuVerifiedListener) {
        this.xianyuVerifiedListener = xianyuVerifiedListener;
    }

    public void setVerifiedStatus(int status) {
        this.verifiedStatus = status;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }
    /**
     * Registers a dialog as open; a null argument is ignored.
     */
    public void setListDialog(BaseDialog listDialog) {
        if (listDialog != null) {
            listBaseDialog.add(listDialog);
        }
    }

    /**
     * Removes one dialog and then reports the remaining list to the dismiss listener. While
     * dismissWholeDialog runs, isDismiss is true and this returns at once, so neither the list nor
     * the listener is touched. A null dialog still makes the listener receive the unchanged list.
     */
    public void dismissDialog(BaseDialog listDialog) {

        if (isDismiss) {
            return;
        }

        if (listDialog != null) {
            if (!isDismiss) {
                listBaseDialog.remove(listDialog);
            }
        }
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }

    }

    /**
     * Dismisses every registered dialog, then clears the list and resets isDismiss. isDismiss is
     * set before each dismiss so that dismissDialog calls made meanwhile are ignored. The listener
     * is told only once, with the empty list; with no dialogs registered, isDismiss is never set
     * but the listener is still called.
     */
    public void dismissWholeDialog() {
        for (BaseDialog dialog : listBaseDialog) {
            isDismiss = true;
            dialog.dismiss();
        }
        listBaseDialog.clear();
        isDismiss = false;
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }
    }


    public void setIdismisDialogListenter(IdismisDialogListenter dismisDialogListenter) {
        this.mIdismisDialogListenter = dismisDialogListenter;
    }


    /**
     * Both version getters compute the same value. Each returns an empty string when the main
     * activity is unset or the lookup gives null or empty text.
     */
    public String getAppVersion() {
        if (gameMainActivity == null) {
            return "";
        }
        String version = Ut.getAppVersionName(gameMainActivity);
        if(TextUtils.isEmpty(version)){
            version = "";
        }
        return version;
    }

    public String getAppVersionName() {
        if (gameMainActivity == null) {
            return "";
        }
        String version = Ut.getAppVersionName(gameMainActivity);
        if(TextUtils.isEmpty(version)){
            version = "";
        }
        return version;
    }



    /**
     * Computes the device id on first use and caches it. The cache is refilled only when it is
     * empty, so an empty result is looked up again on every call.
     */
    public String getUdid() {
        if (StringUtil.isStringEmpty(udid)) {
            initUdid();
        }
        return udid;
    }

    /**
     * Reads the id from the main activity. Any exception is printed and swallowed, and a null or
     * empty result is stored as an empty string.
     */
    private void initUdid() {
        String temp = null;
        try {
            temp = DeviceUtils.getUDID(gameMainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(temp)){
            temp = "";
        }
        udid = temp;
    }

    /**
     * Returns an empty string when the main activity is unset or the lookup gives null or empty
     * text. Unlike initUdid, it does not catch exceptions from DeviceUtils; getMac below works the
     * same way.
     */
    public String getImei() {
        if (gameMainActivity == null) {
            return "";
        }
        String imei = DeviceUtils.getImei(gameMainActivity);

        if(TextUtils.isEmpty(imei)){
            imei = "";
        }

        return imei;
    }
    public String getMac() {
        if (gameMainActivity == null) {
            return "";
        }
        String mac = DeviceUtils.getMac(gameMainActivity);

        if(TextUtils.isEmpty(mac)){
            mac = "";
        }

        return mac;
    }

    public BindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }

    public void setBindMobileListener(BindMobileListener bindMobileListener) {
        this.bindMobileListener = bindMobileListener;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
        this.showToGuestListener = showToGuestListener;
    }

    public UserBean getCurrUserBean() {
        return currUserBean;
    }

    /**
     * Replaces the current user and recomputes the registration flags. Passing null clears all
     * three flags and makes the user getters below return empty strings.
     */
    public void setCurrUserBean(UserBean userBean) {
        this.currUserBean = userBean;
        parseUserState(userBean);
    }

    /**
     * Each user getter returns an empty string only when no user is set; for a set user, null
     * fields pass through as they are.
     */
    public String getXyid() {
        return currUserBean != null ? currUserBean.getXyid() : "";
    }

    public String getToken() {
        return currUserBean != null ? currUserBean.getToken() : "";
    }

    public String getUserName() {
        return currUserBean != null ? currUserBean.getUserName() : "";
    }

    public String getMoblie() {
        return currUserBean != null ? currUserBean.getMobile() : "";
    }

    public String getAccount() {
        return currUserBean != null ? currUserBean.getAccount() : "";
    }

    public String getPassword() {
        return currUserBean != null ? currUserBean.getPassword() : "";
    }

    public String getRegSource() {
        return currUserBean != null ? currUserBean.getRegSource() : "";
    }

    /**
     * A null user, or an unrecognised regSource (which is also logged), clears all three flags.
     */
    private void parseUserState(UserBean currUserBean) {
        if (currUserBean != null) {
            // Null or empty regSource is normalised to "" before the lookup, so obtain always
            // receives a non-null string.
            String regSource = StringUtil.isStringEmpty(currUserBean.getRegSource()) ? "" : currUserBean.getRegSource();
            // Each recognised mode sets exactly one flag. For example, a GUEST_REGISTER_MODE
            // source gives isGuestReg true and the other two false.
            switch (EnumType.RegSourceMode.obtain(regSource)) {
                case GUEST_REGISTER_MODE: {
                    isGuestReg = true;
                    isXianyuReg = false;
                    isPhoneReg = false;
                }
                break;
                case GENERAL_REGISTER_MODE: {
                    isGuestReg = false;
                    isXianyuReg = true;
                    isPhoneReg = false;
                }
                break;
                case PHONE_REGISTER_MODE: {
                    isGuestReg = false;
                    isXianyuReg = false;
                    isPhoneReg = true;
                }
                break;
                default:
                    Logger.e("regSource is not expected.");
                    isGuestReg = false;
                    isXianyuReg = false;
                    isPhoneReg = false;
                    break;
            }
        } else {
            isGuestReg = false;
            isXianyuReg = false;
            isPhoneReg = false;
        }
    }


    /**
     * isBindMobile, isBindEmail and isVerified are false when no user is set; otherwise they
     * follow isTrue on the user's string field.
     */
    public boolean isBindMobile() {
        return currUserBean != null && isTrue(currUserBean.getBindMobile());
    }

    public boolean isBindEmail() {
        return currUserBean != null && isTrue(currUserBean.getBindEmail());
    }

    public boolean isVerified() {
        return currUserBean != null && isTrue(currUserBean.getVerified());
    }

    public boolean isGuestReg() {
        return isGuestReg;
    }

    public boolean isXianyuReg() {
        return isXianyuReg;
    }

    public boolean isPhoneReg() {
        return isPhoneReg;
    }

    /**
     * For example, "1" and "yes" give true, while "0" and "" give false.
     */
    private boolean isTrue(String value) {
        return !StringUtil.isStringEmpty(value) && !FALSE.equalsIgnoreCase(value);
    }

    public void setShowBack(boolean back) {
        showBack = back;
    }

    public boolean isShowBack() {
        return showBack;
    }


    /**
     * Built on the first call from the config identifiers and app version at that moment. Later
     * changes to the config or the activity do not show until setUploadBean replaces it. Setting
     * it to null makes the next call rebuild it.
     */
    public UploadBean getUploadBean() {
        if(uploadBean == null){
            uploadBean = new UploadBean();
            uploadBean.setGameId(DataCenter.getInstance().getAppId());
            uploadBean.setCid(DataCenter.getInstance().getCid());
            uploadBean.setChannel(DataCenter.getInstance().getChannel());
            uploadBean.setSdkVersion(DataCenter.getInstance().getSdkVersion());
            uploadBean.setVersion(DataCenter.getInstance().getAppVersionName());
        }
        return uploadBean;
    }

    public void setUploadBean(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
    }

    public boolean isLogSdkLoginSucEvent() {
        return logSdkLoginSucEvent;
    }

    public void setLogSdkLoginSucEvent(boolean logSdkLoginSucEvent) {
        this.logSdkLoginSucEvent = logSdkLoginSucEvent;
    }

    /**
     * Exposes the "1" string that stands for a true flag.
     */
    public String getTRUE() {
        return TRUE;
    }
}
