/*
 * Lists phone accounts held as JSON objects, showing the number, a type label for accounts
 * registered by phone, and a selected or unselected icon. changeSelected records one selected
 * position and redraws, and each bind compares its own position with it to pick the icon.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhoneListAdapter extends BaseAdapter {

  /**
   * -1 means no row is selected, since no position can match it.
   */
  int mSelectPosition = -1;

  ArrayList<JSONObject> phoneList = new ArrayList<>();

  public PhoneListAdapter(ArrayList<JSONObject> phoneList) {
    this.phoneList = phoneList;
  }

  @Override
  public int getCount() {
    // A null list counts as empty here, and getItem returns null for it.
    return phoneList != null ? phoneList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return phoneList != null ? phoneList.get(position) : null;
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
              .inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_login_phone_list_item"), null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.updateView(position);
    return convertView;
  }

  class ViewHolder {
    Context context;
    ImageView imageSelected;
    TextView textPhone;
    TextView textPhoneType;

    public ViewHolder(View view) {
      context = view.getContext();
      imageSelected = (ImageView) view.findViewById(ResourceUtils.getId(context, "xianyugame_id_iv_selected"));
      textPhone = (TextView) view.findViewById(ResourceUtils.getId(context, "xianyugame_id_tv_phone"));
      textPhoneType = (TextView) view.findViewById(ResourceUtils.getId(context, "xianyugame_id_tv_phone_type"));
    }

    public void updateView(final int position) {
      try {
        final JSONObject phoneObject = phoneList.get(position);
        if (phoneObject != null) {
          // optString returns an empty string when the key is missing, so a missing account falls
          // into the empty-text branch below.
          String phone = phoneObject.optString("account");
          String accountSource = phoneObject.optString("regSource");
          if (!StringUtil.isStringEmpty(phone)) {
            textPhone.setText(phone);
            // The label shows only when regSource resolves to phone registration; any other result
            // hides it.
            if (EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(accountSource))) {
              textPhoneType.setVisibility(View.VISIBLE);
            } else {
              textPhoneType.setVisibility(View.GONE);
            }
            if (mSelectPosition == position) {
              imageSelected.setImageResource(ResourceUtils.getDrawableId(context, "xianyugame_icon_selected"));
            } else {
              imageSelected.setImageResource(ResourceUtils.getDrawableId(context, "xianyugame_icon_unselected"));
            }
          } else {
            // This branch leaves the selection icon as it was, so a recycled row keeps its
            // previous icon.
            Logger.e("PhoneListAdapter json参数异常");
            textPhone.setText("");
            textPhoneType.setVisibility(View.GONE);
          }
        } else {
          Logger.e("PhoneListAdapter phoneObject is null. ");
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void changeSelected(int positon) {
    // Redraws only when the selection actually changes; passing -1 clears it.
    if (positon != mSelectPosition) {
      mSelectPosition = positon;
      notifyDataSetChanged();
    }
  }
}
