/*
 * Provides the shared behaviour for user-center dialogs: title back and close buttons, a get-code
 * button with a 90-second countdown, and request helpers for binding a phone, verifying a
 * replacement, changing or recovering a password, checking an account and binding an ID card. Each
 * helper checks its inputs first, showing a failure dialog and returning at the first bad value,
 * then builds a parameter map and posts it. reqUcIntf adds the method name, and on success runs an
 * optional user-data update, then the refresh listener, then dismisses; on failure it only stops
 * the countdown. Email-mode branches validate and log but send no request.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.task.AccountVerifyTask;
import com.talvirio.center.sdk.task.SendVcodeTask;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUCDialog extends BaseDialog {

    private View mIvBack;
    private View mIvClose;
    /**
     * Holds at most one running countdown; startCountDown cancels the previous one before
     * replacing it, and dismiss and failed requests cancel it and set it to null.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * The verification code field, set only by initGetCodeView, so subclasses must call one of
     * those overloads before reading it.
     */
    protected EditText mEditCode;

    public BaseUCDialog(Context context, String layoutId) {
        super(context, layoutId);
    }

    /**
     * Looks up the back and close views by resource name and routes their clicks to the
     * overridable onClickBack and onClickClose hooks, which both dismiss by default.
     */
    protected void initTitleView() {
        mIvBack = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_back"));
        mIvClose = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_close"));
        // The back button starts hidden; a subclass has to make it visible itself if it wants one.
        mIvBack.setVisibility(View.GONE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickClose();
            }
        });

    }

    /**
     * Calls the plain initTitleView first, so the back and close wiring always happens, and sets
     * the title only if the layout has a title view.
     */
    protected void initTitleView(String title) {
        initTitleView();
        TextView textView = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_title"));
        if (textView != null) {
            textView.setText(title);
        }
    }

    protected void onClickBack() {
        dismiss();
    }

    protected void onClickClose() {
        dismiss();
    }

    /**
     * Null check covers a call made before initTitleView has run.
     */
    protected void onhideClose() {
        if (mIvClose != null) {
            mIvClose.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed-account variant: the account string is captured once when the view is set up, so later
     * edits are not seen; an empty string falls back to the logged-in user's stored id and token.
     */
    public void initGetCodeView(final String editAccount, final EnumType.UserCenterMode ucMode, final String url) {
        mEditCode = getView("xianyugame_login_captcha");
        final TextView tvGetCode = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_get_captcha"));
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringEmpty(editAccount)) {
                    getCode(editAccount, ucMode, tvGetCode, url);
                } else {
                    getCodeFromBound(tvGetCode, ucMode, url);
                }
            }
        });
    }

    /**
     * Live-field variant: the account text is read and trimmed on each click, so whatever the user
     * has typed at that moment decides between getCode and getCodeFromBound.
     */
    public void initGetCodeView(final EditText editAccount, final EnumType.UserCenterMode ucMode, final String url) {
        mEditCode = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_captcha"));
        final TextView tvGetCode = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_get_captcha"));
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = editAccount.getText().toString().trim();
                if (!StringUtil.isStringEmpty(account)) {
                    getCode(account, ucMode, tvGetCode, url);
                } else {
                    getCodeFromBound(tvGetCode, ucMode, url);
                }
            }
        });
    }


    /**
     * 有输入手机号时，将用户输入的手机号作为参数，发送到后台拿到验证码
     */
    public void getCode(String bindAccount, EnumType.UserCenterMode ucMode, TextView tvGetCode, String url) {
        // In phone mode an invalid number shows the format error and stops before the countdown
        // starts, so the button is not locked for a rejected number.
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            // The countdown starts before the send task is created, so it runs whether or not the
            // send later succeeds.
            startCountDown(tvGetCode);
            Map<String, String> map = new HashMap<>(16);
            map.put("mobile", bindAccount);
            map.put("method", Api.getMethodName(url));
            // Area and language codes are fixed values here and in every other phone request in
            // this class.
            map.put("areaCode", "86");
            map.put("languageCode", "zh");
            new SendVcodeTask(mContext, url, map).start();
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog getCode EMAIL_UCMODE");
            startCountDown(tvGetCode);
        }
    }

    /**
     * 若用户输入为空，则用当前用户的 userId 和 token 发验证码
     */
    public void getCodeFromBound(TextView tvGetCode, EnumType.UserCenterMode ucMode, String url) {
        // Used when no account was typed: the code request identifies the user by the stored xyid
        // and token instead of a mobile number, and an empty token stops it with the expired-login
        // dialog.
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            String xyid = DataCenter.getInstance().getXyid();
            String token = DataCenter.getInstance().getToken();
            if (!isValidateToken(token)) {
                return;
            }
            startCountDown(tvGetCode);
            Map<String, String> map = new HashMap<>(16);
            map.put("method", Api.getMethodName(url));
            map.put("userId", xyid);
            map.put("token", token);
            map.put("languageCode", "zh");
            new SendVcodeTask(mContext, url, map).start();
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            Logger.i("BaseUCDialog getCode EMAIL_UCMODE");
            startCountDown(tvGetCode);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(TextView tvGetCode) {
        // A null button skips the countdown entirely rather than failing.
        if (tvGetCode != null) {
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.cancelTimer();
                mCountDownTimerUtils = null;
            }
            // Total 90000 ms with a 1000 ms tick, so the countdown runs 90 steps of one second.
            mCountDownTimerUtils = new CountDownTimerUtils(tvGetCode, 90000L, 1000L);
            mCountDownTimerUtils.start();
        }
    }


    /**
     * Called from the request failure and exception callbacks so the get-code countdown stops when
     * a request does not succeed.
     */
    private void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * 绑定
     *
     * @param bindAccount     手机号或者邮箱地址
     * @param vcode           验证码
     * @param ucMode          用户中心模式
     * @param url             请求接口地址
     * @param ucRefreshListener 刷新ui
     */
    protected void bind(final String bindAccount, String vcode, EnumType.UserCenterMode ucMode, String url, UCRefreshListener ucRefreshListener) {
        // The code is checked before the mode, so a bad code is reported even in email mode and
        // before the mobile number is looked at.
        if (!isValidateCode(vcode)) {
            return;
        }
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            String xyid = DataCenter.getInstance().getXyid();
            String token = DataCenter.getInstance().getToken();
            DataCenter.getInstance().getAccount();
            DataCenter.getInstance().getPassword();
            if (!isValidateToken(token)) {
                return;
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("mobile", bindAccount);
            map.put("userId", xyid);
            map.put("token", token);
            map.put("vcode", vcode);
            map.put("areaCode", "86");
            map.put("languageCode", "zh");
            final boolean finalNeedUpdateToken = !Api.ON_BIND_MOBILE.equals(url);
            // On success the listener only updates the cached UserBean with the masked number; the
            // server response data is not read.
            reqUcIntf(url, map, ucRefreshListener,new OnUpdateUserInfoListener(){
                @Override
                public void onUpdateUserInfo(JSONObject data) {
                    Logger.i("finalNeedUpdateToken = " + finalNeedUpdateToken);
                    updateMobileToUserbean(bindAccount);
                }
            });
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");

        }
    }

    // 更新UserBean
    private void updateMobileToUserbean(String bindAccount) {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            // Keeps the first three and everything from index 9 on, with six asterisks between;
            // for example 13812345678 becomes 138******78.
            String mobile = bindAccount.substring(0, 3) + "******" + bindAccount.substring(9);
            userBean.setMobile(mobile);
            // Marks the cached user as having a bound mobile and stores the bean back so other
            // readers of DataCenter see the change.
            userBean.setBindMobile(DataCenter.getInstance().getTRUE());
            DataCenter.getInstance().setCurrUserBean(userBean);
        }
    }

    /**
     * 校验验证码，用于更换绑定
     *
     * @param code            验证码
     * @param ucMode          用户中心模式：手机、邮箱
     * @param url             请求的接口地址
     * @param ucRefreshListener 刷新ui
     */
    protected void replaceVerify(String code, EnumType.UserCenterMode ucMode, String url, final UCRefreshListener ucRefreshListener) {
        // Sends only the user's xyid, token and code, with no number, because the server checks
        // the code against the user's current binding; the null update listener means the cached
        // user is left as is.
        if (!isValidateCode(code)) {
            return;
        }
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            //获取本地缓存的XYID
            String xyid = DataCenter.getInstance().getXyid();
            String token = DataCenter.getInstance().getToken();
            if (!isValidateToken(token)) {
                return;
            }

            Map<String, String> map = new HashMap<String, String>(16);
            map.put("userId", xyid);
            map.put("token", token);
            map.put("vcode", code);
            map.put("areaCode", "86");
            map.put("languageCode", "zh");
            reqUcIntf(url, map, ucRefreshListener, null);
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            Logger.i("BaseUCDialog replaceMobileOrEmail EMAIL_UCMODE");
        }
    }

    /**
     * 更改密码
     *
     * @param code             验证码
     * @param newPassword      新密码
     * @param url              接口
     * @param ucRefreshListener 刷新ui
     */
    protected void changePassword(String code, final String newPassword,EnumType.UserCenterMode ucMode, String url, final UCRefreshListener ucRefreshListener) {
        if (!isValidateCode(code)) {
            return;
        }
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            final String xyid = DataCenter.getInstance().getXyid();
            String token = DataCenter.getInstance().getToken();
            if (!isValidateToken(token)) {
                return;
            }

            Map<String, String> map = new HashMap<String, String>(16);
            map.put("newPassword", newPassword);
            map.put("userId", xyid);
            map.put("token", token);
            map.put("vcode", code);
            map.put("areaCode", "86");
            map.put("languageCode", "zh");
            // On success, three cache layers are refreshed from the new token in the response: the
            // saved token and xyid, the current UserBean, and the automatic_login string.
            reqUcIntf(url, map, ucRefreshListener,new OnUpdateUserInfoListener(){
                @Override
                public void onUpdateUserInfo(JSONObject data) {
                    try {
                        // 1.刷新缓存token
                        JSONObject jsonObject = data.optJSONObject("data");
                        String newToken = jsonObject.optString("token");
                        // under the key the login cached it: the phone for a phone login
                        String autoStr = Ut.getStringParam(mContext,"automatic_login","");
                        // The cache key is the second &-separated field of the automatic_login
                        // value when that value is non-empty, otherwise the account from
                        // DataCenter.
                        AccountCacheUtil.saveUserTokenAndXyid(TextUtils.isEmpty(autoStr) ? DataCenter.getInstance().getAccount()
                                : autoStr.split("&")[1],newToken,xyid);

                        // 2.刷新Userbean的token
                        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                        userBean.setToken(newToken);
                        DataCenter.getInstance().setCurrUserBean(userBean);

                        // 3.刷新自动登录的缓存
                        if (!TextUtils.isEmpty(autoStr)) {
                            // Rebuilds the value as field0&field1&xyid&newToken, keeping the first
                            // two fields and replacing the rest; for example a&b&1&old becomes
                            // a&b&1&new when xyid is 1.
                            String[] split = autoStr.split("&");
                            //用户token和用户id变了 最好存起来
                            StringBuilder sb = new StringBuilder();
                            if (split != null) {
                                sb.append(split[0]).append("&")
                                        .append(split[1]).append("&")
                                        .append(xyid).append("&")
                                        .append(newToken);//重新拼新串
                            }
                            Ut.setStringParam(DataCenter.getInstance().getActivity(),"automatic_login",sb.toString());
                        }
                    } catch (Exception e) {
                        // An exception in any step skips the later steps, but reqUcIntf still goes
                        // on to refresh the UI and dismiss, because the request itself succeeded.
                        e.printStackTrace();
                    }
                }
            });
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            Logger.i("BaseUCDialog changePwdByEmail");
        }
    }

    /**
     * 帐号核实
     *
     * @param account 用户填写的帐号
     * @param bindAccount 用户绑定的手机号
     * @param listener 返回值回调
     */
    protected void accountVerify(String account, String bindAccount, EnumType.UserCenterMode ucMode, String url, final AccountVerifyTask.VerifyListener listener) {
        // Unlike the other helpers this neither checks a code nor goes through reqUcIntf: the
        // result goes to the caller's VerifyListener, and the dialog is not dismissed here.
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("mobile", bindAccount);
            map.put("account", account);
            map.put("method", Api.getMethodName(url));
            map.put("areaCode", "86");
            map.put("languageCode", "zh");

            AccountVerifyTask accountVerifyTask = new AccountVerifyTask(mContext, url, map, listener);
            accountVerifyTask.start();
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");
        }
    }

    /**
     * 找回密码
     *
     * @param account        帐号
     * @param bindAccount      手机号
     * @param vcode          验证码
     * @param url            接口地址
     */
    protected void recoveredPwd(String account, String bindAccount, String vcode, EnumType.UserCenterMode ucMode, String url, final UCRefreshListener ucRefreshListener) {
        // Identifies the user by account plus mobile and code rather than by token, so it needs no
        // logged-in session.
        if (!isValidateCode(vcode)) {
            return;
        }
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            if (!isValidateMobile(bindAccount)) {
                return;
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("mobile", bindAccount);
            map.put("vcode", vcode);
            map.put("account", account);
            map.put("areaCode", "86");
            map.put("languageCode", "zh");
            reqUcIntf(url, map, ucRefreshListener, null);
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            if (!isValidateEmail(bindAccount)) {
                return;
            }
            Logger.i("BaseUCDialog bind EMAIL_UCMODE");
        }
    }

    /**
     * 绑定身份证
     *
     * @param realName          真实名字
     * @param idNumber          身份证号
     * @param ucRefreshListener 刷新ui
     */
    protected void bindIdCard(String realName, String idNumber, final UCRefreshListener ucRefreshListener) {
        // The name must be at least two characters after trimming, and the ID length after
        // trimming must be 15 to 20 inclusive; for example an 18-character ID passes and a
        // 14-character one shows the ID error.
        if (realName.trim().length() < 2) {
            showFailDialog("xianyugame_login_realname_authenticate_name_error", null);
            return;
        }
        String id = idNumber.trim();
        int len = id.length();
        if (len < 15 || len > 20) {
            showFailDialog("xianyugame_login_realname_authenticate_id_empty", null);
            return;
        }

        // The token check comes after the name and ID checks, so input errors are reported before
        // an expired login is.
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        if (!isValidateToken(token)) {
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("idCard", id);
        map.put("realName", realName.trim());
        map.put("userId", xyid);
        map.put("token", token);
        //身份证完成认证，更新userBean
        reqUcIntf(Api.ID_VERIFY, map, ucRefreshListener,new OnUpdateUserInfoListener(){

            @Override
            public void onUpdateUserInfo(JSONObject data) {
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null) {
                    userBean.setVerified(DataCenter.getInstance().getTRUE());
                    DataCenter.getInstance().setCurrUserBean(userBean);
                }
            }
        });
    }

    /**
     * 请求用户中心相关接口
     *
     * @param url               接口地址
     * @param map               传的参数
     * @param ucRefreshListener 操作成功后的回调
     */
    private void reqUcIntf(String url, final Map<String, String> map, final UCRefreshListener ucRefreshListener,final OnUpdateUserInfoListener updateUserbeanListener) {
        // Adds the method name derived from the url here, so callers of this helper leave it out
        // of their maps.
        map.put("method", Api.getMethodName(url));
        HttpUtils.post(mContext, url, map, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                // The user-data update runs before the refresh callback so the refreshed UI reads
                // the updated cached UserBean.
                if(updateUserbeanListener != null){
                    updateUserbeanListener.onUpdateUserInfo(data);
                }

                if (ucRefreshListener != null) {
                    Logger.d("--onRefreshUI--");
                    ucRefreshListener.onRefreshUi();
                }
                // Dismissal also cancels the countdown through the overridden dismiss.
                dismiss();
                Logger.d("--BaseUCDialog-dismiss-");
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                // Failure and exception keep the dialog open and only add the countdown stop to
                // the superclass handling.
                super.onHttpFailure(code, msg);
                cancelCountDown();
            }

            @Override
            public void onHttpException(String errMsg) {
                super.onHttpException(errMsg);
                cancelCountDown();
            }
        });
    }

    /**
     * 隐藏或者展示密码
     */
    protected void hideOrVisiblePwd(boolean isHiddenPwd, EditText etPwd, ImageView ivChangeEyeIcon) {
        // A true flag switches to the open-eye icon and shows the text in plain form; false
        // restores masking; both move the cursor to the trimmed text length.
        if (isHiddenPwd) {
            //设置图片
            ivChangeEyeIcon.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_on"));
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().toString().trim().length());
        } else {
            //设置密码隐藏
            ivChangeEyeIcon.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_off"));
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().toString().trim().length());
        }
    }

    /**
     * Each validator shows a failure dialog from a named string resource and returns false, and
     * callers return at once on false.
     */
    private boolean isValidateCode(String code) {
        if (!ValidateUtils.checkCode(code)) {
            showFailDialog("xianyugame_login_login_failed_sms_format_error", null);
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidateMobile(String mobile) {
        // 通过用户输入的手机号或者用户绑定时的手机号
        if (!ValidateUtils.checkMobile(mobile)) {
            showFailDialog("xianyugame_login_login_failed_mobile_format", null);
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidateEmail(String email) {
        if (!ValidateUtils.checkEmail(email)) {
            showFailDialog("xianyugame_login_invalid_email", null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验 token 是否超时
     */
    private boolean isValidateToken(String token) {
        if (StringUtil.isStringEmpty(token)) {
            showFailDialog("xianyugame_login_expired", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    Logger.e("登录已失效，请重新登录.");
                }

                @Override
                public void onCancel() {

                }
            });
            return false;
        } else {
            return true;
        }
    }


    /**
     * Cancels the countdown after closing so the timer stops with the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * Success hook that reqUcIntf calls with the response JSON before the refresh listener,
     * letting each request update cached user data in its own way.
     */
    private interface OnUpdateUserInfoListener{
        void onUpdateUserInfo(JSONObject data);
    }
}
