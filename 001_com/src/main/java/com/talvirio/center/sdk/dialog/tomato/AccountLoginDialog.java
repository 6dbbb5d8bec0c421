/*
 * Shows the account-and-password login screen and leaves the login work to a presenter
 * implementing IMainViewListener.Presenter. Each constructor inflates the named layout and creates
 * a MainViewPresenter with this view. It then runs initView to bind and prefill the widgets, and
 * initData to attach listeners and load saved account names from AccountCacheUtil. Login and
 * password recovery go to the presenter, which can read the fields back through getLoginUserName
 * and getLoginPassword. The navigation links open sibling dialogs and dismiss this one, and a
 * drop-down of saved accounts under the name field lets the user pick one.
 */
package com.talvirio.center.sdk.dialog.tomato;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

import java.util.List;

public class AccountLoginDialog extends BaseDialog implements IMainViewListener.View {

    /**
     * Assigned only through setPresenter, since the constructors keep no reference to the
     * MainViewPresenter they create; the forgot-password and login handlers dereference this field
     * when clicked.
     */
    private IMainViewListener.Presenter mPresenter;
    private Button buttonForgetPwd;
    private TextView tvRegistAccount;
    private View tvPhoneLogin;
    private Button buttonLoginAccount;
    private LinearLayout imageViewBack;
    private ImageView imageViewClose;
    private EditText editTextAccountName;
    private EditText editTextAccountPassword;
    private ImageView imageViewExpand;
    /**
     * Saved account names loaded once in initData; initListPop reads its size for the height
     * check, and getHistoryUserNameList returns it.
     */
    private List<String> mHistoryUserNameList;
    private ListPopupWindow listpop; //下拉框
    /**
     * Records whether the expand icon last opened the drop-down, so the next tap on that icon
     * closes it instead of building another one.
     */
    private boolean isListPopWinShowing = false; //PopupWindow是否正在显示

    /**
     * Prefill for the account field; it stays null when the one-argument constructor is used.
     */
    private String account;
    /**
     * 适配器
     */
    private final LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onRemoved(int position) {

        }

        // Runs when a saved account is tapped. It copies the name into the account field and sets
        // the password field to a fixed string if AccountCacheUtil has a token for that name, or
        // clears it otherwise. Then it closes the drop-down and resets the showing flag.
        // listAdapter and listpop are both already set by the time a row can be tapped.
        @Override
        public void onSelected(int position) {
            String username = (String) listAdapter.getItem(position);
            editTextAccountName.setText(username);
            if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(username))) {
                editTextAccountPassword.setText("XHHDSDKPWD");

            } else {
                editTextAccountPassword.setText("");
            }
            listpop.dismiss();
            isListPopWinShowing = false;
        }
    });

    public AccountLoginDialog(Context context) {
        super(context, "xingchong_dialog_account_login");
        new MainViewPresenter(this, null);
        initView();
        initData();
    }

    public AccountLoginDialog(Context context,String account) {
        super(context, "xingchong_dialog_account_login");
        new MainViewPresenter(this, null);
        // Must be set before initView, which copies it into the name field and checks it for a
        // cached token; doing initView first would leave the field unfilled.
        this.account=account;
        initView();
        initData();
    }

    /**
     * Looks widgets up by their resource id names and prefills the form; the password field gets
     * the fixed string only when a token is cached for the prefilled account.
     */
    private void initView() {
        imageViewBack = getView("iv_login_back");
        imageViewClose = getView("iv_login_cloe");
        buttonForgetPwd = getView("but_forget_pwd");
        tvRegistAccount = getView("tv_regist_account");
        tvPhoneLogin = getView("tv_phone_login");
        buttonLoginAccount = getView("but_login_account");
        editTextAccountName = getView("et_account_name");
        editTextAccountPassword = getView("et_account_password");
        imageViewExpand = getView("iv_account_expand");
        editTextAccountName.setText(account);
        if (!TextUtils.isEmpty(AccountCacheUtil.getTokenByAccount(account))) {
            editTextAccountPassword.setText("XHHDSDKPWD");
        }
    }

    /**
     * Back and phone login both reopen MainLoginDialog and register opens AccountRegistDialog;
     * each shows the next dialog before dismissing this one, while close only dismisses.
     */
    private void initData() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MainLoginDialog(getContext()).show();
                dismiss();
            }
        });
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRecoveredPwd();
            }
        });
        tvRegistAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AccountRegistDialog(getContext()).show();
                dismiss();
            }
        });
        tvPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MainLoginDialog(getContext()).show();
                dismiss();
            }
        });
        buttonLoginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAccountLogin();
            }
        });

        imageViewExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drop-down. Opening builds a fresh ListPopupWindow each time and
                // swaps in the collapse icon; the popup's dismiss listener later restores the
                // expand icon.
                if (isListPopWinShowing) {
                    listpop.dismiss();
                    isListPopWinShowing = false;
                } else {
                    initListPop();
                    listpop.show();
                    isListPopWinShowing = true;
                    imageViewExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
                }
            }
        });
        // Loaded after the listeners are attached but before any tap can reach initListPop, which
        // reads its size.
        mHistoryUserNameList = AccountCacheUtil.getAccountList();

        editTextAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the account name also clears the password, so a fixed string set for an
                // earlier account is not left behind.
                if (StringUtil.isStringEmpty(s.toString())){
                    editTextAccountPassword.setText("");
                }
            }
        });
    }

    /**
     * Builds the drop-down over the shared listAdapter, anchored below the account name field,
     * non-modal and with no background drawable.
     */
    private void initListPop() {
        listpop = new ListPopupWindow(mContext);
        listpop.setAdapter(listAdapter);
        listpop.setAnchorView(editTextAccountName);
        listpop.setModal(false);
        listpop.setBackgroundDrawable(null);  //设置ListPopupWindow的背景

        //设置ListPopupWindow的最大高度
        if (mHistoryUserNameList.size() > 3) {
            // Height is capped at 350 pixels only when more than three names are saved. For
            // example, five names give a 350-pixel scrolling list, while three keep the default
            // height.
            listpop.setHeight(350);
        }
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imageViewExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));

            }
        });
    }

    @Override
    public String getLoginUserName() {
        // Both login getters trim whitespace, so a name typed as " user " reaches the caller as
        // "user".
        return editTextAccountName.getText().toString().trim();
    }

    @Override
    public String getLoginPassword() {
        return editTextAccountPassword.getText().toString().trim();
    }

    /**
     * The registration and phone getters here return null or false, and the failure callbacks do
     * nothing, as this screen has none of those fields.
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
    public String getCfmPwd() {
        return null;
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public List<String> getHistoryUserNameList() {
        return mHistoryUserNameList;
    }

    @Override
    public void cleanLoginPwd() {
        // Lets the presenter wipe the password field, including the fixed string set for a cached
        // account.
        editTextAccountPassword.setText("");
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public List<String> getUserPhoneList() {
        return null;
    }

    @Override
    public void onMobileLoginFailure() {

    }

    @Override
    public String getmobile() {
        return null;
    }

    @Override
    public TextView getCodeView() {
        return null;
    }
}
