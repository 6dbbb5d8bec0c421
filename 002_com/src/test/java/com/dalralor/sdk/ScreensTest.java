/*
 * Robolectric tests that open the SDK's dialogs over a bare activity, press their buttons and
 * check what each one reports back. Views are looked up by resource name at run time. Every press
 * is followed by draining the main looper, so posted work finishes before the checks run. Each
 * callback appends a line to the events list, which the test then compares as one string. Toasts
 * are read back through ShadowToast, and timed behaviour is driven by moving the paused looper's
 * clock.
 */
package com.dalralor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralor.sdk.confuse.model.GameInfo;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.m.utils.MViewUtil;
import com.dalralor.sdk.m.views.FloatHintDialog;
import com.dalralor.sdk.m.views.MoneySelectDialog;
import com.dalralor.sdk.m.views.SplashDialog;
import com.dalralor.sdk.s.app.exit.ExitDialog;
import com.dalralor.sdk.s.app.exit.ExitDialogForSecond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Callbacks record here in call order; JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        // Click handlers may post work or dismiss through the looper; idling here runs that work
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Dialog dialog, String idName) {
        // Resolves the id name against the dialog's own package, so the lookup follows the SDK's
        // resources rather than a compiled R class.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    private int style(String name) {
        return game.getResources().getIdentifier(name, "style", game.getPackageName());
    }

    @Test
    public void quitPromptReportsConfirmAndCancel() {
        ResultCallback callback = new ResultCallback() {
            public void onSuccess() { events.add("quit"); }
            public void onFail(String msg) { events.add(msg); }
        };
        MViewUtil.showAndroidExit(game, callback);
        // Each prompt is a new dialog, so the most recently shown one is the one to press.
        click(ShadowDialog.getLatestDialog(), "xt_love_id_button_confirm");
        MViewUtil.showAndroidExit(game, callback);
        click(ShadowDialog.getLatestDialog(), "xt_love_id_button_cancel");

        // Confirm reports onSuccess, and cancel reports onFail with the cancel message, in that
        // order.
        assertEquals("[quit, 取消退出]", events.toString());
    }

    @Test
    public void exitDialogsReportExitAndClose() {
        ExitDialog.ExitCallBack exitCallBack = new ExitDialog.ExitCallBack() {
            public void close() { events.add("close"); }
            public void exit() { events.add("exit"); }
        };
        ExitDialog exit = new ExitDialog(game, exitCallBack);
        exit.show();
        // The continue button reports close and the exit button reports exit, each on its own
        // dialog.
        click(exit, "exitdialog_continuebtn");
        ExitDialog again = new ExitDialog(game, exitCallBack);
        again.show();
        click(again, "exitdialog_exitbtn");
        assertEquals("[close, exit]", events.toString());

        List<GameInfo> games = Arrays.asList(new GameInfo("", "Game A", "RPG", ""), new GameInfo("", "Game B", "SLG", ""),
                new GameInfo("", "Game C", "ACT", ""));
        events.clear();
        ExitDialogForSecond second = new ExitDialogForSecond(game, games, new ExitDialogForSecond.ExitDialogCallBack() {
            public void close() { events.add("close"); }
            public void exit() { events.add("exit"); }
        });
        second.show();
        // With three games passed in, the dialog names the second one, "Game B".
        assertEquals("Game B", ((TextView) view(second, "aiyoures_exitdialog_secondgame_gamename")).getText().toString());
        click(second, "exitdialog_exitbtn");
        assertEquals("exit", events.get(0));
    }

    @Test
    public void splashShowsItsImageAndEndsItself() {
        SplashDialog splash = new SplashDialog(game, style("aiyoures_fullscreen_theme"));
        splash.setCallback(() -> events.add("splash end"));
        splash.show();
        splash.showSplash();
        assertTrue(splash.isShowing());

        // Moves the looper clock three seconds forward; within that time the splash must dismiss
        // itself and call its callback exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isShowing());
        assertEquals("[splash end]", events.toString());
    }

    @Test
    public void amountEntryChecksTheAmount() {
        MoneySelectDialog dialog = new MoneySelectDialog(game);
        dialog.setCallback(new MoneySelectDialog.MoneyCallback() {
            public void onConfirm(String money) { events.add("confirm " + money); }
            public void onCancel() { events.add("cancel"); }
        });
        dialog.show();
        click(dialog, "confirm");
        // An empty amount is refused with a toast and no callback.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) view(dialog, "money")).setText("100001");
        click(dialog, "confirm");
        // 100001 is one over the 100000 limit that the toast names, so it is refused too.
        assertEquals("金额不能超过100000", ShadowToast.getTextOfLatestToast());
        ((EditText) view(dialog, "money")).setText("648");
        click(dialog, "confirm");

        // Only the valid 648 reached onConfirm, and confirming also dismissed the dialog.
        assertEquals("[confirm 648]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatHintReportsItsChoice() {
        FloatHintDialog hint = new FloatHintDialog(game, style("aiyoures_dialog_theme"));
        hint.setListener(new FloatHintDialog.onClickFloatHintDialogListener() {
            public void onClickCancel() { events.add("cancel"); }
            public void onClickConfirm() { events.add("confirm"); }
        });
        hint.show();
        click(hint, "aiyoures_float_hint_confirm");

        // Pressing confirm reports onClickConfirm alone; cancel is never called.
        assertEquals("[confirm]", events.toString());
    }
}
