/*
 * Builds the fixed menu list for the user-center screen. It holds five entries: account
 * management, customer service, join group, user agreement and privacy policy, in that order. Each
 * entry comes from makeUserItem, which resolves the drawable and string resource names at runtime
 * through ResourceUtils against the given activity.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterModel implements IUserCenter.Model {

    @Override
    public List<CustomerCenterBean> getDataList(Activity activity) {
        // The list order follows the add calls below. A new entry appears where it is added.
        List<CustomerCenterBean> list = new ArrayList<>();
        list.add(makeUserItem(activity, EnumType.UserItemType.ACCOUNT_MANANGE, "xt_love_icon_user_account_image", "xt_love_account_manage"));
        list.add(makeUserItem(activity, EnumType.UserItemType.CUSTOMER_SERVICE, "xt_love_icon_user_customer_service", "xt_love_contact_customer_service"));
        list.add(makeUserItem(activity, EnumType.UserItemType.JOIN_GROUP, "xt_love_icon_user_join_group", "xt_love_join_group"));
        list.add(makeUserItem(activity, EnumType.UserItemType.USER_AGREEMENT, "xt_love_icon_user_agreement", "xt_love_user_agreement1"));
        list.add(makeUserItem(activity, EnumType.UserItemType.PRIVACY_POLICY, "xt_love_icon_user_privacy_policy", "xt_love_privacy_policy1"));
        return list;
    }

    /**
     * Stores the enum's getValue as the row type, which is what other code matches rows on. Icon
     * and title are looked up by resource name, not by a compiled R id.
     */
    private CustomerCenterBean makeUserItem(Activity activity, EnumType.UserItemType itemType, String iconId, String titleId) {
        CustomerCenterBean bean = new CustomerCenterBean();
        bean.setType(itemType.getValue());
        bean.setTitleIconId(ResourceUtils.getDrawableId(activity, iconId));
        bean.setTitleText(ResourceUtils.getValueStringByResId(activity, titleId));
        return bean;
    }
}
