/*
 * Renders a list of CustomerCenterBean rows as icon, title, content and an optional right arrow,
 * and marks rows without the arrow as not clickable. getView inflates a row once, keeps a
 * ViewHolder in the view's tag and rebinds that holder on every call, so a recycled row must reset
 * every property it changes.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.res.ColorStateList;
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
 * 自定义客服中心adapter
 */
public class CustomerCenterAdapter extends BaseAdapter {

  /**
   * Held by reference: setList swaps it and redraws, and every lookup indexes into it directly, so
   * positions must stay within its size.
   */
  private List<CustomerCenterBean> list;

  public CustomerCenterAdapter(List<CustomerCenterBean> list) {
    this.list = list;
  }

  public void setList(List<CustomerCenterBean> list) {
    this.list = list;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    // Rows without the right arrow report as disabled, so the list view gives them no click or
    // selection feedback.
    if (!list.get(position).isShowArrowRight()) {
      return false;
    }
    return super.isEnabled(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      // Inflated with no parent, so layout params declared on the row's root element are not
      // applied.
      convertView =
          LayoutInflater.from(parent.getContext())
              .inflate(ResourceUtils.getLayoutId(parent.getContext(), "xt_love_account_setting_item"), null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.setViewData(position);
    return convertView;
  }

  private class ViewHolder {

    private final ImageView imageTitleIcon;
    private final TextView textTitle;
    private final TextView textContent;
    private final ImageView ivArrowRight;
    private final ColorStateList defaultContentColor;

    public ViewHolder(View convertView) {
      imageTitleIcon =
          (ImageView)
              convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_setting_icon_title"));
      textTitle =
          (TextView)
              convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_setting_title_text"));
      textContent =
          (TextView) convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "tv_setting_content"));
      // Captured before any bean color is applied, so a recycled row that showed a custom color
      // can be set back to the layout's color.
      defaultContentColor = textContent.getTextColors();
      ivArrowRight =
          (ImageView) convertView.findViewById(ResourceUtils.getId(convertView.getContext(), "iv_arrow_right"));
    }

    public void setViewData(int position) {
      CustomerCenterBean bean = list.get(position);
      imageTitleIcon.setImageResource(bean.getTitleIconId());
      textTitle.setText(bean.getTitleText());
      textContent.setText(bean.getContent());
      // A color of 0 means unset, so the layout's own text color is used.
      if (bean.getContentColor() != 0) {
        textContent.setTextColor(bean.getContentColor());
      } else {
        textContent.setTextColor(defaultContentColor);
      }
      // Both branches set visibility because the row may be recycled from one that had the other
      // state.
      if (!bean.isShowArrowRight()) {
        ivArrowRight.setVisibility(View.GONE);
      } else {
        ivArrowRight.setVisibility(View.VISIBLE);
      }
    }
  }
}
