/*
 * Renders coupon rows. Each getView inflates a fresh row and fills amount, minimum, time and game
 * from the Coupon at that position. Coupons already received or expired get a translucent cover
 * and a disabled receive button. Button taps pass the coupon to itemClickListener, which must be
 * set before the list is used.
 */
package com.dalralor.sdk.s.app.floatwindow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalralor.sdk.confuse.entity.Coupon;
import com.dalralor.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowCouponListAdapter extends BaseAdapter{
	private List<Coupon> items;
	private Context context;
	private FrameLayout itemFrame;
	private TextView moneyView;
	private TextView totalMoneyView;
	private TextView timeView;
	private TextView gameView;
	private Button receiveButton;
	
	public FloatWindowCouponListAdapter(Context context, ArrayList<Coupon> items) {
		super();
		// Keeps the caller's list itself, so the caller's changes appear after
		// notifyDataSetChanged.
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = inflater.inflate(CommonUtil.getResourcesID("aiyoures_couponfragment_list_item", "layout", context), null);
			itemFrame = (FrameLayout) itemView.findViewById(CommonUtil.getResourcesID("couponfragment_item_frame", "id", context));
			moneyView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("couponfragment_couponmoney", "id", context));
			totalMoneyView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("couponfragment_couponallmoney", "id", context));
			timeView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("couponfragment_coupontime", "id", context));
			gameView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("couponfragment_coupongame", "id", context));
			receiveButton = (Button) itemView.findViewById(CommonUtil.getResourcesID("couopnlist_bt", "id", context));

			// Types 1 and 2 show the money text as is, with an empty minimum line. Any other type
			// adds a yuan sign and a "满…可用" line built from the minimum amount, so money 5 and
			// minimum 50 give "¥5" and "满50可用".
			if (items.get(position).getType() == 1 || items.get(position).getType() == 2){
				moneyView.setText(items.get(position).getMoney());
				totalMoneyView.setText("");
			}else {
				moneyView.setText("¥" + items.get(position).getMoney());
				totalMoneyView.setText("满" + items.get(position).getMinAmount() + "可用");
			}
			timeView.setText(items.get(position).getTime());
			gameView.setText(items.get(position).getGameName());
			// Receive state 1 and valid state 0 both put a translucent foreground on the row and
			// disable the button. When both hold, the expired check runs second, so its label
			// wins.
			if (items.get(position).getReceiveState() == 1){
				itemFrame.setForeground(context.getResources().getDrawable(CommonUtil.getResourcesID("aiyoures_couponfragment_bg_translucence", "drawable", context)));
				receiveButton.setText("已 领 取");
				receiveButton.setEnabled(false);
			}
			if (items.get(position).getValidState() == 0){
				itemFrame.setForeground(context.getResources().getDrawable(CommonUtil.getResourcesID("aiyoures_couponfragment_bg_translucence", "drawable", context)));
				receiveButton.setText("已 过 期");
				receiveButton.setEnabled(false);
			}
		// The listener is attached even to disabled buttons, but a disabled button does not
		// deliver clicks, so only claimable coupons reach clickItem.
		receiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.clickItem(items.get(position));
			}
			});
		return itemView;
	}

	public ItemOnClickListener itemClickListener;

	public interface ItemOnClickListener {
		public void clickItem(Coupon item);
	}
}
