/*
 * Lists customer-service entries that InfoListFragment loads under the kind "customer", parsing
 * each one as an InfoItem. Tapping a row opens that item's url, with its title, in the H5 web
 * activity. Unlike the coupon and gift pages, no tap here goes back to the server, so the list
 * stays as first loaded.
 */
package com.dalralor.sdk.confuse.fragment;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.s.app.floatwindow.adpater.CustomerListAdapter;
import com.talvirio.common.logic.ui.WebViewUt;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Customer service: the ticket page, then the server's help entries; each opens its page.
 */
public class CustomerFragment extends InfoListFragment<InfoItem> {

    public static CustomerFragment newInstance() {
        return new CustomerFragment();
    }

    @Override
    String kind() {
        return "customer";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(ArrayList<InfoItem> items) {
        CustomerListAdapter adapter = new CustomerListAdapter(getActivity(), items);
        adapter.itemClickListener = new CustomerListAdapter.ItemOnClickListener() {
            @Override
            public void clickItem(int position, InfoItem item) {
                // The adapter also passes the row position, but only the item is used here.
                WebViewUt.showH5WebActivity(getActivity(), item.getUrl(), item.getTitle());
            }
        };
        listView.setAdapter(adapter);
    }
}
