/*
 * Robolectric tests for the SDK's user-centre activities: the centre itself, account management,
 * password change, binding or replacing a phone, and real-name verification. Tests log in through
 * the host's helpers and open pages with XoSDK calls. They follow each newly started activity with
 * next, then fill fields and press buttons looked up by resource name. SMS codes are read back
 * from the stub server with lastSmsCode once await sees them. Outcomes are checked on the server's
 * Account records, the events list and the pages' views, with the verified listener writing into
 * the same events list.
 */
package com.talvirio.center.sdk.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.mvp.ui.activity.center.AccountManageActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.ChangePasswordActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.PhoneManageActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.RealNameVerifyActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.utils.AccountCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends SdkTestHost {

    /**
     * Finds the grid row whose CustomerCenterBean type matches, clicks it and calls idle. Matching
     * by type rather than position keeps tests independent of row order. Throws AssertionError
     * when no row has that type.
     */
    private static void clickRow(Activity page, String type) {
        GridView grid = view(page, "gv_user_manager");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (type.equals(((CustomerCenterBean) grid.getAdapter().getItem(i)).getType())) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + type);
    }

    /**
     * Clicks the get-code button nested inside the given composite field, then calls idle before
     * returning.
     */
    private static void getCode(Activity page, String fieldId) {
        ((View) view(page, fieldId)).findViewById(page.getResources().getIdentifier("btn_global_verification_code", "id",
                page.getPackageName())).performClick();
        idle();
    }

    /**
     * Every caller logs in first. Opens the centre from the game activity, then follows the
     * account row into the management page.
     */
    private AccountManageActivity openAccountManage() {
        XoSDK.getInstance().showCustomerCenter();
        UserCenterActivity centre = next(game);
        clickRow(centre, "account");
        return next(centre);
    }

    /**
     * Records each verification callback as its own events entry, so tests can tell a fresh
     * success, a cancel and an already-verified result apart.
     */
    private final IXianyuVerifiedListener verified = new IXianyuVerifiedListener() {
        @Override
        public void onSuccess() {
            events.add("verified");
        }

        @Override
        public void onCancel() {
            events.add("verify cancelled");
        }

        @Override
        public void isVerified() {
            events.add("already verified");
        }
    };

    @Test
    public void userCentreListsItsEntriesAndOpensAccountManagement() {
        loginByPhone("13500000001");
        XoSDK.getInstance().showCustomerCenter();
        UserCenterActivity centre = next(game);

        // A phone login shows that phone as the current account and hides the guest tip.
        assertEquals("13500000001", ((TextView) view(centre, "tv_base_current_account")).getText().toString());
        assertEquals(View.GONE, ((View) view(centre, "ll_base_guest_tip")).getVisibility());
        clickRow(centre, "account");
        assertTrue(next(centre) instanceof AccountManageActivity);
    }

    @Test
    public void changePasswordThroughTheBoundPhoneKeepsAutoLogin() {
        // loginWithBoundPhone returns the server-side record, whose fields the later awaits poll.
        AccountServer.Account account = loginWithBoundPhone("uc000002", "13500000002");
        AccountManageActivity manage = openAccountManage();
        clickRow(manage, "password");
        ChangePasswordActivity change = next(manage);
        getCode(change, "et_input_verify_code");
        // The code is known only once the stub server has issued it, so the test waits before
        // typing it.
        await(() -> server.lastSmsCode("13500000002") != null);
        type(change, "et_input_verify_code", server.lastSmsCode("13500000002"));
        type(change, "et_input_new_password", "newpass22");
        type(change, "et_input_new_password_again", "newpass22");
        click(change, "btn_confirm");
        // Waits on the server record, then idles so the client finishes handling the response
        // before the cache is read.
        await(() -> "newpass22".equals(account.password));
        idle();

        // The cached token for the phone must survive the password change, and a fresh doLogin
        // must still succeed with the same xyid.
        assertEquals(account.token, AccountCacheUtil.getTokenByAccount("13500000002"));
        XoSDK.getInstance().doLogin();
        await(() -> !events.isEmpty());
        assertEquals("[success " + account.xyid + "]", events.toString());
    }

    @Test
    public void wrongCodeIsRefused() {
        AccountServer.Account account = loginWithBoundPhone("uc000003", "13500000003");
        AccountManageActivity manage = openAccountManage();
        clickRow(manage, "password");
        ChangePasswordActivity change = next(manage);
        getCode(change, "et_input_verify_code");
        await(() -> server.lastSmsCode("13500000003") != null);
        // Picks whichever of two fixed codes differs from the issued one, so the typed code is
        // always wrong: if 111111 was issued, 222222 is typed; otherwise 111111 is typed.
        String wrong = server.lastSmsCode("13500000003").equals("111111") ? "222222" : "111111";
        type(change, "et_input_verify_code", wrong);
        type(change, "et_input_new_password", "newpass33");
        type(change, "et_input_new_password_again", "newpass33");
        click(change, "btn_confirm");
        // The failure is observed through the toast text, and the server password must stay
        // unchanged.
        await(() -> "修改失败".equals(toast()));

        assertFalse("newpass33".equals(account.password));
    }

    @Test
    public void guestBindsAPhoneFromTheGuestTip() {
        loginAsGuest();
        // The guest's server record is looked up by the account name the client holds, so the bind
        // can be checked on it.
        AccountServer.Account guest = server.findAccount(user.getAccount());
        XoSDK.getInstance().showCustomerCenter();
        UserCenterActivity centre = next(game);
        assertEquals(View.VISIBLE, ((View) view(centre, "ll_base_guest_tip")).getVisibility());
        click(centre, "tv_bind_phone");
        PhoneManageActivity bind = next(centre);
        type(bind, "et_input_new_phone", "13500000004");
        getCode(bind, "et_input_new_phone_code");
        await(() -> server.lastSmsCode("13500000004") != null);
        type(bind, "et_input_new_phone_code", server.lastSmsCode("13500000004"));
        click(bind, "btn_confirm");
        await(() -> "13500000004".equals(guest.mobile));

        // Binding sets bindMobile to "1" and adds nothing to the events list.
        assertEquals("1", guest.bindMobile);
        assertTrue(events.isEmpty());
    }

    @Test
    public void boundPhoneIsChangedWithBothCodes() {
        AccountServer.Account account = loginWithBoundPhone("uc000005", "13500000005");
        AccountManageActivity manage = openAccountManage();
        clickRow(manage, "phone");
        PhoneManageActivity phone = next(manage);
        // Changing a bound phone takes two steps: first the old phone's code is confirmed.
        getCode(phone, "et_input_old_phone_code");
        await(() -> server.lastSmsCode("13500000005") != null);
        type(phone, "et_input_old_phone_code", server.lastSmsCode("13500000005"));
        click(phone, "btn_confirm");
        // Step two begins only when the new-phone layout becomes visible; its confirm reuses
        // btn_confirm.
        await(() -> ((View) view(phone, "ll_bind_phone_layout")).getVisibility() == View.VISIBLE);
        type(phone, "et_input_new_phone", "13500000006");
        getCode(phone, "et_input_new_phone_code");
        await(() -> server.lastSmsCode("13500000006") != null);
        type(phone, "et_input_new_phone_code", server.lastSmsCode("13500000006"));
        click(phone, "btn_confirm");

        await(() -> "13500000006".equals(account.mobile));
    }

    @Test
    public void realNameVerificationMarksTheUserVerified() {
        loginByPhone("13500000007");
        // Calling onVerified with 1 starts RealNameVerifyActivity from the game activity.
        XoSDK.getInstance().onVerified(1, verified);
        RealNameVerifyActivity page = next(game);
        type(page, "et_input_real_name", "张三");
        type(page, "et_input_identity_number", "110101199003070011");
        click(page, "btn_confirm");
        await(() -> !events.isEmpty());

        assertEquals("[verified]", events.toString());
        assertEquals("1", server.findAccount("13500000007").verified);
        // Events are cleared so the second call's result is seen alone: an already verified user
        // gets the isVerified callback, and no page is started.
        events.clear();
        XoSDK.getInstance().onVerified(1, verified);
        assertEquals("[already verified]", events.toString());
        assertNull(org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void badNameOrIdIsRefusedAndBackingOutCancels() {
        loginByPhone("13500000008");
        XoSDK.getInstance().onVerified(1, verified);
        RealNameVerifyActivity page = next(game);
        // A one-character name and a 14-character identity number must both be refused, each with
        // an error under its own field.
        type(page, "et_input_real_name", "张");
        type(page, "et_input_identity_number", "11010119900307");
        click(page, "btn_confirm");

        assertTrue(error(page, "et_input_real_name").contains("请输入正确的姓名"));
        assertTrue(error(page, "et_input_identity_number").contains("请输入正确的身份证号"));
        // onKeyDown must return true for back, report the cancel and finish the page, while the
        // server record stays "0".
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("[verify cancelled]", events.toString());
        assertTrue(page.isFinishing());
        assertEquals("0", server.findAccount("13500000008").verified);
    }

    @Test
    public void mustVerifyStatusDoesNotLockThePageOpenedFromAccountManagement() {
        loginByPhone("13500000009");
        // With 5, the page shows tv_switch_account and ignores back: it stays unfinished, so the
        // test closes it with finish().
        XoSDK.getInstance().onVerified(5, verified);
        RealNameVerifyActivity forced = next(game);
        assertEquals(View.VISIBLE, ((View) view(forced, "tv_switch_account")).getVisibility());
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(forced.isFinishing());
        forced.finish();

        // Opened from account management instead, the same page hides the switch-account link.
        AccountManageActivity manage = openAccountManage();
        clickRow(manage, "verify");
        RealNameVerifyActivity page = next(manage);
        assertEquals(View.GONE, ((View) view(page, "tv_switch_account")).getVisibility());
    }

    /**
     * Reads the text of the error label nested in a GlobalEditText. Visibility is not checked
     * here, so callers assert on the content.
     */
    private static String error(Activity page, String fieldId) {
        GlobalEditText field = view(page, fieldId);
        return ((TextView) field.findViewById(page.getResources().getIdentifier("tv_global_error_message", "id",
                page.getPackageName()))).getText().toString();
    }
}
