/*
 * Robolectric tests for the floating ball. They read FloatViewManager's private floatView by
 * reflection and check its visibility, the menu built from the server's response, item clicks,
 * edge snapping and the coupon red dot. loggedInMenu logs in by phone and waits until ll_menu
 * holds five children, which the menu tests index into: child 0 opens the user centre, child 1 a
 * web page and child 4 folds the menu. A local view helper resolves ids against a View rather than
 * an activity or dialog.
 */
package com.talvirio.center.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.usercenter.CustomerCenterDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends SdkTestHost {

    private static ConfigurableFloatView ball() throws Exception {
        // The ball is held in a private field, so it is read by reflection, and every test here
        // depends on the name floatView.
        Field field = FloatViewManager.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (ConfigurableFloatView) field.get(FloatViewManager.getInstance());
    }

    /** The ball's menu after a phone login, once the stand-in's menu has loaded. */
    private LinearLayout loggedInMenu(String phone) throws Exception {
        loginByPhone(phone);
        ConfigurableFloatView ball = ball();
        LinearLayout menu = view(ball, "ll_menu");
        // The menu is filled asynchronously, so the test waits for all five entries.
        await(() -> menu.getChildCount() == 5);
        return menu;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(View root, String idName) {
        // Resolves the id name through the view's own resources and context package, so it works
        // on the ball and on menu children.
        return (T) root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    @Test
    public void ballShowsAfterLoginWithTheServersMenu() throws Exception {
        startGame(true);
        // Before login, the ball's root child is hidden.
        assertEquals(View.GONE, ball().getChildAt(0).getVisibility());
        loggedInMenu("13200000001");

        assertEquals(View.VISIBLE, ((View) ball().getChildAt(0)).getVisibility());
        // The menu must come from the server, so its menuInit path must have been requested.
        assertTrue(server.requestedPaths().contains("/init/sdk/menuInit"));
        // Logout hides the ball again.
        XoSDK.getInstance().doLogout();
        assertEquals(View.GONE, ((View) ball().getChildAt(0)).getVisibility());
    }

    @Test
    public void menuItemOpensItsPageWithTheUsersParameters() throws Exception {
        LinearLayout menu = loggedInMenu("13200000002");
        menu.getChildAt(1).performClick();

        AccountServer.Account account = server.findAccount("13200000002");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The item URL carries the user's xyid, a cid of 1 and the token, e.g. xyid 7 and token t
        // give baseUrl + "/pages/menu_1?xyid=7&cid=1&token=t".
        assertEquals(baseUrl + "/pages/menu_1?xyid=" + account.xyid + "&cid=1&token=" + account.token, page.getStringExtra("url"));
        assertEquals("礼包", page.getStringExtra("title"));
    }

    @Test
    public void userCentreItemOpensTheUserCentreDialogAndCloseFolds() throws Exception {
        LinearLayout menu = loggedInMenu("13200000003");
        // Tapping the ball unfolds the menu.
        ball().getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.getChildAt(0).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerCenterDialog2);

        menu.getChildAt(4).performClick();
        idle();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void ballSnapsToTheNearerEdgeAfterADrag() throws Exception {
        loggedInMenu("13200000004");
        ConfigurableFloatView ball = ball();
        View root = ball.getChildAt(0);
        int width = game.getResources().getDisplayMetrics().widthPixels;
        long now = SystemClock.uptimeMillis();
        // Drags from (10,10) to three quarters of the screen width at y 300. Released on the right
        // half, the ball must snap to x equal to width: on a 1080-pixel display the release is at
        // 810 and x ends at 1080.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, width * 3 / 4f, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width * 3 / 4f, 300, 0));

        assertEquals(width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
    }

    @Test
    public void redDotFollowsTheCouponCount() throws Exception {
        // Starts its own game with coupons enabled and sets two coupons on the server before the
        // password login.
        register("ball0005", "secret05");
        server.findAccount("ball0005").coupons = 2;
        InitConfig config = newConfig();
        config.setCashCoupon(true);
        startGame(true, config);
        XoSDK.getInstance().doLogin();
        idle();
        android.app.Dialog main = ShadowDialog.getLatestDialog();
        type(main, "pj_main_login_password", "secret05");
        click(main, "pj_main_login_entry");
        await(() -> user != null);
        LinearLayout menu = view(ball(), "ll_menu");
        // Waits for the five-entry menu and for the red dot on its first entry.
        await(() -> menu.getChildCount() == 5 && ((View) view(menu.getChildAt(0), "fit_iv_redpoint")).getVisibility() == View.VISIBLE);

        // Once the menu is folded, the ball itself must show its own iv_redpoint.
        menu.getChildAt(4).performClick();
        idle();
        assertEquals(View.VISIBLE, ((View) view(ball(), "iv_redpoint")).getVisibility());
    }
}
