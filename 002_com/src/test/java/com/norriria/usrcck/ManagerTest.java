/*
 * Robolectric tests for the channel adapter Manager, seen through the ThirdProxyManager.Listener
 * callbacks it calls. Each callback appends one line to host, and the tests compare the whole list
 * as a string. The channel's pages are JoloActivity screens started for a result; channelAnswers
 * builds the next one from its intent and passes its result to manager.onActivityResult, as a host
 * activity would. Calls follow the host's order: onAppCreate, onActivityCreate, initSDK, then
 * login, then role and order calls.
 */
package com.norriria.usrcck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jolo.sdk.JoloActivity;
import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    private final List<String> host = new ArrayList<>();
    private ProxyLoginInfo loginInfo;
    private Activity game;
    private Manager manager;
    /** The last order the channel was asked to bill. */
    private JSONObject billed;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new Manager();
        manager.setListener(new ThirdProxyManager.Listener() {
            public void onProtocol(boolean agreed) { host.add("protocol " + agreed); }
            // error.msg is read on success too, so these tests need the manager to pass a non-null
            // error to every callback.
            public void onInit(boolean ok, ProxyError error) { host.add("init " + ok + " " + error.msg); }
            public void onLogin(boolean ok, ProxyLoginInfo info, ProxyError error) { loginInfo = info; host.add("login " + ok + " " + error.msg); }
            public void onLogout(boolean ok, ProxyError error) { host.add("logout " + ok); }
            public void onPay(boolean ok, String orderId, ProxyError error) { host.add("pay " + ok + " " + orderId + " " + error.msg); }
            public void onUpdateRole(boolean ok, ProxyRole role, ProxyError error) { host.add("role " + ok + " " + role.getRoleid()); }
        });
    }

    /** The host's part: the channel page answers, and the host forwards the result. */
    private void channelAnswers() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        if (started.intent.hasExtra("order")) {
            // When the started intent carries an order, its JSON is kept so the test can check
            // what was billed.
            billed = new JSONObject(started.intent.getStringExtra("order"));
        }
        // Building the page runs its lifecycle, and whatever result it has set by then is passed
        // on with the original request code.
        JoloActivity page = Robolectric.buildActivity(JoloActivity.class, started.intent).setup().get();
        ShadowActivity shadow = shadowOf(page);
        manager.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }

    private void initAndLogin() throws Exception {
        manager.onAppCreate(RuntimeEnvironment.getApplication());
        manager.onActivityCreate(game);
        manager.initSDK(game);
        channelAnswers();
        manager.login();
        channelAnswers();
        // Clears the init and login lines so each test sees only its own callbacks.
        host.clear();
    }

    private ProxyPay order(double amount) {
        return new ProxyPay(amount, "gem60", "60 gems", "a bag of gems", 60, "{\"from\":\"shop\"}");
    }

    private final ProxyRole role = new ProxyRole("s1", "Server 1", "r9", "Hero", "30", "2");

    @Test
    public void initThenLoginReportsTheSignedAccount() throws Exception {
        manager.onAppCreate(RuntimeEnvironment.getApplication());
        manager.onActivityCreate(game);
        manager.initSDK(game);
        channelAnswers();
        manager.login();
        channelAnswers();

        assertEquals("[init true init success, login true login success]", host.toString());
        JSONObject signed = new JSONObject(loginInfo.getUid());
        assertEquals("jolo_player", signed.getString("account"));
        String accountSign = new JSONObject(loginInfo.getExt()).getString("accountSign");
        // The sign is stored URL-encoded; decoded, it is 32 characters long.
        assertEquals(32, URLDecoder.decode(accountSign, "utf-8").length());
    }

    @Test
    public void initWithoutTheHostsActivityFailsAndLoginBeforeInitIsRefused() {
        // onActivityCreate was never called, so init fails and the manager stays uninitialised.
        manager.initSDK(game);
        manager.login();

        assertEquals("[init false init failed, login false sdk not init]", host.toString());
    }

    @Test
    public void cancelledLoginAndLogoutReachTheHost() throws Exception {
        initAndLogin();
        // Request code 102 answers login and 109 answers logout; a cancel with no data reports
        // each of them as failed.
        manager.onActivityResult(102, Activity.RESULT_CANCELED, null);
        manager.onActivityResult(109, Activity.RESULT_CANCELED, null);
        manager.switchAccount();
        // switchAccount goes through a channel page, and answering that page reports a successful
        // logout.
        channelAnswers();

        assertEquals("[login false login cancel, logout false, logout true]", host.toString());
    }

    @Test
    public void roleProtocolAndExit() {
        // Works without init: the role is reported at once with its id, protocol() returns true
        // and reports agreement, and exit() returns false with no callback.
        manager.updateRole(role);

        assertTrue(manager.protocol());
        assertFalse(manager.exit());
        assertEquals("[role true r9, protocol true]", host.toString());
    }

    @Test
    public void orderIsBilledInCentsWithItsExtrasAndEndsUnpaid() throws Exception {
        initAndLogin();
        ProxyPay pay = order(19.99);
        manager.createOrder(pay, role);
        channelAnswers();

        // The manager fills the pay object's extras with the game's own extras under
        // channel_reserved, the URL-encoded notify URL and the user code.
        JSONObject extras = new JSONObject(pay.getExtrasParams());
        assertEquals("{\"from\":\"shop\"}", extras.getString("channel_reserved"));
        assertEquals("http%3A%2F%2F127.0.0.1%3A8080%2Fpay%2Fnotify", extras.getString("notify_url"));
        assertEquals(extras.getString("user_code"), billed.getString("usercode"));
        // 19.99 is billed as the string "1999", in cents, while the billed notifyUrl is the plain
        // decoded URL.
        assertEquals("1999", billed.getString("amount"));
        assertEquals("http://127.0.0.1:8080/pay/notify", billed.getString("notifyUrl"));
        assertEquals(pay.getFx_order_id(), billed.getString("gameOrderid"));
        // The channel page built here answers without a payment, so onPay reports false with the
        // unpaid message.
        assertEquals("[pay false " + pay.getFx_order_id() + " 未支付]", host.toString());
    }

    @Test
    public void paidAndCancelledAnswers() throws Exception {
        initAndLogin();
        ProxyPay pay = order(6);
        manager.createOrder(pay, role);
        // Takes the pay request off the queue without building the page; its results are fed in by
        // hand below.
        shadowOf(game).getNextStartedActivityForResult();
        // result_code 200 in pay_resp_order counts as paid; real_amount "600" is 6.00 in cents.
        manager.onActivityResult(103, Activity.RESULT_OK, new Intent()
                .putExtra("pay_resp_order", "{\"result_code\":200,\"result_msg\":\"ok\",\"real_amount\":\"600\"}"));
        // A cancel on the same request code reports a separate failed pay for the same order id.
        manager.onActivityResult(103, Activity.RESULT_CANCELED, null);

        assertEquals("[pay true " + pay.getFx_order_id() + " pay success, pay false " + pay.getFx_order_id() + " pay cancel]",
                host.toString());
    }
}
