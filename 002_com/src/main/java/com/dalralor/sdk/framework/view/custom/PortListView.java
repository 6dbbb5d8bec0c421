package com.dalralor.sdk.framework.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The vertical menu list of the landscape float window.
 */
public class PortListView extends ListView {

    public PortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
