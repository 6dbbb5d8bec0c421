package com.talvirio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import stubs.server.AccountServer;

/**
 * The README's start command: starts the account-server stand-in, runs the example game under
 * Robolectric with the server's URL, and prints the init result and the login screen that opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer();
        String url = server.start();
        System.out.println("account server: " + url);
        // Boolean.getBoolean reads the system property "tomato". It is true only when that
        // property is "true", which makes GameActivity call initTomato; otherwise GameActivity
        // calls initXianyu.
        Intent intent = new Intent().putExtra("authUrl", url).putExtra("tomato", Boolean.getBoolean("tomato"));
        String sim = System.getProperty("sim");
        // Without the "sim" property the game gets no app id extra, so one-key login is not
        // attempted.
        if (sim != null) {
            // the phone's SIM, as the carrier one-key-login stand-in sees it
            OneKeyLoginManager.setSimPhoneNumber(sim);
            intent.putExtra("shanyanAppId", "example-shanyan-app");
        }
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // This runs the queued main-looper work, so screens opened from init or login callbacks
        // exist before they are looked for.
        shadowOf(Looper.getMainLooper()).idle();

        // The application is checked first, because the one-key auth page is started from the
        // application context with NEW_TASK. A page started by the game itself is checked next.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (page == null) {
            page = shadowOf(game).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("login screen: " + (page != null ? page.getComponent().getShortClassName()
                : dialog == null ? "none" : dialog.getClass().getSimpleName()));
        // Texts are printed only when the login screen is a dialog; a started page is only named.
        if (page == null && dialog != null) {
            StringBuilder texts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("shows:" + texts);
        }
        server.stop();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field shows its hint instead. If the hint is null too, StringBuilder
            // appends the word "null".
            texts.append(" [").append(text.length() > 0 ? text : hint).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
