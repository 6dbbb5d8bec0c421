/*
 * Shows one list of saved phone numbers followed by historic user names, each row with a delete
 * button and a select action. Positions run through the phone list first and continue into the
 * name list, and getItem, removeItem and bindView all use the same split; the callbacks report
 * that combined position to the listener.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.List;

public class LoginListAdapter extends BaseAdapter {
  private List<String> mHistoryUserNameList;
  private List<String> mUserPhoneList;

  private final OnItemClickListener itemClickListener;

  public LoginListAdapter(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getCount() {
    // Both lists must be set through setData before the list view asks for a count.
    return mHistoryUserNameList.size() + mUserPhoneList.size();
  }

  @Override
  public Object getItem(int position) {
    // Example: with 2 phones and 3 names, positions 0 and 1 are phones and position 3 maps to name
    // index 3 - 2 = 1.
    if (mUserPhoneList.size() >= (position + 1)) {
      return mUserPhoneList.get(position);
    }
    return mHistoryUserNameList.get(position - mUserPhoneList.size());
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext())
              .inflate(
                  ResourceUtils.getLayoutId(parent.getContext(), "xt_love_account_list_expand_item"), null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.bindView(position);
    return convertView;
  }

  public void setData(List<String> historyUserNameList, List<String> userPhoneList) {
    this.mHistoryUserNameList = historyUserNameList;
    this.mUserPhoneList = userPhoneList;
    notifyDataSetChanged();
  }

  /**
   * Removes from the very lists passed to setData, since they are stored by reference, then
   * redraws so later positions shift down by one.
   */
  public void removeItem(int position) {
    if (mUserPhoneList.size() >= (position + 1)) {
      mUserPhoneList.remove(position);
    } else {
      mHistoryUserNameList.remove(position - mUserPhoneList.size());
    }
    notifyDataSetChanged();
  }

  private class ViewHolder {
    private final LinearLayout item;
    public FrameLayout deleteIcon;
    public TextView accountName;

    public ViewHolder(View view) {
      item = (LinearLayout) view.findViewById(ResourceUtils.getId(view.getContext(), "xt_love_expand_list_item"));
      deleteIcon =
          (FrameLayout) view.findViewById(ResourceUtils.getId(view.getContext(), "xt_love_expand_delete_icon"));
      accountName =
          (TextView) view.findViewById(ResourceUtils.getId(view.getContext(), "xt_love_expand_account_name"));
    }

    private void bindView(final int position) {
      // Listeners are replaced on every bind so a recycled row reports its current position, not
      // the one it was first built for.
      deleteIcon.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (itemClickListener != null) {
                itemClickListener.onRemoved(position);
              }
            }
          });

      item.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (itemClickListener != null){
                itemClickListener.onSelected(position);
              }
            }
          });

      if (mUserPhoneList.size() >= (position + 1)) {
        // Phone entries get a suffix marking them as phone numbers; name entries are shown as they
        // are.
        accountName.setText(mUserPhoneList.get(position) + "（手机）");
      } else {
        accountName.setText(mHistoryUserNameList.get(position - mUserPhoneList.size()));
      }
    }
  }

  public interface OnItemClickListener {
    void onRemoved(int position);
    void onSelected(int position);
  }
}
