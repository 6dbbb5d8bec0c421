/*
 * Renders gift rows with a title, content text and one action button whose label depends on the
 * entry's status. The button passes the entry to itemClickListener, which must be set before any
 * row is tapped. A new row is inflated on every getView call.
 */
package com.dalralor.sdk.s.app.floatwindow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter{
	private List<InfoItem> items;
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private Button actionButton;
	
	public GiftListAdapter(Context context, ArrayList<InfoItem> items) {
		super();
		// Holds the caller's list directly rather than a copy.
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
			View itemView = inflater.inflate(CommonUtil.getResourcesID("aiyoures_giftfragment_list_item", "layout", context), null);
			titleView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("giftlist_title", "id", context));
			contentView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("giftlist_content", "id", context));
			actionButton = (Button) itemView.findViewById(CommonUtil.getResourcesID("giftlist_bt", "id", context));
			
			titleView.setText(items.get(position).getTitle());
			contentView.setText(items.get(position).getContent());
			// Status 1 labels the button "复制" (copy) and any other status labels it "领取" (claim).
			// Both labels lead to the same clickItem, so the listener has to check the status
			// itself.
			if (items.get(position).getStatus() == 1){
				actionButton.setText("复制");
			}else{
				actionButton.setText("领取");
			}
			actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					itemClickListener.clickItem(items.get(position));
				}
			});
		return itemView;
	}
	
	public ItemOnClickListener itemClickListener;
	
	public interface ItemOnClickListener{
		public void clickItem(InfoItem item);
	}
}
