/*
 * Lists the user's messages, loaded under the kind "news", with the news row adapter. A tap sets
 * the item's status to 0 in the in-memory list, redraws the rows, asks the hosting activity to
 * hide the news red point, and then opens the message url. The status change is local only and is
 * not sent to the server here.
 */
package com.dalralor.sdk.confuse.fragment;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowInterface;
import com.dalralor.sdk.s.app.floatwindow.adpater.NewsListAdapter;
import com.talvirio.common.logic.ui.WebViewUt;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The user's messages; opening one marks it read and clears the news red point.
 */
public class NewsFragment extends InfoListFragment<InfoItem> {

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    String kind() {
        return "news";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(ArrayList<InfoItem> items) {
        // The adapter is final so that the click listener can call notifyDataSetChanged on this
        // same adapter after changing an item.
        final NewsListAdapter adapter = new NewsListAdapter(getActivity(), items);
        adapter.itemClickListener = new NewsListAdapter.ItemOnClickListener() {
            @Override
            public void clickItem(InfoItem item) {
                // Setting status 0 marks the row as read before the redraw on the next line shows
                // it.
                item.setStatus(0);
                adapter.notifyDataSetChanged();
                ((FloatWindowInterface) getActivity()).hideNewsRedPoint();
                WebViewUt.showH5WebActivity(getActivity(), item.getUrl(), item.getTitle());
            }
        };
        listView.setAdapter(adapter);
    }
}
