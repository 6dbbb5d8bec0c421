/*
 * Shows the account center as a ListView of entries from the presenter: "phone", "password",
 * "verify" and one entry whose type is empty. A header row above the list shows the current
 * account and a switch-account button. The constructor creates the presenter, which sets itself
 * through setPresenter, and then builds the views and the data in that order. A tap on an entry
 * branches on its type string to a presenter action or to a coupon dialog. The presenter's success
 * callbacks rewrite the matching entry through updateUiData, and dismissing also asks
 * FloatViewManager to refresh its coupon count.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.adapter.CustomerCenterAdapter;
import com.talvirio.center.sdk.dialog.presenter.CustomerCenterPresenter;
import com.talvirio.center.sdk.listener.ICustomerCenterListendr;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.widget.FloatViewManager;

import java.util.List;

// 用户中心
public class CustomerCenterDialog2 extends BaseDialog implements ICustomerCenterListendr.View {
    private ListView listView;
    private CustomerCenterAdapter adapter;
    private ICustomerCenterListendr.Presenter presenter;
    private LinearLayout lineaGuestTip;
    /**
     * The same list object is handed to the adapter and is edited in place by updateUiData.
     */
    private List<CustomerCenterBean> list;

    /**
     * Kept so that repeated taps reuse the guard in onItemClick instead of stacking coupon
     * dialogs.
     */
    private CashCouponDialog cashCouponDialog;

    public CustomerCenterDialog2(Context context) {
        super(context, "xianyu_dialog_customer2");
        // the presenter hands itself back through setPresenter
        new CustomerCenterPresenter(this);
        initView();
        // initData calls presenter.getDataList, so it relies on setPresenter having been called
        // while the presenter was constructed above.
        initData();
    }

    private void initView() {
        listView = getView("lv_function_setting");
        getView("xianyugame_id_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView ivBack = getView("xianyugame_id_back");
        if(ivBack != null) {
            ivBack.setVisibility(View.GONE);
        }
        lineaGuestTip = getView("xianyugame_id_guest_tip");
        // The guest tip stays visible only for accounts without a bound mobile;
        // onBindMobileSuccess hides it later too.
        if(DataCenter.getInstance().isBindMobile()) {
            lineaGuestTip.setVisibility(View.GONE);
        }
    }

    private void initData() {
        list = presenter.getDataList();
        adapter = new CustomerCenterAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        //添加头布局
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(getContext(), "xianyu_customer_switch_account"), null);
        // The header row shifts every list position by one, which the item click listener undoes
        // with position - 1. It is not selectable, so no click reads item -1.
        listView.addHeaderView(view, null, false);
        Button btnSwitch = (Button) view.findViewById(ResourceUtils.getId(getContext(), "xianyugame_id_button_switch"));
        TextView tvAccount = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "xianyugame_id_tv_account"));
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out is allowed only when DataCenter reports that switching is possible;
                // otherwise a long toast is shown and the dialog stays open.
                if(DataCenter.getInstance().isSwitchAccount()) {
                    Logger.d("centerDialog2 buttonSwitch:切换账号");
                    XoCore.getInstance().doLogout();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "游戏加载中，请稍候再操作哈", Toast.LENGTH_LONG).show();
                }

            }
        });
        tvAccount.setText(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_uc_recover_account") + DataCenter.getInstance().getAccount());

        // A positive count writes "<n>张可用" in red into the empty-type entry, for example 3 gives
        // "3张可用". A count of zero or less leaves that entry unchanged.
        int cashNumber = DataCenter.getInstance().getCashNumber();
        if(cashNumber > 0) {
            updateUiData("", cashNumber + "张可用", "#fb1414", false);
        }
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast assumes the adapter holds CustomerCenterBean items, which is what initData
            // gives it.
            CustomerCenterBean item = (CustomerCenterBean) adapter.getItem(position - 1);
            String type = item.getType();
            switch (type) {
                case "phone":
                    // With a bound mobile, the phone entry changes the number; without one, it
                    // starts binding.
                    if(DataCenter.getInstance().isBindMobile()) {
                        presenter.changeMobile();
                    } else {
                        presenter.bindMobile();
                    }
                    break;
                case "password":
                    // Changing the password requires a bound mobile, so unbound users are only
                    // prompted to bind.
                    if(DataCenter.getInstance().isBindMobile()){
                        presenter.changePwd();
                    } else {
                        presenter.tipToBindMobile();
                    }
                    break;
                case "verify":
                    // Once verified, tapping this entry does nothing.
                    if(!DataCenter.getInstance().isVerified()) {
                        presenter.normalVerify();
                    }
                    break;
                // The empty-type entry is the same one that updateUiData("", ...) marks with the
                // coupon count.
                case"":
                    if(cashCouponDialog == null || !cashCouponDialog.isShowing()) {
                        cashCouponDialog = new CashCouponDialog(getContext());
                        cashCouponDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //更新列表ui数据 type 根据type匹配相应内容 content 更改的内容 isBind 是否可用
    private void updateUiData(String type, String content, String contentColor, boolean isBind) {
        // Linear scan that updates only the first entry whose type equals the given type;
        // TextUtils.equals also treats two nulls as equal. If nothing matches, neither the list
        // nor the adapter changes. Color.parseColor throws IllegalArgumentException on a malformed
        // color string.
        for (int i = 0; i < list.size(); i++) {
            CustomerCenterBean bean = list.get(i);
            String itemType = bean.getType();
            if(TextUtils.equals(type, itemType)) {
                bean.setContent(content);
                bean.setContentColor(Color.parseColor(contentColor));
                bean.setBind(isBind);
                list.set(i, bean);
                adapter.setList(list);
                break;
            }
        }
    }
    @Override
    public void setPresenter(ICustomerCenterListendr.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first. The coupon-count refresh is wrapped so that an exception
        // there is printed rather than thrown out of dismiss.
        super.dismiss();
        try {
            FloatViewManager.getInstance().onCashCouponCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVerifySuccess() {
        // Grey content text with isBind true marks the entry as done; the same pattern is used
        // after binding or changing the mobile.
        updateUiData("verify", ResourceUtils.getValueStringByResId(getContext(), "xianyugame_text_verified"), "#dcdcdc", true);
    }

    @Override
    public void onBindMobileSuccess() {
        updateUiData("phone", DataCenter.getInstance().getMoblie(), "#dcdcdc", true);
        lineaGuestTip.setVisibility(View.GONE);
        // Guest-registered accounts also get a warning about their password once a mobile is
        // bound.
        if(DataCenter.getInstance().isGuestReg()) {
            showWarnDialog("xianyugame_uc_guest_change_password_tip", null);
        }
    }

    @Override
    public void onChangeMobileSuccess() {
        updateUiData("phone", DataCenter.getInstance().getMoblie(), "#dcdcdc", true);
        if(DataCenter.getInstance().isGuestReg()) {
            showWarnDialog("xianyugame_uc_guest_change_password_tip", null);
        }
    }
}
