/*
 * Shows the user-center menu as a grid whose entries come from UserCenterPresenter.getDataList. A
 * tap maps the entry's type through EnumType.UserItemType.obtain to one action: open the user or
 * privacy agreement page, join a group through the presenter, open account management, or contact
 * online service.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.presenter.UserCenterPresenter;
import com.talvirio.center.sdk.mvp.ui.adapter.UserCenterGridAdapter;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;

import java.util.List;

public class UserCenterActivity extends BaseUserCenterActivity implements IUserCenter.View {

    private GridView mGridView;
    private UserCenterPresenter presenter;
    private UserCenterGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserCenterPresenter(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mGridView = getView("gv_user_manager");
    }


    public void initData() {
        // The list is read once here, so later changes to the presenter's data are not shown until
        // initData runs again.
        List<CustomerCenterBean> data = presenter.getDataList();
        adapter = new UserCenterGridAdapter(data);
        mGridView.setAdapter(adapter);

    }

    private void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the adapter, which was built from the presenter's
                // list.
                CustomerCenterBean item = (CustomerCenterBean) adapter.getItem(position);
                switch (EnumType.UserItemType.obtain(item.getType())) {
                    case USER_AGREEMENT: // 用户协议
                        WebActivityUt.openUserAgreement(getActivity());
                        break;
                    case PRIVACY_POLICY: // 隐私协议
                        WebActivityUt.openPrivacyAgreement(getActivity());
                        break;
                    case JOIN_GROUP: // 加入群聊
                        presenter.onJoinGroup();
                        break;
                    case ACCOUNT_MANANGE: // 账号管理
                        startActivity(new Intent(getActivity(), AccountManageActivity.class));
                        break;
                    case CUSTOMER_SERVICE: // 在线客服
                        WebActivityUt.contactOnlineServie(getActivity(), false);
                        break;
                    // Types with no case here are ignored, and the tap does nothing.
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_center";
    }
}
