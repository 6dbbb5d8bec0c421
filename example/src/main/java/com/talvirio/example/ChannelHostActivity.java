/*
 * Wires the channel adapter into a host activity's lifecycle and chains the steps from the
 * callbacks. A successful init starts login, and a successful login reports the role and places
 * one 6.0 order. Every callback is printed to standard output. The adapter's pages answer this
 * activity through onActivityResult, so forwarding results there is what lets init, login and pay
 * finish.
 */
package com.talvirio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.norriria.usrcck.Manager;

/**
 * A channel host's part: create the channel adapter, hand it the application and this activity,
 * forward the activity's results, and print each callback. After init it logs in, reports a role
 * and buys one item.
 */
public class ChannelHostActivity extends Activity implements ThirdProxyManager.Listener {
    private final Manager manager = new Manager();
    private final ProxyRole role = new ProxyRole("s1", "Server 1", "r1", "Hero", "10", "0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before any other call, so init's result has somewhere to go.
        manager.setListener(this);
        manager.onAppCreate(getApplication());
        manager.onActivityCreate(this);
        manager.initSDK(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The adapter is told before the activity's own teardown runs.
        manager.onActivityDestroy();
        super.onDestroy();
    }

    public void onProtocol(boolean agreed) {
        System.out.println("onProtocol " + agreed);
    }

    public void onInit(boolean ok, ProxyError error) {
        System.out.println("onInit " + ok + " " + error);
        if (ok) {
            manager.login();
        }
    }

    public void onLogin(boolean ok, ProxyLoginInfo info, ProxyError error) {
        // info is read only when non-null, so a failed login without account data prints just the
        // error.
        System.out.println("onLogin " + ok + " " + error + (info == null ? "" : " uid=" + info.getUid() + " ext=" + info.getExt()));
        if (ok) {
            manager.updateRole(role);
            // The order carries the same role object that was just reported.
            manager.createOrder(new ProxyPay(6.0, "gem60", "60 gems", "a bag of gems", 60, "{\"shop\":\"main\"}"), role);
        }
    }

    public void onLogout(boolean ok, ProxyError error) {
        System.out.println("onLogout " + ok + " " + error);
    }

    public void onPay(boolean ok, String orderId, ProxyError error) {
        System.out.println("onPay " + ok + " " + orderId + " " + error);
    }

    public void onUpdateRole(boolean ok, ProxyRole role, ProxyError error) {
        System.out.println("onUpdateRole " + ok + " " + role + " " + error);
    }
}
