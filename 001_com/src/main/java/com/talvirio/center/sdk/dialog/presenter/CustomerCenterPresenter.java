/*
 * Drives the user-center dialog: builds the rows it lists and opens the dialogs that verify
 * identity, bind or replace a phone number and change the password. Row text and colours come from
 * DataCenter flags, read afresh on each getDataList call. Resource names are resolved against the
 * dialog's context. Each sub-dialog reports success through a UCRefreshListener, which forwards to
 * the matching view callback, except for the password change, which only shows a toast.
 */
package com.talvirio.center.sdk.dialog.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.common.BasePresenter;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.ChangePwdDialog;
import com.talvirio.center.sdk.dialog.usercenter.ReplaceMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.ICustomerCenterListendr;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.XtDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomerCenterPresenter extends BasePresenter<ICustomerCenterListendr.View> implements ICustomerCenterListendr.Presenter {

    /**
     * The same view object, held as BaseDialog for its context and warning-dialog helper.
     */
    private final BaseDialog dialog;

    public CustomerCenterPresenter(ICustomerCenterListendr.View dialog) {
        super(dialog);
        // Registers this presenter with the view. The argument must also be a BaseDialog, since it
        // is cast below and any other View implementation would throw ClassCastException.
        mView.setPresenter(this);
        this.dialog = (BaseDialog) dialog;
    }

    @Override
    public List<CustomerCenterBean> getDataList() {
        // Rows are added in a fixed order: identity verification, phone binding, password change,
        // then a cash-coupon row only when DataCenter reports that feature.
        List<CustomerCenterBean> customers = new ArrayList<>();
        //设置实名认证的内容
        CustomerCenterBean customerCenterBeanVerify;
        if (DataCenter.getInstance().isVerified()) {
            // A verified account shows the verified text in grey.
            customerCenterBeanVerify = getCustomer("xianyugame_icon_verify",
                    "xianyugame_uc_real_verify",
                    "verify",
                    getContent("xianyugame_text_verified"),
                    "#dcdcdc");
        } else {
            // Unverified rows pass a null colour, so getCustomer skips parsing. The row then gets
            // blue or orange content depending on isXianyuSdk.
            customerCenterBeanVerify = getCustomer("xianyugame_icon_verify",
                    "xianyugame_uc_real_verify",
                    "verify",
                    getContent("xianyugame_text_not_verified"),
                    null);
            if (DataCenter.getInstance().isXianyuSdk()) {
                customerCenterBeanVerify.setContentColor(Color.parseColor("#1ca2ff"));
            } else {
                customerCenterBeanVerify.setContentColor(Color.parseColor("#ff7915"));
            }
        }
        // The bind flag comes from the same isVerified check that chose the text.
        customerCenterBeanVerify.setBind(DataCenter.getInstance().isVerified());
        customers.add(customerCenterBeanVerify);

        // 设置绑定手机的内容
        CustomerCenterBean customerCenterBeanPhone;
        if (DataCenter.getInstance().isBindMobile()) {
            // With a phone bound, the row's content is the stored mobile number itself rather than
            // a resource string.
            customerCenterBeanPhone = getCustomer("xianyugame_icon_bind_mobile",
                    "xianyugame_uc_bind_mobile",
                    "phone",
                    DataCenter.getInstance().getMoblie(),
                    "#dcdcdc");
        } else {
            // Unbound rows get the same styling as the unverified row.
            customerCenterBeanPhone = getCustomer("xianyugame_icon_bind_mobile",
                    "xianyugame_uc_bind_mobile",
                    "phone",
                    getContent("xianyugame_text_not_bind_mobile"),
                    null);
            if (DataCenter.getInstance().isXianyuSdk()) {
                customerCenterBeanPhone.setContentColor(Color.parseColor("#1ca2ff"));
            } else {
                customerCenterBeanPhone.setContentColor(Color.parseColor("#ff7915"));
            }
        }
        customerCenterBeanPhone.setBind(DataCenter.getInstance().isBindMobile());
        customers.add(customerCenterBeanPhone);

        // The password row has no content and keeps the bean's default colour.
        customers.add(getCustomer("xianyugame_icon_change_logo",
                "xianyugame_uc_change_pwd",
                "password",
                null,
                null));

        if (DataCenter.getInstance().isCashCoupon()){
            // The coupon row has an empty type string and no content.
            customers.add(getCustomer("xianyu_cash_coupon_background",
                    "xianyugame_cash_coupon","",null,null));
        }
        return customers;
    }

    /**
     * 客户展示bean实体类
     *
     * @param titleIcon    图标资源名
     * @param titleText    标题文字资源名
     * @param type         条目类型
     * @param content      中间内容
     * @param contentColor 中间内容颜色
     * @return CustomerCenterBean
     */
    private CustomerCenterBean getCustomer(String titleIcon, String titleText, String type, String content, String contentColor) {
        CustomerCenterBean bean = new CustomerCenterBean();
        // Resource names are turned into a drawable id and a string through the dialog's context
        // at call time.
        bean.setTitleIconId(ResourceUtils.getDrawableId(dialog.getContext(), titleIcon));
        bean.setTitleText(ResourceUtils.getValueStringByResId(dialog.getContext(), titleText));
        bean.setType(type);
        bean.setContent(content);
        // The colour is parsed only for a non-empty string, so null leaves the bean's default. A
        // malformed string would make Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(contentColor)) {
            bean.setContentColor(Color.parseColor(contentColor));
        }
        return bean;
    }

    private String getContent(String valueStringName) {
        return ResourceUtils.getValueStringByResId(dialog.getContext(), valueStringName);
    }

    /**
     * 实名认证
     */
    @Override
    public void normalVerify() {
        // When the dialog calls onRefreshUi, the success is logged and passed to the view as
        // onVerifySuccess.
        new VerifyIdentityDialog(dialog.getContext(),
                new UCRefreshListener() {
                    @Override
                    public void onRefreshUi() {
                        Logger.i("实名认证成功....");
                        mView.onVerifySuccess();
                    }
                }).show();
    }

    /**
     * 绑定手机
     */
    @Override
    public void bindMobile() {
        // Opens the binding dialog in phone mode against the bind-mobile endpoint; success goes to
        // onBindMobileSuccess.
        new BindMobileOrEmailDialog(dialog.getContext(), EnumType.UserCenterMode.PHONE_UCMODE, Api.ON_BIND_MOBILE,
                new UCRefreshListener() {
                    @Override
                    public void onRefreshUi() {
                        Logger.i("绑定手机成功....");
                        mView.onBindMobileSuccess();
                    }
                }).show();
    }

    /**
     * 更换手机号
     */
    @Override
    public void changeMobile() {
        new ReplaceMobileOrEmailDialog(dialog.getContext(), EnumType.UserCenterMode.PHONE_UCMODE,
                new UCRefreshListener() {
                    @Override
                    public void onRefreshUi() {
                        Logger.i("更换手机成功....");
                        mView.onChangeMobileSuccess();
                    }
                }).show();
    }

    /**
     * 更换密码
     */
    @Override
    public void changePwd() {
        // The dialog is given the stored mobile number. On success it only shows a toast, and the
        // view gets no callback.
        new ChangePwdDialog(dialog.getContext(), DataCenter.getInstance().getMoblie(), EnumType.UserCenterMode.PHONE_UCMODE,
                new UCRefreshListener() {

                    @Override
                    public void onRefreshUi() {
                        Toast.makeText(dialog.getContext(),
                                ResourceUtils.getValueStringByResId(dialog.getContext(), "xianyugame_uc_change_password_suc"),
                                Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    @Override
    public void tipToBindMobile() {
        // Confirming the warning opens the same bind-phone dialog as bindMobile; cancelling does
        // nothing.
        dialog.showWarnDialog("xianyugame_uc_bing_mobile_tip", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                bindMobile();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
