/*
 * Builds rows for the customer-service list. The constructor copies the given entries, drops the
 * first three and puts a fixed ticket entry at the front. getView shows each entry's title and
 * forwards row clicks to itemClickListener.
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

public class CustomerListAdapter extends BaseAdapter {
    private List<InfoItem> items = new ArrayList<>();
    private Context context;
    private TextView titleView;

    public CustomerListAdapter(Context context, ArrayList<InfoItem> items) {
        // The caller's list is copied, so the removals below leave it unchanged.
        this.items.addAll(items);
        // Needs at least three entries; with fewer, remove(0) throws IndexOutOfBoundsException.
        // Five input entries leave two, plus the fixed one, giving three rows.
        for (int i = 0; i < 3; i++) {
            this.items.remove(0);
        }
        this.items.add(0, new InfoItem.Builder().setUrl("https://h5.sdk-host.example/h5Sdk/v1/view/syWttd.html")
                .setTitle("问题提单")
                .build());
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

        // A new row is inflated on every call; the recycled view argument is not used.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(
                CommonUtil.getResourcesID("aiyoures_customerfragment_list_item", "layout", context), null);
        titleView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("customerlist_title", "id", context));

        titleView.setText(items.get(position).getTitle());

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // itemClickListener must be set before a row is tapped. It gets the position and
                // the entry, and position 0 is always the fixed ticket entry.
                itemClickListener.clickItem(position,items.get(position));
            }
        });

        return itemView;
    }

    public ItemOnClickListener itemClickListener;

    public interface ItemOnClickListener {
        public void clickItem(int position,InfoItem item);
    }
}
