/*
 * Lists the game's notices, loaded under the kind "notice", reusing the news row adapter. A tap
 * first runs onOpened and then opens the notice's url in the H5 web activity. onOpened is kept
 * separate so a subclass can change the tap's side effect while keeping the list; StrategyFragment
 * overrides it with an empty body.
 */
package com.dalralor.sdk.confuse.fragment;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowInterface;
import com.dalralor.sdk.s.app.floatwindow.adpater.NewsListAdapter;
import com.talvirio.common.logic.ui.WebViewUt;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The game's notices; opening one clears the notice red point.
 */
public class NoticeFragment extends InfoListFragment<InfoItem> {

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    String kind() {
        return "notice";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(ArrayList<InfoItem> items) {
        NewsListAdapter adapter = new NewsListAdapter(getActivity(), items);
        adapter.itemClickListener = new NewsListAdapter.ItemOnClickListener() {
            @Override
            public void clickItem(InfoItem item) {
                // This runs before the page opens. The cast in onOpened requires the host activity
                // to implement FloatWindowInterface; otherwise a ClassCastException is thrown.
                onOpened();
                WebViewUt.showH5WebActivity(getActivity(), item.getUrl(), item.getTitle());
            }
        };
        listView.setAdapter(adapter);
    }

    /** Opening a notice clears the notice red point. */
    void onOpened() {
        ((FloatWindowInterface) getActivity()).hideNoitceRedPoint();
    }
}
