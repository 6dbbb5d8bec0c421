/*
 * Shows account entries, each a JSONObject, as a single-choice list in which one row at a time
 * carries the selected icon. selectPosition is the state shared between changeSelected and the
 * ViewHolder's refreshView. Changing it redraws every visible row, so the previously marked row
 * switches back to the unselected drawable. Each row shows the account field, with a phone-account
 * suffix when the regSource field maps to the phone registration mode.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 重新登录界面的ListView的适配器。
 */
public class MobileAccountListAdapter extends BaseAdapter{
    private final List<JSONObject> mobileAccountList;
    /**
     * Starts at 0, so the first row is marked before any call to changeSelected. No bounds check
     * is made, so a position past the end leaves no row marked.
     */
    private int selectPosition = 0;

    public MobileAccountListAdapter(List<JSONObject> mobileAccountList) {
        this.mobileAccountList = mobileAccountList;
    }

    public void changeSelected(int positon){
        // Passing the current position again skips a redundant full redraw.
        if(positon != selectPosition){
            selectPosition = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mobileAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mobileAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(),"xt_love_mobile_account_listview_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.refreshView(position);
        return convertView;
    }

    private class ViewHolder{
        private final TextView tvUserName;
        private final ImageView ivSelected;
        private final Context context;

        public ViewHolder(View convertView) {
            this.context = convertView.getContext();
            tvUserName = (TextView) convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_mobile_account_list_username"));
            ivSelected = (ImageView) convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_tv_mobile_account_list_selected"));
        }

        public void refreshView(int position){
            JSONObject object = mobileAccountList.get(position);
            // optString does not throw when a key is missing, so a malformed entry still renders a
            // row.
            String accountName = object.optString("account");
            String regSource = object.optString("regSource");
            //是否为手机注册
            if(EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))){
                tvUserName.setText(accountName + "(手机账号)");
            }else{
                tvUserName.setText(accountName);
            }

            // Every visible row is rebound after changeSelected, and only the row matching
            // selectPosition gets the selected drawable.
            if(selectPosition == position){
                ivSelected.setImageResource(ResourceUtils.getDrawableId(context, "xt_love_mobile_list_selected"));
            }else{
                ivSelected.setImageResource(ResourceUtils.getDrawableId(context, "xt_love_mobile_list_unselected"));
            }
        }
    }
}
