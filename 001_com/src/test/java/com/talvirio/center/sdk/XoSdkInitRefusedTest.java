/*
 * Checks that XoSDK.initXianyu rejects a config whose appid is empty by throwing
 * IllegalArgumentException before its callback receives any code. It then checks that a later
 * doLogin leaves no dialog on screen. The refused init runs first, so doLogin is exercised against
 * an SDK that never accepted a config.
 */
package com.talvirio.center.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.talvirio.center.sdk.bean.InitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XoSdkInitRefusedTest {

    @Test
    public void emptyAppidIsRefusedAndLoginOpensNothing() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InitConfig config = new InitConfig();
        config.setAppid("");
        config.setAppkey("key");
        config.setCid("1");
        config.setChannel("test");
        List<Integer> codes = new ArrayList<>();

        try {
            XoSDK.getInstance().initXianyu(game, config, codes::add);
            fail("init must refuse an empty appid");
        } catch (IllegalArgumentException expected) {
            // An empty list shows the throw happened before any result code reached the callback.
            assertTrue(codes.isEmpty());
        }
        XoSDK.getInstance().doLogin();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
