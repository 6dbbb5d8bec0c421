/*
 * Renders message rows with a title, content and state label, inflating a new row on each getView
 * call. A row tap marks that row selected and then passes the entry to itemClickListener, which
 * must be set before any row is tapped.
 */
package com.dalralor.sdk.s.app.floatwindow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter{
	private List<InfoItem> items;
	private Context context;
	private TextView titleView;
	private TextView contentView;
	private TextView stateView;
	
	public NewsListAdapter(Context context, ArrayList<InfoItem> items) {
		super();
		// Keeps a reference to the caller's list, not a copy.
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
			final View itemView = inflater.inflate(CommonUtil.getResourcesID("aiyoures_newsfragment_list_item", "layout", context), null);
			titleView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("newslist_title", "id", context));
			contentView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("newslist_content", "id", context));
			stateView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("newslist_state", "id", context));
			
			titleView.setText(items.get(position).getTitle());
			contentView.setText(items.get(position).getContent());
			// Only status 1 sets the label to "未读" (unread). Other statuses keep whatever text the
			// layout gives the label.
			if (items.get(position).getStatus() == 1){
				stateView.setText("未读");
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Marking the row selected before the callback lets a state-based background
					// show the tap. Rows are rebuilt on each getView, so the selection is lost
					// when the row is redrawn.
					itemView.setSelected(true);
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
