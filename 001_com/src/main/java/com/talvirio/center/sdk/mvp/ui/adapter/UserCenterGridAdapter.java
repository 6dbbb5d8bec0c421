/*
 * Adapts a list of CustomerCenterBean rows to a grid, one cell per row. Each cell shows only the
 * row's icon and title; type, content and the other fields are not drawn. The list is kept by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * @description 用户中心界面，每个入口一格：图标和标题
 */
public class UserCenterGridAdapter extends BaseAdapter {
    private final List<CustomerCenterBean> dataList;

    public UserCenterGridAdapter(List<CustomerCenterBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves with its slot and does not follow a row
        // that changes position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only a missing one is inflated. Both views are
        // set again below in either case, so no stale icon or title remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xt_love_activity_user_center_item"), parent, false);
        }
        CustomerCenterBean bean = dataList.get(position);
        // Both views are looked up by id name on every bind; no view holder caches them.
        ImageView icon = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_item_icon"));
        TextView title = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_item_title"));
        icon.setImageResource(bean.getTitleIconId());
        title.setText(bean.getTitleText());
        return convertView;
    }
}
