/*
 * User-center contract in which the model builds the list of center entries for an activity; the
 * view declares nothing.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

public interface IUserCenter {

    public interface Model{

        List<CustomerCenterBean> getDataList(Activity activity);

    }

    public interface View{

    }

}
