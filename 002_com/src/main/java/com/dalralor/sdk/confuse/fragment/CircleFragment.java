/*
 * The game's circle list, built on InfoListFragment, which is given the kind "circle" and the
 * element type InfoItem. show fills the base class's listView with the item titles. A tap opens
 * that item's url, with its title, through WebViewUt's H5 page.
 */
package com.dalralor.sdk.confuse.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.talvirio.common.logic.ui.WebViewUt;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The game's communities; each opens its page.
 */
public class CircleFragment extends InfoListFragment<InfoItem> {

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    String kind() {
        return "circle";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(final ArrayList<InfoItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (InfoItem item : items) {
            titles.add(item.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. tapping row 2 opens the url and title of items.get(2).
                WebViewUt.showH5WebActivity(getActivity(), items.get(position).getUrl(), items.get(position).getTitle());
            }
        });
    }
}
