/*
 * Feeds a list of CustomerCenterBean rows into an adapter view. The row layout is looked up by
 * name and inflated, and its four child views are cached in a ViewHolder stored as the row's tag.
 * Each bind reads the bean at that position and sets the icon, title, content text, right-arrow
 * visibility and content text color. Rows whose bean hides the arrow are reported as disabled, so
 * they do not react to clicks. setList swaps the backing list and triggers a redraw; the list must
 * not be null, because count, item lookup and enablement all read it directly.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * @description 账号管理界面，item的适配器
 */
public class AccountManageGridAdapter extends BaseAdapter {
    /**
     * Held by reference; edits the caller makes to the list show up only after
     * notifyDataSetChanged, which setList calls.
     */
    private List<CustomerCenterBean> dataList;

    public AccountManageGridAdapter(List<CustomerCenterBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 更新数据源，并刷新listview。
     *
     * @param list
     */
    public void setList(List<CustomerCenterBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means the row root gets no layout params from the
            // parent view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xt_love_activity_account_manage_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder set on first inflation, which skips the four
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setViewData(position);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        //取消子项目的点击事件
        if (!dataList.get(position).isShowArrowRight()) {
            return false;
        }
        // Reached only when the bean shows the arrow; BaseAdapter's default then keeps the row
        // clickable.
        return super.isEnabled(position);
    }

    private class ViewHolder {

        //品牌色值
        private final static String XIANYU_BRAND_COLOR = "#ff7b14";
        //品牌色值
        private final static String TOMATO_BRAND_COLOR = "#ff7b14";
        //灰色
        private final static String BIND_COLOR = "#777777";
        private final ImageView imageItemIcon;
        private final TextView tvItemTitle;
        private final TextView tvItemContent;
        private final ImageView ivItemArrow;

        public ViewHolder(View convertView) {
            imageItemIcon = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_item_icon"));
            tvItemTitle = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_item_title"));
            tvItemContent = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_item_content"));
            ivItemArrow = convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_item_arrow"));
        }

        public void setViewData(int position) {
            CustomerCenterBean bean = dataList.get(position);

            imageItemIcon.setImageResource(bean.getTitleIconId());
            tvItemTitle.setText(bean.getTitleText());
            tvItemContent.setText(bean.getContent());

            if (!bean.isShowArrowRight()) {
                // INVISIBLE rather than GONE keeps the arrow's space, so text stays aligned with
                // rows that show it.
                ivItemArrow.setVisibility(View.INVISIBLE);
            } else {
                ivItemArrow.setVisibility(View.VISIBLE);
            }

            // Bound rows use the grey color; unbound rows use a brand color chosen by DataCenter's
            // isXianyuSdk flag.
            if (bean.isBind()) {
                tvItemContent.setTextColor(Color.parseColor(BIND_COLOR));
            } else {
                if (DataCenter.getInstance().isXianyuSdk()) {
                    tvItemContent.setTextColor(Color.parseColor(XIANYU_BRAND_COLOR));
                } else {
                    tvItemContent.setTextColor(Color.parseColor(TOMATO_BRAND_COLOR));
                }
            }
        }
    }
}
