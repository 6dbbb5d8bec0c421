/*
 * Presenter behind the user center page. It casts the given view to UserCenterActivity, keeps that
 * activity and a fresh UserCenterModel, and hands the activity to the model to build the entry
 * list. onJoinGroup records a tracking event before opening the group guide with the key held by
 * DataCenter.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.model.UserCenterModel;
import com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.logic.ui.WebViewUt;

import java.util.List;

public class UserCenterPresenter {
    private final UserCenterActivity mView;
    private final UserCenterModel mModel;
    private final Activity activity;

    public UserCenterPresenter(IUserCenter.View view) {
        // Any IUserCenter.View that is not a UserCenterActivity makes this cast throw
        // ClassCastException.
        this.mView = (UserCenterActivity) view;
        mModel = new UserCenterModel();
        this.activity = mView.getActivity();
    }

    public List<CustomerCenterBean> getDataList() {
        return mModel.getDataList(activity);
    }

    public void onJoinGroup() {
        // 日志, 点击群
        UploadTrackSdk.logClickGroupEvent();

        WebViewUt.onJoinGroupGuide(activity, DataCenter.getInstance().getQQGroupKey());
    }
}
