/*
 * Shows the panel in landscape as a left-aligned strip 80% of the screen wide. It has header tabs
 * (avatar, settings, news, wallet, circle, services) and a vertical icon list, and every tap marks
 * the tapped view selected and shows the matching fragment in one shared container through the
 * base class. The list holds four fixed entries (notice, strategy, gift, coupon) followed by any
 * configured extra items, which open as detail pages with their own title and URL. An unconsumed
 * tap released on the uncovered right 20% of the screen finishes the activity. The interface
 * methods let callers hide the news dot and the list's notice dot.
 */
package com.dalralor.sdk.s.app.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.sdk.confuse.entity.FloatItem;
import com.dalralor.sdk.confuse.config.FloatConfig;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.framework.model.config.ExtraConfig;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.framework.view.custom.PortListView;
import com.dalralor.sdk.s.app.floatwindow.adpater.ListAdapter;

import java.util.ArrayList;

public class FloatWindowLandActivity extends BaseFloatWindowActivity implements FloatWindowInterface{
    private LinearLayout contentLayout;
    private TextView usernameView, userIdView;
    private ImageView avatarIcon, newsIcon, walletIcon, circleIcon, servicesIcon, settingsIcon, newsRedPoint;
    private PortListView menuListView;
    /**
     * Captured once in onCreate from the display metrics; they set the panel width, the close
     * threshold and the height passed to the list adapter.
     */
    private int screenWidth, screenHeight;
    /**
     * Resolved by resource name in initViews; every tab shows its fragment into this one
     * container.
     */
    private int fragmentContainerId;
    /**
     * Order matters: clickImage maps positions 0 to 3 to the fixed fragments and every later
     * position to a detail page built from that item's title and URL.
     */
    private ArrayList<FloatItem> menuItems = new ArrayList<>();
    private ListAdapter menuAdapter;

    /**
     * Avatar and settings both open the settings fragment, but each marks its own view as the
     * selected tab.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showSetFragment(fragmentContainerId);
        }
    };

    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showSetFragment(fragmentContainerId);
        }
    };

    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showNewsFragment(fragmentContainerId);
        }
    };

    private View.OnClickListener walletClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showWalletFragment(fragmentContainerId);
        }
    };

    private View.OnClickListener circleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            // circleUrl must be non-null here because isEmpty is called on it; an empty value
            // opens the native circle fragment, otherwise a detail page titled "圈子" loads that
            // URL.
            if (FloatConfig.circleUrl.isEmpty()) {
                showCircleFragment(fragmentContainerId);
            } else {
                showCircleDetailFragment(fragmentContainerId, "圈子", FloatConfig.circleUrl);
            }
        }
    };

    private View.OnClickListener servicesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showCustomerFragment(fragmentContainerId);
        }
    };

    @Override
    public void hideNewsRedPoint() {
        newsRedPoint.setVisibility(View.GONE);
    }

    @Override
    public void hideNoitceRedPoint() {
        // The notice dot lives in the list row, so hiding it is left to the adapter.
        menuAdapter.hideRedPoint();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base implementation, which hands the result to the shared web chrome client.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so the base class sets the fullscreen flag and starts the user-info
        // request before this layout is inflated.
        super.onCreate(savedInstanceState);

        setContentView(CommonUtil.getResourcesID("aiyoures_dialog_floatwindow_land", "layout", this));

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Example: a 1920x1080 display gives a panel 1536 pixels wide and a close threshold at x =
        // 1536.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static child reference stops a later activity's back press from popping a
        // fragment that belonged to this destroyed one.
        openChildFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.i("FloatWindowPortDialog", "onStart: ");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.i("FloatWindowPortDialog", "onStop: ");
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击内容区域右侧的空白处时关闭
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only reached when no child view consumed the touch. With screenWidth 1920, a release
            // at x = 1600 finishes the activity and one at x = 1500 does not, because the panel
            // ends at 1536.
            if (event.getX() > (float) (0.8 * screenWidth)) {
                finish();
            }
        }

        return super.onTouchEvent(event);
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("floatwindow_land_content", "id", this));
        // Width is 0.8 × screenWidth truncated to int and height is the full screen, pinned left,
        // so the strip matches the threshold used in onTouchEvent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (0.8 * screenWidth), screenHeight);
        layoutParams.gravity = Gravity.LEFT;
        contentLayout.setLayoutParams(layoutParams);


        usernameView = (TextView) findViewById(CommonUtil.getResourcesID("floatwindow_land_username", "id", this));
        userIdView = (TextView) findViewById(CommonUtil.getResourcesID("floatwindow_land_userid", "id", this));

        settingsIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_set", "id", this));
        newsIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_news", "id", this));
        walletIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_wallet", "id", this));
        circleIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_circle", "id", this));
        servicesIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_services", "id", this));
        avatarIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_land_icon", "id", this));
        newsRedPoint = (ImageView) findViewById(CommonUtil.getResourcesID("aiyoures_news_redpoint", "id", this));

        menuListView = (PortListView) findViewById(CommonUtil.getResourcesID("floatwindow_land_listview", "id", this));

        // Only the id is kept; the base show methods add fragments into whichever view has this
        // id.
        fragmentContainerId = CommonUtil.getResourcesID("floawindow_land_fragment", "id", this);

        showUser();

        settingsIcon.setOnClickListener(settingsClickListener);
        newsIcon.setOnClickListener(newsClickListener);
        walletIcon.setOnClickListener(walletClickListener);
        circleIcon.setOnClickListener(circleClickListener);
        servicesIcon.setOnClickListener(servicesClickListener);
        avatarIcon.setOnClickListener(avatarClickListener);

        // The news tab starts selected to match the news fragment shown at the end of setup.
        setSelectedTab(newsIcon);

        FloatItem notice = new FloatItem();
        notice.setIcon(CommonUtil.getResourcesID("aiyoures_floatwindow_notice_land", "drawable", this));
        menuItems.add(notice);

        FloatItem strategy = new FloatItem();
        strategy.setIcon(CommonUtil.getResourcesID("aiyoures_floatwindow_strategy_land", "drawable", this));
        menuItems.add(strategy);

        FloatItem gift = new FloatItem();
        gift.setIcon(CommonUtil.getResourcesID("aiyoures_floatwindow_gift_land", "drawable", this));
        menuItems.add(gift);

        FloatItem coupon = new FloatItem();
        coupon.setIcon(CommonUtil.getResourcesID("aiyoures_floatwindow_coupon_land", "drawable", this));
        menuItems.add(coupon);

        // Extra items always follow the four fixed entries, so the first one sits at position 4
        // and falls into the switch's default branch.
        if (ExtraConfig.extraItems.size() != 0) {
            menuItems.addAll(ExtraConfig.extraItems);
        }

        // The adapter receives 70% of the screen height, for example 756 when the height is 1080.
        menuAdapter = new ListAdapter(this, menuItems, (int) (0.7 * screenHeight));
        menuAdapter.imageClickListener = new ListAdapter.imageOnClickListener() {
            @Override
            public void clickImage(View view, int position) {
                setSelectedTab(view);
                // Positions 0 to 3 match the order in which the fixed items were added above, so
                // reordering those additions requires changing these cases as well.
                switch (position) {
                    case 0:
                        showNoticeFragment(fragmentContainerId);
                        break;
                    case 1:
                        showStrategyFragment(fragmentContainerId);
                        break;
                    case 2:
                        showGiftFragment(fragmentContainerId);
                        break;
                    case 3:
                        showCouponFragment(fragmentContainerId);
                        break;
                    default:
                        // Example: with two extra items, a tap at position 5 opens a detail page
                        // using the second extra item's title and URL.
                        showCircleDetailFragment(fragmentContainerId, menuItems.get(position).getTitle(),
                                menuItems.get(position).getUrl());
                        break;
                }
            }
        };
        menuListView.setAdapter(menuAdapter);

        // The first fragment shown is always news, whatever tab was open when this activity was
        // last shown.
        showNewsFragment(fragmentContainerId);

        // The dot is only ever turned on here, from the static flag's value at creation; it is
        // turned off through hideNewsRedPoint.
        if (isNewsTips) {
            newsRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showUser() {
        usernameView.setText(ConfigManager.getUserName(this));
        userIdView.setText(ConfigManager.getUserId(this));
    }
}
