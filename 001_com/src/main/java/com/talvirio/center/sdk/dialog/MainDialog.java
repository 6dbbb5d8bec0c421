/*
 * Builds and drives a login dialog with three screens: account login, phone login with a
 * verification code, and account registration. Tab clicks switch screens by toggling the
 * visibility of layout groups. The pair of visibilities of linearMobileLogin and mLoginLayout
 * decides which screen is active, and the submit button, the history popup and the popup's item
 * click all branch on that same test. Cached accounts and phones prefill the fields at
 * construction, and a cached token fills fixed values into the password or code field. Every
 * submit, code request, recovery and agreement action is handed to the presenter, which reads the
 * fields back through the getters at the end.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.adapter.LoginChannelAdapter;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 主窗口
 */
public class MainDialog extends BaseDialog implements Serializable, IMainViewListener.View {



    /**
     * 登录界面的View
     */
    private EditText mLoginUserName, mLoginPassword;
    private ImageView mLoginExpand,mMobileLoginExpand;
    private RadioButton mLoginButton;
    private LinearLayout mLoginLayout, mMobileSecurity,linearMainLogin,linearMobileLogin;

    /**
     * 手机获取验证码的View
     */
    private EditText mLoginMobile, mCaptcha;
    private TextView mTextViewGetcaptcha;


    /**
     * 注册界面的View
     */
    private RelativeLayout mRegistLayout;
    private EditText mRegistUserName,mRegistPassword,mRegistRePassword;
    private CheckBox mRegistAgreenment;

    private View mTitleClose;

    /**
     * 弹框{@link MainDialog}对应的Presenter
     */
    private IMainViewListener.Presenter mPresenter;

    /**
     * 判断下拉{@link ListPopupWindow}是否显示状态
     */
    private boolean isListPopWinShowing = false;

    /**
     * 用于账号弹框
     *
     * @see ListPopupWindow
     */
    private ListPopupWindow listPopupWindow;

    /**
     * 历史（本地缓存的）登录用户名
     */
    private List<String> mHistoryUserNameList;
    /**
     * 历史（本地缓存的）登录用户手机号
     */
    private List<String> mUserPhoneList;

    public MainDialog(Context context) {
        super(context, "xianyu_dialog_main");

        // The created object is not kept here, and mPresenter is assigned only through
        // setPresenter. It must already be set when initView runs, because initView hands
        // mPresenter to the channel adapter.
        new MainViewPresenter(this,null);

        // initView must run before initData, because initData writes into the views that initView
        // looks up. The listener and adapter fields are already initialised here, since field
        // initialisers run before the constructor body.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mTitleClose = getView("iv_main_title_close");
        mTitleClose.setOnClickListener(mTitleCloseListener);
        initClose();
        // mLoginButton is kept as a field because initCacheData and initDefaultData click it later
        // to switch to the account screen.
        mLoginButton = getView("rb_main_title_login");
        RadioButton mRegistBtn = getView("rb_main_title_regist");
        // Despite its name, this local is the phone-login tab and gets the phone-login listener.
        RadioButton mLoginBtn = getView("rb_main_title_mobile_login");

        linearMainLogin = getView("xy_ll_main_login");
        linearMobileLogin = getView("xy_ll_main_mobile_login");
        mLoginButton.setOnClickListener(mLoginButtonListener);
        mRegistBtn.setOnClickListener(mRegistButtonListener);
        mLoginBtn.setOnClickListener(mMobileLoginButtonListener);

        View mMainBackButton = getView("xianyugame_id_main_back");
        mMainBackButton.setOnClickListener(mMainBackListener);
        // The back button is made visible only when both flags are true. Otherwise it keeps
        // whatever visibility it already had.
        if (DataCenter.getInstance().isOpenShanyan() && DataCenter.getInstance().isShowBack()) {
            mMainBackButton.setVisibility(View.VISIBLE);
        }
        mLoginLayout = getView("xy_ll_main_acc_login");
        /**
         * 手机号登录控件
         */
        mCaptcha = getView("xianyugame_login_captcha");
        mLoginMobile = getView("xy_et_main_login_mobile");

        mLoginUserName = getView("pj_main_login_username");
        mLoginExpand = getView("pj_main_login_expand");
        mLoginPassword = getView("pj_main_login_password");
        Button mLoginEntry = getView("pj_main_login_entry");
        TextView mLoginForget = getView("pj_main_login_forget");
        mTextViewGetcaptcha = getView("xianyugame_login_getcaptcha");
        TextView mLoginThirdTips = getView("pj_main_login_third_tips");

        GridView mLoginThirdEntryContainer = getView("xianyugame_login_channels");

        mMobileSecurity = getView("xy_ll_main_mobile_security");
        // The security row is hidden from the start, and no code in this class ever shows it
        // again.
        mMobileSecurity.setVisibility(View.GONE);
        mMobileLoginExpand = getView("xy_iv_main_login_expand");

        mLoginEntry.setOnClickListener(mLoginEntryListener);
        mLoginForget.setOnClickListener(mLoginForgetListener);
        mLoginExpand.setOnClickListener(mLoginExpandListener);
        // Both arrows share one listener, and initListPop picks the phone or account list from
        // whichever screen is visible.
        mMobileLoginExpand.setOnClickListener(mLoginExpandListener);
        mTextViewGetcaptcha.setOnClickListener(mCaptchaButtonListener);

        LoginChannelAdapter loginChannelAdapter = new LoginChannelAdapter();
        // The adapter fills the channel grid and receives the presenter, so channel clicks go
        // straight to the presenter.
        loginChannelAdapter.initLoginChannelView(mContext, mPresenter, mLoginThirdEntryContainer);

        mRegistLayout = getView("pj_main_regist_layout");

        mRegistUserName = getView("pj_main_regist_username");
        mRegistPassword = getView("pj_main_regist_password");
        mRegistRePassword = getView("pj_main_regist_repassword");

        mRegistAgreenment = getView("pj_main_regist_agreement");
        TextView mRegistProtect = getView("pj_main_regist_protect");
        Button mRegistEntry = getView("pj_main_regist_entry");

        // setImportantForAutofill exists only from API 26, hence the version check. It keeps the
        // system autofill service away from these credential fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            mLoginUserName.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mLoginPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistUserName.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistRePassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        mRegistEntry.setOnClickListener(mRegistEntryListener);
        mRegistProtect.setOnClickListener(mRegistProtectListener);


        // The channel grid stays visible if either flag is true and is hidden only when both are
        // false.
        if (! (DataCenter.getInstance().getShowCustomer() || DataCenter.getInstance().isShowGuest())){
            mLoginThirdEntryContainer.setVisibility(View.GONE);

        }
    }

    private void initClose(){
        // When the flag is false, the close button is hidden, so the user cannot leave the dialog
        // through the title bar.
        if (!DataCenter.getInstance().isShowLoginClose()){
            setTitleCloseDismss();
        }
    }
    public void setTitleCloseDismss(){
        // The null check guards calls made before initView has looked up the view.
        if (mTitleClose !=null){
            mTitleClose.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化数据
     */
    private void initData() {

        mHistoryUserNameList = AccountCacheUtil.getAccountList();
        mUserPhoneList = AccountCacheUtil.getPhoneList();
        // The stored value is expected in the form "name&type", for example "user1&T", which
        // initCacheData splits apart. An empty value falls back to the first cached phone or
        // account instead.
        String user = Ut.getStringParam(mContext, "login_account_curve", "");
        Logger.e("main  username : " + user);
        if (TextUtils.isEmpty(user)){
            //不存在上次登录用户手机或账号，设置最新登录
            initDefaultData();
        }else {
            initCacheData(user);
        }
        // An empty history hides the arrow, even though the prefill step may have shown it.
        if (mHistoryUserNameList.size() == 0) {
            mLoginExpand.setVisibility(View.GONE);
        }

        if (mUserPhoneList.size() == 0) {
            mMobileLoginExpand.setVisibility(View.GONE);
        }

        mLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the user name also clears the password, so a value filled for the
                // previous account does not stay behind once the name is erased.
                if (StringUtil.isStringEmpty(editable.toString())){
                    mLoginPassword.setText("");
                }
            }
        });

    }

    private void initCacheData(String userName) {
        // Splitting "user1&T" gives hasSplit[0] = "user1" and hasSplit[1] = "T". The value must
        // contain at least one "&", otherwise reading hasSplit[1] throws
        // ArrayIndexOutOfBoundsException.
        String [] hasSplit = userName.split("&");
        String login_type = hasSplit[1];
        EnumType.Cache type_cache = EnumType.Cache.obtain(login_type);
        if (EnumType.Cache.PHONE_TYPE.equals(type_cache)){
            //手机号快速登录界面初始化
            final String phone_username = hasSplit[0];
            // The field is filled only when the name is still in the cached list, so a stale
            // last-login entry leaves it empty.
            if (mUserPhoneList.contains(phone_username)){
                mMobileLoginExpand.setVisibility(View.VISIBLE);
                mLoginMobile.setText(phone_username);
            }
            // A cached token means no code is needed. The fixed six-zero text is put into the code
            // field in place of a real code.
            if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(phone_username))) {
                mMobileSecurity.setVisibility(View.GONE);
                mCaptcha.setText("000000");
            }
        }else if (EnumType.Cache.ACCOUNT_TYPE.equals(type_cache)){
            //账号登录界面初始化
            mLoginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoginButton.performClick();
                }
            },1);
            final String account_username = hasSplit[0];
            if (mHistoryUserNameList.contains(account_username)) {
                mLoginExpand.setVisibility(View.VISIBLE);
                mLoginUserName.setText(account_username);
            }
            if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(account_username))) {
                // With a token present, a fixed text is written into the password field, and
                // getLoginPassword then returns that text.
                mLoginPassword.setText("XHHDSDKPWD");
            }
        }
    }

    private void initDefaultData() {

        // Phones take priority. Only when no phone is cached does the first cached account open
        // the account screen.
        if (mUserPhoneList.size() > 0) {
            //手机号快速登录界面初始化
            final String mobile = mUserPhoneList.get(0);
            Logger.d("--mobile-- : " + mobile);
            mLoginMobile.setText(mobile);
            // 设置可下拉的标识箭头
            mMobileLoginExpand.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(mobile))) {
                // 隐藏安全密码，存在默认token值
                mMobileSecurity.setVisibility(View.GONE);
                mCaptcha.setText("000000");
            }

        } else if (mHistoryUserNameList.size() > 0) {
            //账号登录界面初始化
            mLoginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoginButton.performClick();
                }
            },1);
            final String name = mHistoryUserNameList.get(0);
            // 设置可下拉的标识箭头
            mLoginExpand.setVisibility(View.VISIBLE);
            Logger.d("--name-- : " + name);
            mLoginUserName.setText(name);
            if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(name))) {
                mLoginPassword.setText("XHHDSDKPWD");
            }

        }
    }

    @Override
    public void dismiss() {
        // The cancel callback fires only if login has not completed, so closing after a successful
        // login reports nothing.
        super.dismiss();
        if (!DataCenter.getInstance().isLogined()){
            XoCore.getInstance().onLoginCancelCallBack();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 账号输入框下拉点击事件
     */
    private final View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The isListPopWinShowing flag, not the popup itself, decides between closing and
            // opening. onSelected also resets it after a pick.
            if (isListPopWinShowing) {
                listPopupWindow.dismiss();
                isListPopWinShowing = false;
            } else {
                // A new popup is built on each opening so that it anchors to the field and list
                // of whichever screen is visible now.
                initListPop();
                listPopupWindow.show();
                isListPopWinShowing = true;
                // Both arrows switch to the collapse icon at once, whichever one was tapped.
                // onDismiss in initListPop turns them both back.
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
            }
        }
    };



    private void initListPop() {
        final List<String> historyUserNameList;
        final EditText editText;

        // Account screen means the phone group is GONE and the account layout is VISIBLE. Any
        // other state, including the registration screen, uses the phone list and the phone field.
        if (linearMobileLogin.getVisibility() == View.GONE &&mLoginLayout.getVisibility() ==View.VISIBLE){
            //账号登录界面
            historyUserNameList = mHistoryUserNameList;
            editText = mLoginUserName;
        }
        else {
            //快捷手机登录界面
            historyUserNameList =mUserPhoneList;
            editText = mLoginMobile;
        }
        // The adapter is shared across openings and refilled each time, with an empty second list.
        listAdapter.setData(historyUserNameList, new ArrayList<String>());
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(listAdapter);
        listPopupWindow.setAnchorView(editText);
        // A non-modal popup lets touches outside it still reach the dialog.
        listPopupWindow.setModal(false);
        //设置高度
        if (historyUserNameList.size() > 3) {
            listPopupWindow.setHeight(350);
        }
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
            }
        });
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onMobileLoginFailure() {

    }


    /**
     * 标题弹框的关闭点击事件
     */
    private final View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * 点击标题栏的 返回 事件
     */
    private final View.OnClickListener mMainBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The one-key login is started on the current activity before this dialog closes.
            XoCore.getInstance().doShanyanLogin(DataCenter.getInstance().getCurrentActivity());
            // The login goes on in the one-key page, so this close is no cancel.
            MainDialog.super.dismiss();
        }
    };

    /**
     * 手机验证码按钮点击事件
     */
    private final View.OnClickListener mCaptchaButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter handles the code request and can reach the code button through
            // getCodeView.
            mPresenter.onPhoneCode();
        }
    };
    /**
     * 登录上方手机登录按钮点击事件
     */
    private final View.OnClickListener mMobileLoginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // linearMainLogin must be visible too, since the registration tab hides it. Hiding
            // mLoginLayout makes the screen test in the other listeners choose phone mode.
            linearMainLogin.setVisibility(View.VISIBLE);
            linearMobileLogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
        }
    };
    /**
     * 登录上方登录按钮点击事件
     */
    private final View.OnClickListener mLoginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This sets exactly the state that counts as the account screen: account layout
            // visible and phone group gone.
            linearMainLogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            linearMobileLogin.setVisibility(View.GONE);



        }
    };

    /**
     * 登录上方注册按钮点击事件
     */
    private final View.OnClickListener mRegistButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only linearMainLogin is hidden, so the inner login layouts keep their state and
            // reappear unchanged when a login tab is chosen again.
            mRegistLayout.setVisibility(View.VISIBLE);
            linearMainLogin.setVisibility(View.GONE);

        }
    };


    /**
     * 登录提交按钮事件（快速登录或账号登录）
     */
    private final View.OnClickListener mLoginEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the same screen test as in initListPop. Any state other than the account
            // screen submits a phone login.
            if (linearMobileLogin.getVisibility() == View.GONE && mLoginLayout.getVisibility() == View.VISIBLE){
                //点击账号登录按钮
                mPresenter.onAccountLogin();
            }else {
                //点击快速登录按钮
                mPresenter.onMobileLogin();
            }
        }
    };

    /**
     * 登录忘记密码事件
     */
    private final View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onRecoveredPwd();
        }
    };


    /**
     * 初始化{@link LoginListAdapter}
     */
    private final LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int position) {
            // The item is cast to String, matching the string lists passed to setData in
            // initListPop.
            final String name = (String) listAdapter.getItem(position);
            if (linearMobileLogin.getVisibility() == View.GONE &&mLoginLayout.getVisibility() ==View.VISIBLE){
                mLoginUserName.setText(name);
                // A picked account with a token gets the fixed password text, and one without a
                // token gets an empty field, so no earlier account's value remains.
                if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(name))) {
                    mLoginPassword.setText("XHHDSDKPWD");
                }else {
                    mLoginPassword.setText("");
                }
            }
            else {
                mLoginMobile.setText(name);
                // For phones, a token fills the fixed code and hides the security row, while no
                // token clears the code field.
                if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(name))) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText("000000");
                } else {
                    mCaptcha.setText("");
                }
            }
            // The flag is reset together with the dismiss, so the next arrow tap opens the popup
            // again.
            listPopupWindow.dismiss();
            isListPopWinShowing = false;
        }

        @Override
        public void onRemoved(int position) {

        }
    });


    /**
     * 注册提交按钮事件
     */
    private final View.OnClickListener mRegistEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onRegistAccount();
        }
    };


    /**
     * 注册用户协议点击事件
     */
    private final View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onAgreement();
        }
    };


    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        // This is the only place mPresenter is assigned, and every click handler and the channel
        // adapter rely on it.
        mPresenter = presenter;
    }

    @Override
    public String getmobile() {
        // The phone text is returned untrimmed, unlike the other text getters.
        return mLoginMobile.getText().toString();
    }

    @Override
    public TextView getCodeView() {
        return mTextViewGetcaptcha;
    }

    @Override
    public String getUsername() {
        // The three registration getters trim spaces, so a password of "  ab " is returned as
        // "ab".
        return mRegistUserName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mRegistPassword.getText().toString().trim();
    }

    @Override
    public String getCfmPwd() {
        return mRegistRePassword.getText().toString().trim();
    }

    @Override
    public boolean isChecked() {
        return mRegistAgreenment.isChecked();
    }

    @Override
    public String getLoginUserName() {
        return mLoginUserName.getText().toString().trim();
    }

    @Override
    public String getLoginPassword() {
        // This can return the fixed text written by initCacheData, initDefaultData or onSelected
        // rather than text the user typed.
        return mLoginPassword.getText().toString().trim();
    }

    @Override
    public void cleanLoginPwd() {
        mLoginPassword.setText("");
    }

    @Override
    public List<String> getHistoryUserNameList() {
        // Returns the list object held since initData, not a copy made here, so changes by the
        // caller show in the popup.
        return mHistoryUserNameList;
    }

    @Override
    public List<String> getUserPhoneList() {
        return mUserPhoneList;
    }

}
