/*
 * Shared frame for the user-center pages. It sets a base layout, inflates the subclass layout into
 * fl_base_shell, binds the frame views, wires their clicks and logs a show event chosen by the
 * concrete class. initData reads the account name, logo setting and phone-binding state from
 * DataCenter. It runs again on every resume, so the header reflects changes made on pages opened
 * from here, such as binding a phone. Switching account finishes every tracked SDK activity before
 * logging out.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.BaseSdkActivity;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.ResourceUtils;

public abstract class BaseUserCenterActivity extends BaseSdkActivity {
    public final static int TYPE_BITMAP_USER_CENTER = 2;

    private FrameLayout flBack;

    private TextView tvCurrentAccount;
    private Button btnSwitchAccount;
    private View llGuestTip;
    private TextView tvBindPhone;
    private ImageView ivLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getActivity(), "xt_love_activity_base_user_center"));

        FrameLayout flShell = getView("fl_base_shell");
        View.inflate(getActivity(), ResourceUtils.getLayoutId(getActivity(), getLayoutResName()), flShell);
        initView();
        initData();
        initEvent();
        // Runs once per creation, so returning to the page by resume logs no further show event.
        doLogEvent();
    }

    public abstract String getLayoutResName();

    @Override
    protected String getRootLayoutViewId() {
        return "ll_base_user_center";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats initData so the account and guest tip update after returning from another page.
        // On first start it runs twice, once from onCreate and once here.
        initData();
    }

    // 日志, 显示账号管理or用户中心
    private void doLogEvent() {
        // Matched by simple class name; any other subclass logs nothing.
        String name = getClass().getSimpleName();
        if (name.equals(AccountManageActivity.class.getSimpleName())) {
            UploadTrackSdk.logShowAccountManageEvent();

        } else if (name.equals(UserCenterActivity.class.getSimpleName())) {
            UploadTrackSdk.logShowUserCenterEvent();

        }
    }

    private void initView() {
        flBack = getView("fl_base_back");

        tvCurrentAccount = getView("tv_base_current_account");
        btnSwitchAccount = getView("btn_base_switch_account");

        llGuestTip = getView("ll_base_guest_tip");
        tvBindPhone = getView("tv_bind_phone");

        ivLogo = getView("iv_base_logo");
    }

    private void initData() {
        if (!DataCenter.getInstance().isShowXyLogo()) {
            // The logo is only ever hidden here, never shown again.
            ivLogo.setVisibility(View.GONE);
        }

        tvCurrentAccount.setText(DataCenter.getInstance().getAccount());

        boolean bindMobile = DataCenter.getInstance().isBindMobile();
        // The guest tip is only hidden, never shown again, so once the phone is bound the tip
        // stays gone for this page's life.
        if (bindMobile) {
            llGuestTip.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        btnSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换账号（注销）
                ActivityManager.getInstance().deleteAllActivity();
                XoCore.getInstance().doLogout();
            }
        });

        tvBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No leftover listener from an earlier bind hears this one; the page refreshes on
                // resume.
                DataCenter.getInstance().setChangePhoneListener(null);
                startActivity(new Intent(getActivity(), PhoneManageActivity.class));
            }
        });

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void hideGuestTip() {
        llGuestTip.setVisibility(View.GONE);
    }

    public void hideButtonBack() {
        // INVISIBLE keeps the button's space in the bar.
        flBack.setVisibility(View.INVISIBLE);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        flBack.setOnClickListener(listener);
    }
}
