/*
 * Drives the plug-in login end to end against a local account server. The test starts the server
 * and launches PluginHostActivity with the server's URL. After each step it runs the main looper
 * so that dialogs and callbacks get processed. It then reads the newest dialog, fills in the phone
 * field and submits it. Next it polls the server until that phone has an SMS code, types the code
 * into the verify dialog and waits for the host's callbacks.
 */
package com.talvirio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

/**
 * The README's plug-in start command: starts the account-server stand-in and runs the plug-in host
 * under Robolectric. The login screen opens; a phone logs in with the SMS code the stand-in
 * printed, and the host prints the callbacks it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePluginStart {

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer();
        String url = server.start();
        System.out.println("account server: " + url);
        // setup() runs create, start and resume, so the host's onCreate, with its initSDK and
        // login calls, completes here.
        Robolectric.buildActivity(PluginHostActivity.class, new Intent().putExtra("authUrl", url)).setup();
        idle();
        // getLatestDialog returns the dialog shown most recently, so it must be read after idle()
        // has let the login screen appear.
        Dialog login = ShadowDialog.getLatestDialog();
        System.out.println("login screen: " + login.getClass().getSimpleName());

        String phone = "13800138000";
        ((TextView) view(login, "xy_et_main_login_mobile")).setText(phone);
        view(login, "pj_main_login_entry").performClick();
        idle();
        Dialog verify = ShadowDialog.getLatestDialog();
        System.out.println("then: " + verify.getClass().getSimpleName());
        // This waits at most 500 rounds of 10 ms, about 5 s, for the server to record a code. It
        // stops as soon as one exists.
        for (int i = 0; i < 500 && server.lastSmsCode(phone) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        ((TextView) view(verify, "xianyugame_login_captcha")).setText(server.lastSmsCode(phone));
        view(verify, "xianyugame_id_button_verify").performClick();
        // This is a fixed wait of about 3 s with no early exit, so the verify request's callbacks
        // have time to print before the server stops.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            idle();
        }
        server.stop();
    }

    /**
     * This runs every task queued on the main looper so far. Robolectric does not run them until
     * asked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view id is looked up by name in the dialog's package. An unknown name yields id 0 and no
     * view, so the next call on the result fails.
     */
    private static android.view.View view(Dialog dialog, String idName) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }
}
