/*
 * Supplies image rows the same way as the horizontal strip adapter, but with its own layout and
 * ids and the item's icon bitmap. Each position is inflated once and cached. The red point of
 * position 0 is kept for hideRedPoint and shown while isNoticeTips is set. Image clicks go to
 * imageClickListener with the view and position.
 */
package com.dalralor.sdk.s.app.floatwindow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalralor.sdk.confuse.entity.FloatItem;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.framework.utils.ImageUtil;
import com.dalralor.sdk.s.app.floatwindow.BaseFloatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter{
	private List<FloatItem> items;
	private Context context;
	private ImageView imageView;
	private ImageView redPointView;
	private ImageView firstRedPointView;
	/**
	 * Row i is stored at index i, so the first request for each position must come in ascending
	 * order from 0.
	 */
	private List<View> cachedViews = new ArrayList<>();

	public ListAdapter(Context context, ArrayList<FloatItem> items,int screenWidth) {
		super();
		this.items = items;
		this.context = context;
	}

	/**
	 * Works only after the position-0 row exists; before that firstRedPointView is still null.
	 */
	public void hideRedPoint(){
		firstRedPointView.setVisibility(View.GONE);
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
		new ImageUtil(context);
			// Cached rows are returned as first built, with the same image, listener and red point
			// state.
			if (cachedViews.size() > position){
				return cachedViews.get(position);
			}
			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = inflater.inflate(CommonUtil.getResourcesID("aiyoures_list_item", "layout", context), null);
			cachedViews.add(itemView);
			imageView = (ImageView) itemView.findViewById(CommonUtil.getResourcesID("List_image", "id", context));
			redPointView = (ImageView) itemView.findViewById(CommonUtil.getResourcesID("landlist_redpoint", "id", context));
			if (position == 0){
				firstRedPointView = redPointView;
			}
		// Uses the icon bitmap when present and falls back to the drawable resource id otherwise.
		if (items.get(position).getIconBitmap() != null){
			imageView.setImageBitmap(items.get(position).getIconBitmap());
		}else {
			imageView.setImageResource(items.get(position).getImageResId());
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageClickListener.clickImage(v,position);
			}
		});
		// The dot is only ever made visible here; hiding it goes through hideRedPoint.
		if (BaseFloatWindowActivity.isNoticeTips && position == 0){
			redPointView.setVisibility(View.VISIBLE);
		}
		return itemView;
	}
	
	public imageOnClickListener imageClickListener;
	
	public interface imageOnClickListener{
		public void clickImage(View v,int position);
	}
}
