/*
 * Builds the rows of the account-management settings list from DataCenter state. The first is a
 * real-name row. Unless the account was registered by phone, a phone row and a change-password row
 * follow. Each row's icon and title are resolved by resource name, and rows already completed get
 * grey content text and a bound flag.
 */
package com.talvirio.center.sdk.mvp.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountManageModel implements IAccountManage.Model {

    @Override
    public List<CustomerCenterBean> getSettingListData(Context context) {
        List<CustomerCenterBean> list = new ArrayList<>();
        CustomerCenterBean bean;
        // Verified users see the verified text in grey with the right arrow hidden. Others get the
        // not-verified text in the default colour, and the arrow keeps the bean's default.
        if (DataCenter.getInstance().isVerified()) {
            bean = getCustomerBean(context, "verify", "xt_love_icon_user_account_image", "xt_love_real_name_verify", ResourceUtils.getValueStringByResId(context, "xt_love_real_name_verified"), "#dcdcdc");
            bean.setShowArrowRight(false);
        } else {
            bean = getCustomerBean(context, "verify", "xt_love_icon_user_account_image", "xt_love_real_name_verify", ResourceUtils.getValueStringByResId(context, "xt_love_real_name_verifiy_not"), null);
        }
        //判断是否已实名认证
        bean.setBind(DataCenter.getInstance().isVerified());
        list.add(bean);

        //是否是手机注册的
        if (DataCenter.getInstance().isPhoneReg()) {
            // Phone-registered accounts stop here with a single row, so they get no phone or
            // password entry.
            return list;
        }

        CustomerCenterBean phoneBean;
        if (DataCenter.getInstance().isBindMobile()) {
            // A bound phone shows the stored number in grey under the change-phone title;
            // otherwise the bind title shows the not-bound text.
            phoneBean = getCustomerBean(context, "phone", "xt_love_icon_user_bind_mobile",
                    "xt_love_change_phone", DataCenter.getInstance().getMoblie(), "#dcdcdc");
        } else {
            phoneBean = getCustomerBean(context, "phone", "xt_love_icon_user_bind_mobile",
                    "xt_love_bind_phone", ResourceUtils.getValueStringByResId(context, "xt_love_not_bind"), null);
        }
        phoneBean.setBind(DataCenter.getInstance().isBindMobile());
        list.add(phoneBean);


        // The password row has empty content and no colour, making three rows in this branch.
        list.add(getCustomerBean(context, "password", "xt_love_icon_user_change_password", "xt_love_change_password", "", null));
        return list;
    }


    /**
     * Creates one row. titleIcon and titleText are resource names looked up at runtime, and
     * content is shown as given. cColor is parsed only when non-empty, so null keeps the bean's
     * default colour.
     */
    private CustomerCenterBean getCustomerBean(Context context, String type, String titleIcon,
                                               String titleText, String content, String cColor) {
        CustomerCenterBean bean = new CustomerCenterBean();
        bean.setTitleIconId(ResourceUtils.getDrawableId(context, titleIcon));
        bean.setTitleText(ResourceUtils.getValueStringByResId(context, titleText));
        bean.setType(type);
        bean.setContent(content);
        if (!TextUtils.isEmpty(cColor)) {
            bean.setContentColor(Color.parseColor(cColor));
        }
        return bean;
    }

}
