/*
 * Loads the wallet list under the kind "wallet" and renders it with a plain ArrayAdapter instead
 * of a custom adapter, so the rows have no click handling.
 */
package com.dalralor.sdk.confuse.fragment;

import android.widget.ArrayAdapter;

import com.dalralor.sdk.confuse.entity.InfoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The user's wallet: each balance the server holds, as "title: content".
 */
public class WalletFragment extends InfoListFragment<InfoItem> {

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    String kind() {
        return "wallet";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(ArrayList<InfoItem> items) {
        ArrayList<String> lines = new ArrayList<>();
        for (InfoItem item : items) {
            // Each row is title, colon, content; for example, "Coins" and "120" give "Coins: 120",
            // and a null field prints as "null".
            lines.add(item.getTitle() + ": " + item.getContent());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
    }
}
