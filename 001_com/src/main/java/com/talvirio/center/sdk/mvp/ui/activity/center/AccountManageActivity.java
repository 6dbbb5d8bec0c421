/*
 * Account management page that shows a single-column grid of entries from the presenter's adapter,
 * each carrying a type string. Tapping "phone" registers a phone-change listener and opens
 * PhoneManageActivity. Tapping "verify" registers a verify listener and opens
 * RealNameVerifyActivity. Tapping "password" is passed to the presenter, and the toChangePwdPage
 * view callback opens ChangePasswordActivity. Both the phone and verify launches tag their intent
 * with a user-center source type, so the opened page knows it came from here.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.presenter.AccountManagePresenter;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;

public class AccountManageActivity extends BaseUserCenterActivity implements IAccountManage.View {

    private AccountManagePresenter presenter;
    private GridView mGridView;
    private AccountManageGridAdapter settingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountManagePresenter(this);

        initView();
        initData();
    }

    private void initView() {
        mGridView = getView("gv_user_manager");
        // One column makes the grid behave as a vertical list.
        mGridView.setNumColumns(1);
    }

    private void initData() {
        settingAdapter = presenter.getSettingAdapter();
        mGridView.setAdapter(settingAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CustomerCenterBean item = (CustomerCenterBean) settingAdapter.getItem(position);

            String type = item.getType();
            // A switch on a String throws NullPointerException if getType returns null. Any type
            // other than the three cases below does nothing.
            switch (type) {
                case "phone":
                    changePhone();

                    break;
                case "verify":
                    // The listener is registered before startActivity, so it is in place by the
                    // time the verify page opens.
                    presenter.setOnVerifyListener();

                    Intent intent = new Intent(getActivity(), RealNameVerifyActivity.class);
                    intent.putExtra(RealNameVerifyActivity.SOURCE_TYPE, RealNameVerifyActivity.USER_CENTER);
                    startActivity(intent);
                    break;
                case "password":
                    presenter.changePassword();
                    break;
            }
        }
    };

    // Opens the phone management page
    public void changePhone() {
        // As with verify, the listener is registered before the phone page is started.
        presenter.setChangePhoneListener(false);

        Intent intent = new Intent(getActivity(), PhoneManageActivity.class);
        intent.putExtra(PhoneManageActivity.SOURCE_TYPE, PhoneManageActivity.USER_CENTER);
        startActivity(intent);
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_center";
    }

    @Override
    public void toChangePwdPage() {
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }
}
