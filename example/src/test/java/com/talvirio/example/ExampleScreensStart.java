package com.talvirio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralor.sdk.confuse.request.HttpRequester;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.m.utils.MViewUtil;
import com.dalralor.sdk.m.views.MoneySelectDialog;
import com.dalralor.sdk.m.views.SplashDialog;
import com.dalralor.sdk.s.app.exit.ExitDialog;
import com.dalralor.sdk.s.app.floatball.FloatBallManager;
import com.dalralor.sdk.s.app.floatball.FloatMenuView;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowPortActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.SdkHostServer;

/**
 * The README's screens start command: a game page opens 002_com's screens one after another,
 * answers each as a player would, and prints what they show and report. The float ball starts
 * with the SDK-server stand-in's configuration; the float window reads its user and news there.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleScreensStart {

    @Test
    public void start() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // The splash theme is looked up by name, and the splash is shown before its content
        // starts.
        SplashDialog splash = new SplashDialog(game, game.getResources().getIdentifier("aiyoures_fullscreen_theme", "style", game.getPackageName()));
        splash.setCallback(() -> System.out.println("splash: ended"));
        splash.show();
        splash.showSplash();
        System.out.println("splash: shown");
        // This advances the main looper's clock by 3 s, so tasks the splash posted with a delay of
        // up to 3 s run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MoneySelectDialog amount = new MoneySelectDialog(game);
        amount.setCallback(new MoneySelectDialog.MoneyCallback() {
            public void onConfirm(String money) { System.out.println("amount: " + money); }
            public void onCancel() { System.out.println("amount: cancelled"); }
        });
        amount.show();
        ((EditText) view(amount, "money")).setText("30");
        view(amount, "confirm").performClick();

        SdkHostServer server = new SdkHostServer();
        HttpRequester.baseUrl = server.start();
        server.addUser("p1", "Player One");
        server.add("p1", "news", new JSONObject().put("title", "Welcome").put("content", "Season 2 is here").put("status", 1));
        String pages = HttpRequester.baseUrl + "/pages/";
        server.setConfig(new JSONObject().put("userUrl", pages + "user").put("messageUrl", pages + "msg").put("giftUrl", pages + "gift")
                .put("customerServiceUrl", pages + "cs").put("bbsUrl", pages + "bbs").put("gameUrl", pages + "game")
                .put("menu", new JSONObject().put("bbs", false)).put("switchUser", "1"));
        // The game's own login gives the float window its user.
        ConfigManager.setUser(game, "p1", "");
        FloatBallManager.getInstance(game).showFloatBall((action, data) -> System.out.println("game: " + action + " " + data.getString("user_id")));
        // This waits up to 300 rounds of 10 ms, about 3 s, for the ball to be attached under the
        // game window's decor view.
        idle(300, () -> find(game.getWindow().getDecorView()) != null);
        FloatMenuView ball = find(game.getWindow().getDecorView());
        StringBuilder entries = new StringBuilder();
        collect(ball, entries);
        System.out.println("float ball: entries" + entries);
        view(ball, "aiyoures_float_gift").performClick();
        // getNextStartedActivity takes the gift click's intent off the queue, so the next call at
        // 302 gets the intent from the user click.
        System.out.println("float ball: gift opens " + shadowOf(game).getNextStartedActivity().getStringExtra("url"));
        view(ball, "aiyoures_float_user").performClick();
        // The float window is built from the exact intent that the user entry started, so it
        // receives the same extras.
        ActivityController<FloatWindowPortActivity> window = Robolectric.buildActivity(FloatWindowPortActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        System.out.println("float ball: shown while the window is open " + ball.isShown());
        // This waits until the window has stored a user name. The next line always runs 50 rounds,
        // about 0.5 s, so the remaining requests can finish before the texts are read.
        idle(300, () -> !ConfigManager.getUserName(window.get()).isEmpty());
        idle(50, () -> false);
        StringBuilder texts = new StringBuilder();
        collect(window.get().getWindow().getDecorView(), texts);
        System.out.println("float window: user " + ConfigManager.getUserName(window.get()) + ", shows" + texts);
        window.destroy();
        System.out.println("float ball: shown after the window closed " + ball.isShown());
        view(ball, "aiyoures_float_changeuser").performClick();
        // The server is stopped only after the last float-ball click. The exit screens that follow
        // make no requests to it.
        server.stop();

        ExitDialog exit = new ExitDialog(game, new ExitDialog.ExitCallBack() {
            public void close() { System.out.println("exit dialog: closed"); }
            public void exit() { System.out.println("exit dialog: exit"); }
        });
        exit.show();
        view(exit, "exitdialog_continuebtn").performClick();
        // This runs the tasks the continue click posted, so the exit dialog's callback prints
        // before the next prompt.
        shadowOf(Looper.getMainLooper()).idle();

        MViewUtil.showAndroidExit(game, new ResultCallback() {
            public void onSuccess() { System.out.println("quit prompt: quit"); }
            public void onFail(String msg) { System.out.println("quit prompt: " + msg); }
        });
        // The quit prompt is the dialog that showAndroidExit showed most recently, so it is
        // clicked through getLatestDialog.
        view(ShadowDialog.getLatestDialog(), "xt_love_id_button_confirm").performClick();
    }

    /** Runs the main looper every 10 ms, at most the given times, until done. */
    private static void idle(int times, BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so a condition that is already true costs no sleep.
        // The worst case is times × 10 ms.
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * This resolves the id by name at runtime. If no such id exists it finds nothing and returns
     * null.
     */
    private static View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /**
     * This is a depth-first search that returns the first FloatMenuView in child order. A view
     * that is not a group fails the loop guard and yields null.
     */
    private static FloatMenuView find(View view) {
        if (view instanceof FloatMenuView) {
            return (FloatMenuView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FloatMenuView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches the dialog's decor view, so the view lookup works the same way for dialogs and for
     * plain views.
     */
    private static View view(Dialog dialog, String idName) {
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /**
     * A view that is not VISIBLE is skipped together with all of its children. Non-empty texts are
     * added in tree order as " [text]".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
