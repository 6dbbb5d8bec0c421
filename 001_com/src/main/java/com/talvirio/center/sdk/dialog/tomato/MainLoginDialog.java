/*
 * Shows the first login screen, which takes a phone number and offers guest, account and support
 * entries. Each constructor inflates the layout and creates a MainViewPresenter with this view. It
 * then runs initView, which shows or hides entries based on DataCenter flags and prefills the
 * phone field. Next it runs initData, which attaches click handlers and loads cached phone
 * numbers. Next step passes control to the presenter's mobile login, which can read the number
 * through getmobile, and the account entry switches to AccountLoginDialog.
 */
package com.talvirio.center.sdk.dialog.tomato;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.utils.AccountCacheUtil;

import java.util.List;

/**
 * 选项弹窗
 */
public class MainLoginDialog extends BaseDialog implements IMainViewListener.View {

    /**
     * Assigned only through setPresenter; the next step, support and guest handlers dereference it
     * when clicked.
     */
    private IMainViewListener.Presenter mPresenter;
    private Button buttonNextStep;
    private EditText editTextPhoneNumber;
    private LinearLayout linearLayoutCustomer;
    private LinearLayout linearLayoutGuest;
    private LinearLayout linearLayoutAccount;
    /**
     * Cached phone numbers read from AccountCacheUtil in initData and handed out by
     * getUserPhoneList.
     */
    private List<String> mUserPhoneList;

    /**
     * initView makes this back control visible only when both isOpenShanyan and isShowBack are
     * true.
     */
    private View mMainBack;


    private String mobile;

    public MainLoginDialog(Context context) {
        super(context, "xianyu_dialog_main");
        new MainViewPresenter(this, null);
        initView();
        initData();
    }

    public MainLoginDialog(Context context,String mobile) {
        super(context, "xianyu_dialog_main");
        new MainViewPresenter(this, null);
        // Must be set before initView, which copies it into the phone field; with the one-argument
        // constructor it is null and the field shows nothing.
        this.mobile=mobile;
        initView();
        initData();
    }

    private void initView() {
        editTextPhoneNumber = getView("et_phone_number");
        buttonNextStep = getView("but_next_step");
        linearLayoutCustomer = getView("ll_customer");
        linearLayoutGuest = getView("ll_login_guest");
        linearLayoutAccount = getView("ll_login_account");
        mMainBack = getView("xianyugame_id_main_back");
        if(DataCenter.getInstance().isOpenShanyan()&&DataCenter.getInstance().isShowBack()){
            mMainBack.setVisibility(View.VISIBLE);
        }

        // Support and guest entries stay visible unless DataCenter turns them off, and hiding uses
        // GONE so the remaining entries close the gap.
        if (!DataCenter.getInstance().getShowCustomer()) {
            linearLayoutCustomer.setVisibility(View.GONE);
        }
        if (!DataCenter.getInstance().isShowGuest()) {
            linearLayoutGuest.setVisibility(View.GONE);
        }
        editTextPhoneNumber.setText(mobile);

    }


    private void initData() {
        mMainBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands off to XoCore's doShanyanLogin with DataCenter's current activity,
                        // then dismisses this dialog so the two screens are not left open
                        // together.
                        XoCore.getInstance().doShanyanLogin(DataCenter.getInstance().getCurrentActivity());
                        dismiss();
                    }
                });
        buttonNextStep.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes false to onMobileLogin; what that flag selects is decided by the
                        // presenter.
                        mPresenter.onMobileLogin(false);
                    }
                });
        linearLayoutCustomer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onCustomer();
                    }
                });
        linearLayoutGuest.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onQuickLogin();
                    }
                });
        linearLayoutAccount.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the account login form with no prefilled account and closes this
                        // one.
                        new AccountLoginDialog(getContext()).show();
                        dismiss();
                    }
                });
        mUserPhoneList = AccountCacheUtil.getPhoneList();
    }

    @Override
    public String getmobile() {
        // Trimmed, so a number pasted with surrounding spaces reaches the caller without them.
        return editTextPhoneNumber.getText().toString().trim();
    }



    @Override
    public List<String> getUserPhoneList() {
        return mUserPhoneList;
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onMobileLoginFailure() {

    }

    /**
     * The account and registration members of the shared view interface return null or false or do
     * nothing here, since this screen only collects a phone number.
     */
    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public String getLoginUserName() {
        return null;
    }

    @Override
    public String getLoginPassword() {
        return null;
    }

    @Override
    public TextView getCodeView() {
        return null;
    }

    @Override
    public List<String> getHistoryUserNameList() {
        return null;
    }

    @Override
    public void cleanLoginPwd() {

    }

    @Override
    public String getCfmPwd() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
