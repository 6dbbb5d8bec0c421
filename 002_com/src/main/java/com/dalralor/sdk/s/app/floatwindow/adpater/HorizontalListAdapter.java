/*
 * Supplies the image tiles of the horizontal strip and keeps every row it builds, so each position
 * is inflated once and later calls return the same view. The red point of position 0 is remembered
 * so hideRedPoint can hide it. That dot is shown when BaseFloatWindowActivity.isNoticeTips is set
 * while the row is built. Image clicks pass the view and position to imageClickListener.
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
import com.dalralor.sdk.s.app.floatwindow.BaseFloatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListAdapter extends BaseAdapter{
	private List<FloatItem> items;
	private Context context;
	private ImageView imageView;
	private ImageView redPointView;
	private ImageView firstRedPointView;
	/**
	 * Index i holds the row for position i. This holds only while each position is first requested
	 * in ascending order, starting at 0.
	 */
	private List<View> cachedViews = new ArrayList<>();

	public HorizontalListAdapter(Context context, ArrayList<FloatItem> items) {
		super();
		this.items = items;
		this.context = context;
	}

	/**
	 * Needs the position-0 row to be built first; until then firstRedPointView is null.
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
			// A cached row is returned unchanged, so later changes to an item or to isNoticeTips
			// do not reach a row already built.
			if (cachedViews.size() > position){
				return cachedViews.get(position);
			}
			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = inflater.inflate(CommonUtil.getResourcesID("aiyoures_horizontallist_item", "layout", context), null);
			cachedViews.add(itemView);
			imageView = (ImageView) itemView.findViewById(CommonUtil.getResourcesID("horizontalList_image", "id", context));
			redPointView = (ImageView) itemView.findViewById(CommonUtil.getResourcesID("horizontalList_redpoint", "id", context));
			if (position == 0){
				firstRedPointView = redPointView;
			}
		// A bitmap set on the item takes precedence over the drawable resource id.
		if (items.get(position).getImageBitmap() != null){
			imageView.setImageBitmap(items.get(position).getImageBitmap());
		}else {
			imageView.setImageResource(items.get(position).getImageResId());
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageClickListener.clickImage(v,position);
			}
		});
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
