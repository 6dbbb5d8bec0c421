/*
 * Shows the accounts saved on the device and lets the user log in with one, start a guest game, or
 * switch to typed login. onCreate builds the presenter, binds the views, then wires the listeners
 * and fills the list. Phone entries from AccountCacheUtil.getPhoneList take the first indexes and
 * saved user names follow them; the field position records the chosen index, which isAccountMobile
 * tests. A non-modal ListPopupWindow anchored under the account row shows both lists through
 * listAdapter. Its open state lives in isListPopWinShowing and is reset in onDismiss, while
 * presenter callbacks such as onLoginSuccess, fastGameSuccess and tokenInvalid route to the next
 * screen.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.presenter.AccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.PhoneManageActivity;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.phone.ScreenUtil;

import java.util.List;

/**
 * 账号列表
 */
public class AccountListActivity extends BaseActivity implements IAccountList.View {

    private LinearLayout llAccountListAccounts;
    private Button btnLogin;
    private TextView tvAccountListName;
    private Button btnTouristLogin;
    private Button btnAccountLogin;
    // 账号列表
    private List<String> mHistoryUserNameList;
    /**
     * Saved phone numbers; they occupy indexes 0 to size-1 of the combined list, ahead of
     * mHistoryUserNameList, which isAccountMobile and the index recalculation after removal rely
     * on.
     */
    private List<String> mUserPhoneList;
    // 账号列表弹出框
    private ListPopupWindow mListPopupWindow;
    // 账号列表弹出框是否显示
    private boolean isListPopWinShowing = false;
    // 账号列表选项栏目的箭头
    private ImageView ivExpandIcon;
    // 账号列表选中位置
    private int position = 0;
    private AccountListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountListPresenter(this);
        // initView must run before initData, because initData dereferences every view field it
        // binds.
        initView();
        initData();
    }

    private void initView() {
        llAccountListAccounts = getView("ll_account_list_accounts");
        btnLogin = getView("btn_account_list_login");
        tvAccountListName = getView("tv_account_list_name");
        btnTouristLogin = getView("btn_account_list_tourist_login");
        btnAccountLogin = getView("btn_account_list_account_login");
        ivExpandIcon = getView("iv_account_list_expand_icon");
    }

    private void initData() {
        btnLogin.setEnabled(true);
        btnLogin.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_text_login"));
        // 点击账号栏展开或收起列表弹框
        llAccountListAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the flag rather than asking the popup; the flag is cleared
                // here and in the dismiss listener, so it also follows closes that do not come
                // through this click.
                if (isListPopWinShowing) {
                    mListPopupWindow.dismiss();
                    isListPopWinShowing = false;
                    llAccountListAccounts.setBackgroundResource(ResourceUtils.getDrawableId(getActivity(), "xt_love_edittext_frame_normal"));
                } else {
                    // While the popup shows, the row is disabled below, so closing normally comes
                    // through a selection or an outside touch, and onDismiss then restores the
                    // row.
                    mListPopupWindow.show();
                    mListPopupWindow.getListView().setDividerHeight(0);
                    mListPopupWindow.getListView().setVerticalScrollBarEnabled(false);
                    isListPopWinShowing = true;
                    // The opened-state background is applied 150 ms after show through a Handler
                    // on the current thread's looper; onDismiss resets it to the normal frame.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llAccountListAccounts.setBackgroundResource(ResourceUtils.getDrawableId(getActivity(), "xt_love_accountlist_account_background"));
                        }
                    }, 150L);
                    llAccountListAccounts.setEnabled(false);
                    ivExpandIcon.setImageResource(ResourceUtils.getDrawableId(getActivity(), "xt_love_icon_put_away"));
                }
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLogin();
            }
        });
        btnTouristLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFastGame();
            }
        });
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                intent.putExtra(AccountLoginActivity.SOURCE_TYPE, AccountLoginActivity.SOURCE_ACCOUNT_LIST);
                startActivity(intent);
            }
        });
        // 设置账号列表数据
        mHistoryUserNameList = AccountCacheUtil.getAccountList();
        mUserPhoneList = AccountCacheUtil.getPhoneList();
        // Phone numbers win the initial display: with phones [p0] and names [n0], p0 is shown,
        // matching position 0; with no phones n0 is shown; with both lists empty the label keeps
        // its layout text.
        if (mUserPhoneList.size() > 0) {
            tvAccountListName.setText(mUserPhoneList.get(0));
        } else if (mHistoryUserNameList.size() > 0) {
            tvAccountListName.setText(mHistoryUserNameList.get(0));
        }
        // initListPop reads both lists, so it runs after they are loaded.
        initListPop();
    }

    private void initListPop() {
        mListPopupWindow = new ListPopupWindow(getActivity());
        // listAdapter is set by a field initializer, so it already exists when onCreate reaches
        // this point.
        listAdapter.setData(mHistoryUserNameList, mUserPhoneList);
        mListPopupWindow.setAdapter(listAdapter);
        mListPopupWindow.setAnchorView(llAccountListAccounts);
        mListPopupWindow.setModal(false);
        mListPopupWindow.setBackgroundDrawable(null);
        // Above three entries the list is capped at 220 dp and scrolls; with three or fewer it
        // keeps ListPopupWindow's default wrap-content height.
        if (mUserPhoneList.size() + mHistoryUserNameList.size() > 3) {
            mListPopupWindow.setHeight(ScreenUtil.dip2px(getActivity(), 220.0F));
        }
        mListPopupWindow.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtils.getDrawableId(getActivity(), "xt_love_listpopupwindow_frame_background")));

        // 弹框的监听
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path, including selection and removal of the last item, lands
                // here and restores the flag, the frame, the enabled state and the drop-down
                // arrow.
                isListPopWinShowing = false;
                llAccountListAccounts.setBackgroundResource(ResourceUtils.getDrawableId(getActivity(),
                        "xt_love_edittext_frame_normal"));
                llAccountListAccounts.setEnabled(true);
                ivExpandIcon.setImageResource(ResourceUtils.getDrawableId(getActivity(),
                        "xt_love_icon_drop_down"));
            }
        });
    }

    /**
     * 登陆账号列表适配器
     */
    private final LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int pos) {
            // The picked index is kept so isAccountMobile can later tell a phone entry (index
            // below the phone count) from a user name.
            position = pos;
            String mAccount = (String) listAdapter.getItem(position);
            tvAccountListName.setText(mAccount);
            // Dismissing triggers onDismiss, which re-enables the row.
            mListPopupWindow.dismiss();
        }

        @Override
        public void onRemoved(final int position) {
            ShowUt.showWarnDialog(getActivity(), "xt_love_delete_account_record", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    // The account, and whether it is the one displayed, are read before
                    // removeItem, because removal shifts the later indexes.
                    String account = (String) listAdapter.getItem(position);
                    boolean isSelected = TextUtils.equals(getAccount(), account);
                    listAdapter.removeItem(position);
                    int count = listAdapter.getCount();
                    Logger.d("账号列表移除 " + position+"； count = " + count);
                    // If the displayed account was removed and others remain, the first remaining
                    // item becomes the display; if a different one was removed, the display stays.
                    if (isSelected && count != 0) {
                        tvAccountListName.setText((String) listAdapter.getItem(0));
                    }
                    // The selection follows the shown account to its index in the shortened list.
                    AccountListActivity.this.position = mUserPhoneList.contains(getAccount())
                            ? mUserPhoneList.indexOf(getAccount()) : mUserPhoneList.size() + mHistoryUserNameList.indexOf(getAccount());
                    // Cached user data for the removed account is cleared whether or not it was
                    // the selected one.
                    presenter.cleanUserInfo(account);
                    // With no saved accounts left, this screen hands over to typed login, marked
                    // as coming from the account list, and finishes.
                    if (count == 0) {
                        mListPopupWindow.dismiss();
                        Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                        intent.putExtra(AccountLoginActivity.SOURCE_TYPE, AccountLoginActivity.SOURCE_ACCOUNT_LIST);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    });

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_list";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_account_list";
    }

    @Override
    public String getAccount() {
        // The presenter reads the account to log in with from this label, so whatever onSelected
        // or a removal last displayed is what gets used.
        return tvAccountListName.getText().toString();
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void notAcceptAgreement() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_agree_terms_service"));
    }

    @Override
    public boolean isChecked() {
        return isCheckedAgreement();
    }

    /**
     * 快速游戏
     */
    private void onFastGame() {
        // Confirm closes this screen; cancel asks the presenter to start a guest game, which
        // reports back through fastGameSuccess.
        ShowUt.showDialog(getActivity(), "xt_love_fast_game_tip_content", "xt_love_other_mode_login", "xt_love_fast_game", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                presenter.fastGame();
            }
        });
    }

    /**
     * 快速游戏成功
     */
    @Override
    public void fastGameSuccess() {
        // The guest account and password from DataCenter fill the two format slots of the tip
        // string.
        String tip = String.format(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_guest_login_tip_content"), DataCenter.getInstance().getAccount(), DataCenter.getInstance().getPassword());
        ShowUt.showDialogContent(getActivity(), tip, "xt_love_bind_mobile", "xt_love_start_game", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                // Binding a phone: all activities are closed, the presenter registers its
                // phone-change listener, and then the phone management screen is opened.
                closeAllActivity();
                presenter.setChangePhoneListener();
                Intent intent = new Intent(getActivity(), PhoneManageActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Starting the game instead reports the click to the presenter before closing
                // every activity.
                presenter.clickStartGame();
                closeAllActivity();
            }
        });
    }

    @Override
    public boolean isAccountMobile() {
        // True when position falls in the phone range: with two phones, positions 0 and 1 give
        // true (2 >= 1, 2 >= 2) and position 2 gives false (2 >= 3).
        return mUserPhoneList.size() >= position+1;
    }

    /**
     * token 失效
     */
    @Override
    public void tokenInvalid(boolean isNeedToast) {
        // The toast is optional; the no-argument overload below passes false.
        if (isNeedToast) {
            ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_token_be_overdue"));
        }
        // A phone entry reopens mobile login with the number under the key "mobile"; a user name
        // reopens typed login with the account prefilled through ACCOUNT.
        if (isAccountMobile()) {
            Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
            intent.putExtra("mobile", getAccount());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
            intent.putExtra(AccountLoginActivity.SOURCE_TYPE,AccountLoginActivity.SOURCE_ACCOUNT_LIST);
            intent.putExtra(AccountLoginActivity.ACCOUNT, getAccount());
            startActivity(intent);
        }
    }

    @Override
    public void tokenInvalid() {
        tokenInvalid(false);
    }

}
