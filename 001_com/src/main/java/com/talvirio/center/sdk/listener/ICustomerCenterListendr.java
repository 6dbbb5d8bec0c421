/*
 * The presenter supplies the rows the view lists and runs the action for each row. The view
 * receives its presenter through setPresenter and gets a callback when verification, phone binding
 * or a phone change succeeds.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.common.BaseView;

import java.util.List;

/**
 * Contract of the user-centre dialog and its presenter.
 */
public interface ICustomerCenterListendr {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void onVerifySuccess();

        void onBindMobileSuccess();

        void onChangeMobileSuccess();
    }

    interface Presenter {
        List<CustomerCenterBean> getDataList();

        void normalVerify();

        void bindMobile();

        void changeMobile();

        void changePwd();

        void tipToBindMobile();
    }
}
