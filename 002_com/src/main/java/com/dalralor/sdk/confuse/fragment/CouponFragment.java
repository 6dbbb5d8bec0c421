/*
 * Shows the coupon list that InfoListFragment loads under the kind "coupon", with each Coupon
 * drawn by the float-window coupon adapter. When the view is created, the base class loads the
 * list and passes the parsed items to show. Tapping a coupon calls load with a claim action, and
 * the list the server answers replaces the old one through show and a new adapter.
 */
package com.dalralor.sdk.confuse.fragment;

import android.net.Uri;

import com.dalralor.sdk.confuse.entity.Coupon;
import com.dalralor.sdk.s.app.floatwindow.adpater.FloatWindowCouponListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The user's coupons; claiming one asks the server, which answers the updated list.
 */
public class CouponFragment extends InfoListFragment<Coupon> {

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    String kind() {
        return "coupon";
    }

    @Override
    Type itemType() {
        return listOf(Coupon.class);
    }

    @Override
    void show(ArrayList<Coupon> items) {
        FloatWindowCouponListAdapter adapter = new FloatWindowCouponListAdapter(getActivity(), items);
        adapter.itemClickListener = new FloatWindowCouponListAdapter.ItemOnClickListener() {
            @Override
            public void clickItem(Coupon item) {
                // Uri.encode escapes the id so that spaces or '&' cannot break the query string;
                // for example, id "a b" is sent as id=a%20b.
                load("coupon/claim?id=" + Uri.encode(item.getId()));
            }
        };
        listView.setAdapter(adapter);
    }
}
