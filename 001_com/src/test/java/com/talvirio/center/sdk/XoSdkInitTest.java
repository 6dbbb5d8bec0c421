/*
 * Checks the accepted-init path: with a non-empty appid, initXianyu reports through its callback,
 * and a following doLogin puts a MainDialog on screen. The callback list must end with exactly one
 * code, 0. The latest dialog Robolectric recorded must be a MainDialog that is still showing.
 */
package com.talvirio.center.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.MainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XoSdkInitTest {

    @Test
    public void initAnswersZeroAndLoginOpensMainDialog() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InitConfig config = new InitConfig();
        config.setAppid("1001");
        config.setAppkey("key");
        config.setCid("1");
        config.setChannel("test");
        final List<Integer> codes = new ArrayList<>();

        // codes::add collects every code the SDK passes to the callback, so the size check below
        // catches a repeated or missing report.
        XoSDK.getInstance().initXianyu(game, config, codes::add);
        XoSDK.getInstance().doLogin();

        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MainDialog);
        assertTrue(shown.isShowing());
    }
}
