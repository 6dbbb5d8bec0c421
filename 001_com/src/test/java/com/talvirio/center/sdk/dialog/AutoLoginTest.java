/*
 * Checks the automatic login that follows a stay-logged-in registration. The next doLogin logs in
 * with no user input, and a token the server no longer accepts sends the player back to MainDialog
 * with an expiry toast. doLogout turns the shortcut off. registerAndStayLoggedIn clears events
 * after registering, so each test asserts only on what its own doLogin produces.
 */
package com.talvirio.center.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest extends SdkTestHost {

    private AccountServer.Account registerAndStayLoggedIn(String name) {
        registerAndStay(name, "secret01");
        events.clear();
        return server.findAccount(name);
    }

    @Test
    public void nextLoginLogsInByItself() {
        AccountServer.Account account = registerAndStayLoggedIn("auto0001");

        XoSDK.getInstance().doLogin();
        await(() -> !events.isEmpty());

        assertEquals("[success " + account.xyid + "]", events.toString());
        // A count of one MainDialog among all shown dialogs shows the automatic login opened no
        // further login dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MainDialog).count());
    }

    @Test
    public void staleTokenFallsBackToTheLoginDialog() {
        AccountServer.Account account = registerAndStayLoggedIn("auto0002");
        // Replacing the token on the server record invalidates the client's cached token without
        // touching the client's cache.
        account.token = "issued-elsewhere";

        XoSDK.getInstance().doLogin();
        await(() -> ShadowDialog.getLatestDialog() instanceof MainDialog && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(events.isEmpty());
        assertEquals("登录已过期，请重新登录", toast());
    }

    @Test
    public void logoutClearsAutoLogin() {
        registerAndStayLoggedIn("auto0003");

        XoSDK.getInstance().doLogout();
        XoSDK.getInstance().doLogin();
        idle();

        assertEquals("[logout]", events.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
