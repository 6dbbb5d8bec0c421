/*
 * Robolectric tests for the float window activity and the float ball menu, run against a stub SDK
 * server in the same process. The server starts once for the class, and HttpRequester.baseUrl is
 * pointed at it. User u1 is seeded with one news item and two coupons, and any data or config a
 * test adds stays on the server for the tests after it. Pages load over HTTP off the main thread,
 * so each step uses await, which keeps draining the main looper until the expected view state
 * appears.
 */
package com.dalralor.sdk.s.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralor.sdk.confuse.request.HttpRequester;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.s.app.floatball.FloatBallManager;
import com.dalralor.sdk.s.app.floatball.FloatMenuView;
import com.dalralor.sdk.s.app.floatball.FloatMessageView;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowPortActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.SdkHostServer;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private static SdkHostServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkHostServer();
        HttpRequester.baseUrl = server.start();
        server.addUser("u1", "Player One");
        server.add("u1", "news", new JSONObject().put("title", "Update 1.2").put("content", "New map").put("status", 1)
                .put("url", HttpRequester.baseUrl + "/pages/news1"));
        server.add("u1", "coupon", new JSONObject().put("id", "c1").put("type", 3).put("money", "5").put("minAmount", "50")
                .put("time", "2027-01-31").put("gameName", "Game A"));
        // The second coupon has validState 0, and the list shows it as expired.
        server.add("u1", "coupon", new JSONObject().put("id", "c2").put("type", 3).put("money", "9").put("minAmount", "90")
                .put("time", "2026-01-01").put("gameName", "Game A").put("validState", 0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition and drains the main looper on each pass, so results posted from network
     * threads reach the views. It fails the test after 10 seconds and sleeps 10 ms between passes
     * so those threads can make progress.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Depth-first search that returns the first shown view of the given type, or null. isShown is
     * false when the view or any ancestor is hidden, so lists on hidden pages are skipped.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View view(Activity page, String idName) {
        return page.findViewById(page.getResources().getIdentifier(idName, "id", page.getPackageName()));
    }

    @Test
    public void floatWindowShowsTheUserAndTheServersLists() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The name is stored empty, so the "Player One" awaited below can only come from the
        // server's user record.
        ConfigManager.setUser(game, "u1", "");
        FloatWindowPortActivity window = Robolectric.buildActivity(FloatWindowPortActivity.class).setup().get();
        await(() -> "Player One".equals(((TextView) view(window, "floatwindow_username")).getText().toString()));
        assertEquals("u1", ((TextView) view(window, "floatwindow_userid")).getText().toString());

        View content = view(window, "floawindow_fragment");
        // The list can exist before its data arrives, so the wait is for an adapter and not just
        // for the ListView.
        await(() -> find(content, ListView.class) != null && find(content, ListView.class).getAdapter() != null);
        ListView news = find(content, ListView.class);
        assertEquals(1, news.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter's current data.
        View row = news.getAdapter().getView(0, null, news);
        // The single seeded news item, with status 1, shows the unread label.
        assertEquals("未读", ((TextView) row.findViewById(window.getResources().getIdentifier("newslist_state", "id",
                window.getPackageName()))).getText().toString());

        // The strip's first child holds the entry buttons; the fourth of them opens the coupon
        // list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(window, "horizontal_listview")).getChildAt(0);
        strip.getChildAt(3).findViewById(window.getResources().getIdentifier("horizontalList_image", "id",
                window.getPackageName())).performClick();
        // Waits for a list other than the news one, because right after the click the news list
        // can still be the visible match.
        await(() -> find(content, ListView.class) != null && find(content, ListView.class) != news
                && find(content, ListView.class).getAdapter() != null);
        ListView coupons = find(content, ListView.class);
        assertEquals(2, coupons.getAdapter().getCount());
        Button claim = couponButton(window, coupons, 0);
        Button expired = couponButton(window, coupons, 1);
        assertEquals("已 过 期", expired.getText().toString());
        // The first coupon, seeded without validState, is offered as claimable.
        assertTrue(claim.isEnabled());
        claim.performClick();
        // Claiming goes through the server, so the wait rebuilds the row on each pass until its
        // label turns to claimed.
        await(() -> "已 领 取".equals(couponButton(window, coupons, 0).getText().toString()));
    }

    @Test
    public void claimedGiftTurnsIntoACodeToCopy() throws Exception {
        // Added here rather than in startServer, so the gift list in any later test holds it too.
        server.add("u1", "gift", new JSONObject().put("title", "Starter pack").put("content", "10 gems"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.setUser(game, "u1", "Player One");
        FloatWindowPortActivity window = Robolectric.buildActivity(FloatWindowPortActivity.class).setup().get();
        View content = view(window, "floawindow_fragment");
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(window, "horizontal_listview")).getChildAt(0);
        strip.getChildAt(2).findViewById(window.getResources().getIdentifier("horizontalList_image", "id",
                window.getPackageName())).performClick();
        // Waiting on the adapter's type tells the gift list apart from the news list that is shown
        // first.
        await(() -> find(content, ListView.class) != null
                && find(content, ListView.class).getAdapter() instanceof com.dalralor.sdk.s.app.floatwindow.adpater.GiftListAdapter);
        Button button = giftButton(window, find(content, ListView.class));
        assertEquals("领取", button.getText().toString());
        button.performClick();
        // After the claim round trip, the row's button label changes from claim to copy.
        await(() -> "复制".equals(giftButton(window, find(content, ListView.class)).getText().toString()));
    }

    /**
     * Builds row 0 afresh, so the button reflects the adapter's data at the time of the call
     * rather than an old row.
     */
    private static Button giftButton(Activity page, ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return (Button) row.findViewById(page.getResources().getIdentifier("giftlist_bt", "id", page.getPackageName()));
    }

    private static Button couponButton(Activity page, ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return (Button) row.findViewById(page.getResources().getIdentifier("couopnlist_bt", "id", page.getPackageName()));
    }

    @Test
    public void floatBallStartsWithTheServersSettingsAndItsEntriesDoWhatTheyName() throws Exception {
        // The config turns the gift entry off, gives the three page URLs, sets switchUser and
        // lists one circle; the checks below look for the gift and message settings in the menu.
        server.setConfig(new JSONObject().put("userUrl", HttpRequester.baseUrl + "/pages/user")
                .put("messageUrl", HttpRequester.baseUrl + "/pages/msg").put("giftUrl", HttpRequester.baseUrl + "/pages/gift")
                .put("menu", new JSONObject().put("gift", false)).put("switchUser", "1")
                .put("circles", new JSONArray().put(new JSONObject().put("id", "c9").put("url", HttpRequester.baseUrl + "/pages/circle9"))));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.setUser(game, "u1", "Player One");
        final Bundle[] switched = new Bundle[1];
        // The callback asserts its action inside the manager's call, so any other action fails
        // there; the data is kept for the switch-user check.
        FloatBallManager.getInstance(game).showFloatBall((action, data) -> {
            assertEquals("switch_success", action);
            switched[0] = data;
        });
        // Waits until a shown FloatMenuView is attached under the game activity's decor view.
        await(() -> find(game.getWindow().getDecorView(), FloatMenuView.class) != null);
        FloatMenuView menu = find(game.getWindow().getDecorView(), FloatMenuView.class);

        assertEquals(View.GONE, menu.findViewById(game.getResources().getIdentifier("aiyoures_float_gift", "id", game.getPackageName())).getVisibility());
        menu.findViewById(game.getResources().getIdentifier("aiyoures_float_msg", "id", game.getPackageName())).performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        // The message entry opens a page whose url extra is the config's messageUrl.
        assertEquals(HttpRequester.baseUrl + "/pages/msg", page.getStringExtra("url"));

        menu.findViewById(game.getResources().getIdentifier("aiyoures_float_user", "id", game.getPackageName())).performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(FloatWindowPortActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the window hides the menu; destroying the window below shows the menu again.
        assertEquals(View.GONE, menu.getVisibility());
        // Built from the captured intent, so the window gets the same extras the menu sent.
        ActivityController<FloatWindowPortActivity> window = Robolectric.buildActivity(FloatWindowPortActivity.class, opened).setup();
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(window.get(), "horizontal_listview")).getChildAt(0);
        assertEquals(5, strip.getChildCount());
        window.destroy();
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.findViewById(game.getResources().getIdentifier("aiyoures_float_changeuser", "id", game.getPackageName())).performClick();
        // Switching user reports u1 in the callback's data and clears the stored user id.
        assertEquals("u1", switched[0].getString("user_id"));
        assertEquals("", ConfigManager.getUserId(game));

        // A menu built directly, with null as its second argument, still opens the float window.
        new FloatMenuView(game, null).findViewById(game.getResources().getIdentifier("aiyoures_float_user", "id", game.getPackageName())).performClick();
        assertEquals(FloatWindowPortActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        FloatMessageView bubble = new FloatMessageView(game);
        assertEquals("您有新消息", ((TextView) bubble.findViewById(game.getResources().getIdentifier("aiyoures_float_message_txt",
                "id", game.getPackageName()))).getText().toString());
    }
}
