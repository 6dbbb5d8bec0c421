/*
 * Contract for the account-management screen. The model builds its setting rows, and the view
 * hides the guest tip or opens the password-change page.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.content.Context;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

public interface IAccountManage {

    public interface Model {

        List<CustomerCenterBean> getSettingListData(Context context);

    }

    public interface View {

        /**
         * 访客隐藏提示
         */
        void hideGuestTip();

        void toChangePwdPage();

    }

}
