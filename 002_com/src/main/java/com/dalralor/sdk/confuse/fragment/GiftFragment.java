/*
 * Lists the gifts loaded under the kind "gift" and picks one of two paths on each tap, based on
 * the item's status. Status 1 copies the item's content to the system clipboard and shows it in a
 * toast. Any other status calls load with a claim action, and the list the server answers is shown
 * again through a new adapter.
 */
package com.dalralor.sdk.confuse.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.dalralor.sdk.confuse.entity.InfoItem;
import com.dalralor.sdk.s.app.floatwindow.adpater.GiftListAdapter;
import com.talvirio.common.logic.ui.ShowUt;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gift codes: an unclaimed gift is claimed on the server; a claimed one (status 1) copies its code
 * (the content) to the clipboard.
 */
public class GiftFragment extends InfoListFragment<InfoItem> {

    public static GiftFragment newInstance() {
        return new GiftFragment();
    }

    @Override
    String kind() {
        return "gift";
    }

    @Override
    Type itemType() {
        return listOf(InfoItem.class);
    }

    @Override
    void show(ArrayList<InfoItem> items) {
        GiftListAdapter adapter = new GiftListAdapter(getActivity(), items);
        adapter.itemClickListener = new GiftListAdapter.ItemOnClickListener() {
            @Override
            public void clickItem(InfoItem item) {
                if (item.getStatus() == 1) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // "gift" is only the clip's label; the text that is copied is the content
                    // alone.
                    clipboard.setPrimaryClip(ClipData.newPlainText("gift", item.getContent()));
                    ShowUt.makeToast(getActivity(), item.getContent());
                } else {
                    // The claim identifies the gift by its encoded title rather than an id; for
                    // example, title "VIP pack" is sent as title=VIP%20pack.
                    load("gift/claim?title=" + Uri.encode(item.getTitle()));
                }
            }
        };
        listView.setAdapter(adapter);
    }
}
