/*
 * Builds the whole dialog in its constructor. It finds its views in the layout named in the super
 * call, shows the coupon count that DataCenter holds, makes the close icon dismiss the dialog, and
 * loads the coupon page in an embedded WebView.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * The user's cash coupons: the number of usable ones and the coupon page of the server
 * (CASH_COUPON_VIEW for this xyid and cid).
 */
public class CashCouponDialog extends BaseDialog {

    public CashCouponDialog(Context context) {
        super(context, "xianyugame_dialog_cash_coupon");
        TextView count = findViewById(ResourceUtils.getId(mContext, "tv_cash_coupon_count"));
        // The count is read once, at construction, so it does not change while the dialog stays
        // open.
        count.setText(String.valueOf(DataCenter.getInstance().getCashNumber()));
        findViewById(ResourceUtils.getId(mContext, "iv_cash_coupon_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(ResourceUtils.getId(mContext, "wv_cash_coupon"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps any link the page follows inside this WebView instead of
        // handing it to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The address is the prefix followed by xyid, an underscore and cid. For example, xyid 123
        // and cid 1 give the prefix plus "123_1".
        webView.loadUrl(Api.CASH_COUPON_VIEW + DataCenter.getInstance().getXyid() + "_" + DataCenter.getInstance().getCid());
    }
}
