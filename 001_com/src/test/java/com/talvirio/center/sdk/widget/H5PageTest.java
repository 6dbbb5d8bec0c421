/*
 * Robolectric tests of the H5WebViewActivity page. Each test opens the page with an intent
 * carrying url, title and url_type, then drives its WebViewClient and the back key directly. A pay
 * page (url_type 1) takes over an Alipay cashier link and loads the result page for the same
 * order. Back keeps that page open, and destroying it tells the purchase listener the purchase
 * ended. Other pages (url_type 0) load follow-on links in place with a Referer header, back closes
 * them, and nothing is reported.
 */
package com.talvirio.center.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest extends SdkTestHost {

    /**
     * Builds H5WebViewActivity and runs it through setup() (create to resume) with the page url, a
     * fixed title and url_type; the tests pass 1 for the pay page and 0 for any other page.
     */
    private ActivityController<H5WebViewActivity> open(String url, int type) {
        Intent intent = new Intent(game, H5WebViewActivity.class).putExtra("url", url).putExtra("title", "page")
                .putExtra("url_type", type);
        return Robolectric.buildActivity(H5WebViewActivity.class, intent).setup();
    }

    @Test
    public void payPageHandsAlipayToTheStandInThenShowsTheResultAndReportsTheEnd() {
        startGame(true);
        XoSDK.getInstance().setPurchaseListener(() -> events.add("purchase end"));
        ActivityController<H5WebViewActivity> pay = open(baseUrl + "/pages/doPay/ORDER7", 1);
        WebView web = view(pay.get(), "xy_webview");
        assertEquals(baseUrl + "/pages/doPay/ORDER7", shadowOf(web).getLastLoadedUrl());

        // Handing the Alipay cashier link straight to the client simulates the pay page's
        // redirect; the activity must claim it (true) and load baseUrl/merge/doResult/ORDER7
        // instead, keeping the order id taken from the page url.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://mclient.alipay.com/cashier/mobilepay.htm?order=ORDER7");
        assertTrue(handled);
        assertEquals(baseUrl + "/merge/doResult/ORDER7", shadowOf(web).getLastLoadedUrl());

        // On the pay page back is consumed and the activity keeps running, so the player stays on
        // the result page.
        assertTrue(pay.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(pay.get().isFinishing());
        // The purchase listener fires only when the pay page is destroyed, and exactly once.
        pay.destroy();
        assertEquals("[purchase end]", events.toString());
    }

    @Test
    public void otherPagesLoadWithTheRefererAndBackCloses() {
        startGame(true);
        XoSDK.getInstance().setPurchaseListener(() -> events.add("purchase end"));
        ActivityController<H5WebViewActivity> page = open(baseUrl + "/pages/kefu", 0);
        WebView web = view(page.get(), "xy_webview");
        // A link to another SDK page is also claimed by the client and loaded in the same WebView,
        // sending baseUrl as its Referer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, baseUrl + "/pages/next"));
        assertEquals(baseUrl + "/pages/next", shadowOf(web).getLastLoadedUrl());
        assertEquals(baseUrl, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // Here back closes the page, and destroying it reports nothing because url_type 0 is not a
        // payment.
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
        page.destroy();
        assertTrue(events.isEmpty());
    }
}
