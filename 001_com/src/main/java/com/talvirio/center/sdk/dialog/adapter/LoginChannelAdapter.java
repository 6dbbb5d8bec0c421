/*
 * Builds the login channel grid: a guest entry and a customer-service entry, chosen by DataCenter
 * flags, with the grid's column count set to match. initLoginChannelView stores the presenter and
 * the grid, fills the list, attaches itself to the grid, then installs a click listener that maps
 * positions to presenter calls. Each row's ViewHolder wires clicks to that listener when it is
 * created and binds icon, name and hot badge from the matching bean.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.LoginChannelBean;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LoginChannelAdapter extends BaseAdapter {

  private final List<LoginChannelBean> channels = new ArrayList<>();
  private IMainViewListener.Presenter mPresenter;
  private OnItemClickLitener mOnItemClickLitener;
  private GridView mLoginChannelView;

  public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  @Override
  public int getCount() {
    return channels.size();
  }

  @Override
  public LoginChannelBean getItem(int position) {
    return channels.get(position);
  }

  public void setChannels(List<LoginChannelBean> channels) {
    // Appends rather than replaces, so a second call keeps the earlier channels and adds the new
    // ones after them.
    this.channels.addAll(channels);
    notifyDataSetChanged();
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext())
              .inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_login_channel_item"), parent, false);
      // The position passed here is the one this view's click listener reports, and later bindView
      // calls do not refresh it.
      holder = new ViewHolder(convertView, position);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.bindView(position);
    return convertView;
  }

  public void initLoginChannelView(
      Context context, IMainViewListener.Presenter presenter, GridView loginChannelView) {
    // The grid must be stored before setChannels runs, because the channel builders call
    // setNumColumns on it.
    mPresenter = presenter;
    mLoginChannelView = loginChannelView;
    setChannels(getChannels(context));
    loginChannelView.setAdapter(this);
    // Set after setAdapter; holders read this listener when getView first builds them, so it must
    // be in place before the grid creates its rows.
    setOnItemClickLitener(
        new OnItemClickLitener() {
          @Override
          public void onItemClick(View view, int position) {
            // Positions follow the order built by getChannels: without guest, 0 is customer
            // service; with guest, 0 is quick login and 1 is customer service, which exists only
            // when the customer flag is on.
            if (!DataCenter.getInstance().isShowGuest()) {
              if (position == 0) {
                mPresenter.onCustomer();
              }
            } else {
              if (position == 0) {
                mPresenter.onQuickLogin();
              } else {
                if (position == 1) {
                  mPresenter.onCustomer();
                }
              }
            }
          }
        });
  }

  private List<LoginChannelBean> getChannels(Context context) {
    LinkedList<LoginChannelBean> list = new LinkedList<>();
    LoginChannelBean guestbean = new LoginChannelBean();
    guestbean.setChannelName(ResourceUtils.getValueStringByResId(context, "xianyugame_login_guest"));
    guestbean.setHot(false);
    guestbean.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_guest"));

    LoginChannelBean customerbean = new LoginChannelBean();
    customerbean.setChannelName(ResourceUtils.getValueStringByResId(context, "xianyugame_login_relation_customer"));
    customerbean.setHot(false);
    customerbean.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_customer"));
    // Guest flag off gives one column with customer service only, whatever the customer flag says;
    // guest on with customer off gives guest only in one column; both on gives guest then customer
    // in two columns.
    if (!DataCenter.getInstance().isShowGuest()) {
      return getChannelsNoGuest(list, customerbean);
    }
    if (!DataCenter.getInstance().getShowCustomer()) {
      return getChannelsNoCust(list, guestbean);
    }
    return getChannelsGuest(list, guestbean, customerbean);
  }

  private List<LoginChannelBean> getChannelsGuest(
      List<LoginChannelBean> channels, LoginChannelBean guest, LoginChannelBean customerbean) {
    channels.add(0, guest);
    channels.add(1, customerbean);
    mLoginChannelView.setNumColumns(2);
    return channels;
  }

  private List<LoginChannelBean> getChannelsNoGuest(
      List<LoginChannelBean> channels, LoginChannelBean customerbean) {
    channels.add(0, customerbean);
    mLoginChannelView.setNumColumns(1);
    return channels;
  }

  private List<LoginChannelBean> getChannelsNoCust(
      List<LoginChannelBean> channels, LoginChannelBean guest) {
    channels.add(0, guest);
    mLoginChannelView.setNumColumns(1);
    return channels;
  }

  /** 自定义的ViewHolder */
  class ViewHolder {
    public ImageView channelIcon;
    public ImageView hotIcon;
    public TextView channelName;

    public ViewHolder(final View view, final int position) {
      channelIcon =
          (ImageView)
              view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_icon"));
      hotIcon =
          (ImageView)
              view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_hot_icon"));
      channelName =
          (TextView)
              view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_tile"));
      // Click wiring happens once per inflated view, so a listener set after this point is never
      // attached to it.
      if (mOnItemClickLitener != null) {
        view.setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                mOnItemClickLitener.onItemClick(view, position);
              }
            });
      }
    }

    private void bindView(int position) {
      LoginChannelBean bean = channels.get(position);
      channelIcon.setBackgroundResource(bean.getBgId());
      channelName.setText(bean.getChannelName());
      // Both branches set visibility so a recycled row does not keep the badge state of its
      // previous bean.
      if (bean.isHot()) {
        hotIcon.setVisibility(View.VISIBLE);
      } else {
        hotIcon.setVisibility(View.GONE);
      }
    }
  }

  public interface OnItemClickLitener {
    void onItemClick(View view, int position);
  }
}
