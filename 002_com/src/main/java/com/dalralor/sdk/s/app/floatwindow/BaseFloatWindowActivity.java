/*
 * Hosts a full-screen panel whose content area switches among a fixed set of fragments, one per
 * tab, plus a detail fragment that shows a titled URL. Each show method first hides every fragment
 * already created, then either adds a new instance to the given container or shows the cached one,
 * so each fragment is built at most once per activity instance and only the requested one is left
 * visible. On create it starts a user-info request and only surfaces failures as toasts. Static
 * fields hold state shared with other code: the child fragment for back handling, the tip flags,
 * and the web chrome client that receives activity results.
 */
package com.dalralor.sdk.s.app.floatwindow;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dalralor.sdk.confuse.fragment.CircleDetailFragment;
import com.dalralor.sdk.confuse.fragment.CircleFragment;
import com.dalralor.sdk.confuse.fragment.CouponFragment;
import com.dalralor.sdk.confuse.fragment.CustomerFragment;
import com.dalralor.sdk.confuse.fragment.GiftFragment;
import com.dalralor.sdk.confuse.fragment.NewsFragment;
import com.dalralor.sdk.confuse.fragment.NoticeFragment;
import com.dalralor.sdk.confuse.fragment.SetFragment;
import com.dalralor.sdk.confuse.fragment.StrategyFragment;
import com.dalralor.sdk.confuse.fragment.WalletFragment;
import com.dalralor.sdk.confuse.request.HttpRequester;
import com.dalralor.sdk.confuse.request.UserInfoRequester;
import com.dalralor.sdk.framework.http.HttpCallBack;
import com.dalralor.sdk.framework.interfaces.ResultCallback2;
import com.dalralor.sdk.framework.utils.LogUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.dalralor.sdk.framework.web.plugs.SdkWebChromeClient;
import com.dalralor.sdk.s.app.floatball.FloatBallManager;

public class BaseFloatWindowActivity extends Activity {
    /**
     * When non-null, a back press pops the child back stack of this fragment's parent instead of
     * leaving the activity; being static it outlives any one activity, so the landscape subclass
     * clears it in onDestroy.
     */
    public static Fragment openChildFragment;

    /**
     * Static, so they must be set before the activity builds its views; the landscape subclass
     * reads isNewsTips once during setup to show the news red point.
     */
    public static boolean isNewsTips, isNoticeTips;
    /**
     * Each cached fragment stays null until its tab is first shown; after that the same instance
     * is reused, keeping its state, and hideAllFragments hides it on every later tab switch.
     */
    private NewsFragment newsFragment;
    private NoticeFragment noticeFragment;
    private StrategyFragment strategyFragment;
    private WalletFragment walletFragment;
    private CircleFragment circleFragment;
    private GiftFragment giftFragment;
    private CustomerFragment customerFragment;
    private CouponFragment couponFragment;
    private SetFragment setFragment;
    private CircleDetailFragment circleDetailFragment;
    /**
     * The tab view currently marked selected; null until the first setSelectedTab call.
     */
    private View selectedView;

    private HttpRequester httpRequester;
    private UserInfoRequester userInfoRequester;

    /**
     * Static; set by the page that shows web content. Until then onActivityResult passes results
     * straight to the framework.
     */
    public static SdkWebChromeClient mWebChromeClient;

    protected void showCouponFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // hideAllFragments commits its own transaction before this one commits, so the hides are
        // queued first and the requested fragment ends up the only visible one.
        hideAllFragments();
        // Null means this tab was never opened in this activity instance: the fragment is created
        // and added under its tag; otherwise the existing instance is only shown again.
        if (couponFragment == null) {
            couponFragment = CouponFragment.newInstance();
            transaction.add(containerId, couponFragment, "couponFragment");
        } else {
            transaction.show(couponFragment);
        }
        transaction.commit();
    }

    protected void showCustomerFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (customerFragment == null) {
            customerFragment = CustomerFragment.newInstance();
            transaction.add(containerId, customerFragment, "customerFragment");
        } else {
            transaction.show(customerFragment);
        }
        transaction.commit();
    }

    protected void showGiftFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance();
            transaction.add(containerId, giftFragment, "giftFragment");
        } else {
            transaction.show(giftFragment);
        }
        transaction.commit();
    }

    protected void showNewsFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (newsFragment == null) {
            newsFragment = NewsFragment.newInstance();
            transaction.add(containerId, newsFragment, "newsFragment");
        } else {
            transaction.show(newsFragment);
        }
        transaction.commit();
    }

    protected void showNoticeFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (noticeFragment == null) {
            noticeFragment = NoticeFragment.newInstance();
            transaction.add(containerId, noticeFragment, "noticeFragment");
        } else {
            transaction.show(noticeFragment);
        }
        transaction.commit();
    }

    protected void showSetFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (setFragment == null) {
            setFragment = SetFragment.newInstance();
            transaction.add(containerId, setFragment, "setFragment");
        } else {
            transaction.show(setFragment);
        }
        transaction.commit();
    }

    protected void showStrategyFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (strategyFragment == null) {
            strategyFragment = StrategyFragment.newInstance();
            transaction.add(containerId, strategyFragment, "strategyFragment");
        } else {
            transaction.show(strategyFragment);
        }
        transaction.commit();
    }

    protected void showWalletFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (walletFragment == null) {
            walletFragment = WalletFragment.newInstance();
            transaction.add(containerId, walletFragment, "walletFragment");
        } else {
            transaction.show(walletFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the shared web chrome client before the framework default, whatever
        // the request code.
        if (mWebChromeClient != null) {
            mWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only one level is handled per recorded child: its parent's child back stack is popped
        // once and the reference cleared, so the next back press falls through to the default
        // behaviour.
        if (openChildFragment != null) {
            openChildFragment.getParentFragment().getChildFragmentManager().popBackStack();
            openChildFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 显示全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both requesters take this activity as their context; httpRequester fetches the data and
        // userInfoRequester parses the response it returns.
        httpRequester = new HttpRequester(this);
        userInfoRequester = new UserInfoRequester(this);

        // The request runs asynchronously and its result does not block setup. A parsed code of
        // 200 is only logged; any other code, a parse failure or a request failure shows a toast
        // with the message received.
        httpRequester.request(new HttpCallBack() {

            @Override
            public void onSuccess(String responseStr) {
                userInfoRequester.handleResponse(responseStr, new ResultCallback2() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (bundle.getInt("code") == 200) {
                            LogUtil.log("获取数据成功");
                            showUser();
                        } else {
                            ShowUt.makeToast(BaseFloatWindowActivity.this, bundle.getString("errorMsg"));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ShowUt.makeToast(BaseFloatWindowActivity.this, error);
                    }
                });
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ShowUt.makeToast(BaseFloatWindowActivity.this, errorMsg);
            }
        });
        // The window flag is set and the request issued before super.onCreate; subclasses call
        // super first, so their layout is set only after the request has already started.
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds and commits a separate transaction that hides every fragment created so far and skips
     * the null ones; the caller's show or add goes into a second transaction committed after this
     * one.
     */
    private void hideAllFragments() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }

        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }

        if (strategyFragment != null) {
            transaction.hide(strategyFragment);
        }

        if (walletFragment != null) {
            transaction.hide(walletFragment);
        }

        if (circleFragment != null) {
            transaction.hide(circleFragment);
        }

        if (giftFragment != null) {
            transaction.hide(giftFragment);
        }

        if (customerFragment != null) {
            transaction.hide(customerFragment);
        }

        if (couponFragment != null) {
            transaction.hide(couponFragment);
        }

        if (setFragment != null) {
            transaction.hide(setFragment);
        }

        if (circleDetailFragment != null) {
            transaction.hide(circleDetailFragment);
        }

        transaction.commit();
    }

    protected void showCircleFragment(int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (circleFragment == null) {
            circleFragment = CircleFragment.newInstance();
            transaction.add(containerId, circleFragment, "circleFragment");
        } else {
            transaction.show(circleFragment);
        }
        transaction.commit();
    }

    /**
     * needsReload is set to TRUE on every call, before the transaction. The cached instance gets
     * the new title and url as its arguments, and loads them as it is shown.
     */
    protected void showCircleDetailFragment(int containerId, String title, String url) {
        CircleDetailFragment.needsReload = Boolean.TRUE;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragments();
        if (circleDetailFragment == null) {
            circleDetailFragment = CircleDetailFragment.newInstance(title, url);
            transaction.add(containerId, circleDetailFragment, "circleDetailFragment");
        } else {
            circleDetailFragment.getArguments().putString("title", title);
            circleDetailFragment.getArguments().putString("url", url);
            transaction.show(circleDetailFragment);
        }
        transaction.commit();
    }

    /**
     * Re-tapping the selected view does nothing. Example: news is selected and wallet is tapped,
     * so wallet is marked selected, news is cleared, and selectedView becomes wallet.
     */
    /** Shows the saved user; runs again once the user-info reply has saved the server's. */
    protected void showUser() {
    }

    @Override
    protected void onDestroy() {
        // The float ball folded while this window was open shows again.
        FloatBallManager.onFloatWindowClosed();
        super.onDestroy();
    }

    protected void setSelectedTab(View view) {
        if (view != selectedView) {
            view.setSelected(true);
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
        }
    }
}
