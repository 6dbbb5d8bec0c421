/*
 * Hosts the portrait floating-window panel. onCreate measures the screen, then initViews sizes the
 * content area to the lower 80 percent of the screen, wires the five tab icons and the avatar, and
 * fills a horizontal strip with four fixed entries followed by the circle entries from
 * CircleConfig. Every click first passes the clicked view to setSelectedTab, then asks the base
 * class to show a fragment in the container whose id is kept in fragmentContainerId. The news tab
 * is selected and shown on start, and the news and notice red points follow static flags in
 * BaseFloatWindowActivity. Releasing a touch in the uncovered top strip closes the activity.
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
import com.dalralor.sdk.framework.model.config.CircleConfig;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.framework.view.custom.HorizontalListView;
import com.dalralor.sdk.s.app.floatwindow.adpater.HorizontalListAdapter;

import java.util.ArrayList;

public class FloatWindowPortActivity extends BaseFloatWindowActivity implements FloatWindowInterface {

    private LinearLayout contentLayout;

    private ImageView avatarIcon;//头像图片

    private ImageView settingIcon;//设置选项icon
    private ImageView newsIcon;//消息选项icon
    private ImageView circleIcon;//圈子选项icon
    private ImageView walletIcon;//钱包选项icon
    private ImageView servicesIcon;//客服选项icon

    private ImageView newsRedPoint;//消息选项icon上的红点

    private HorizontalListView horizontalListView;//横着的列表

    private TextView usernameView;//显示的用户名
    private TextView useridView;//显示的用户id


    private HorizontalListAdapter horizontalAdapter;//横着的列表的适配器

    /**
     * Order matters here. The strip click handler maps positions 0 to 3 to notice, strategy, gift
     * and coupon, and treats every later position as a circle entry.
     */
    private ArrayList<FloatItem> items = new ArrayList<>(); //悬浮窗上的列表

    /**
     * Set once in onCreate from the default display. Both values size the content area, and the
     * height also decides which touches close the window.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Filled in initViews before any fragment is shown, and passed to every show...Fragment call.
     */
    private int fragmentContainerId;//装fragment的父layout在R文件中的id


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtil.getResourcesID("aiyoures_dialog_floatwindow_port", "layout", FloatWindowPortActivity.this));

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        initViews();


    }


    @Override
    protected void onDestroy() {
        // Clears the static reference held by the base class so it does not outlive this activity.
        BaseFloatWindowActivity.openChildFragment = null;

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
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only touches that no child view consumed reach this method. With a height of 2000
            // pixels the threshold is 2000 - 2000 * 0.8 = 400, so a release at y 350 calls finish
            // and a release at y 500 does not.
            if (event.getY() < (float) (screenHeight - screenHeight * 0.8)) {
                finish();
            }
        }
        return super.onTouchEvent(event);

    }

    //初始化所有view，添加监听事件
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("floatwindow_content", "id", FloatWindowPortActivity.this));
        // Width is the full screen and height is 80 percent, cut down to an int, so 1920 * 0.8 =
        // 1536. With gravity BOTTOM, the top 20 percent stays uncovered as the tap-to-close strip.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.8));
        layoutParams.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(layoutParams);

        usernameView = (TextView) findViewById(CommonUtil.getResourcesID("floatwindow_username", "id", FloatWindowPortActivity.this));
        useridView = (TextView) findViewById(CommonUtil.getResourcesID("floatwindow_userid", "id", FloatWindowPortActivity.this));
        settingIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_set", "id", FloatWindowPortActivity.this));
        newsIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_news", "id", FloatWindowPortActivity.this));
        walletIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_wallet", "id", FloatWindowPortActivity.this));
        circleIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_circle", "id", FloatWindowPortActivity.this));
        servicesIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_services", "id", FloatWindowPortActivity.this));
        avatarIcon = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_icon", "id", FloatWindowPortActivity.this));
        newsRedPoint = (ImageView) findViewById(CommonUtil.getResourcesID("floatwindow_news_redpoint", "id", FloatWindowPortActivity.this));
        horizontalListView = (HorizontalListView) findViewById(CommonUtil.getResourcesID("horizontal_listview", "id", FloatWindowPortActivity.this));

        //存储装fragment的父layout的id
        fragmentContainerId = CommonUtil.getResourcesID("floawindow_fragment", "id", FloatWindowPortActivity.this);

        showUser();

        settingIcon.setOnClickListener(settingClickListener);
        newsIcon.setOnClickListener(newsClickListener);
        walletIcon.setOnClickListener(walletClickListener);
        circleIcon.setOnClickListener(circleClickListener);
        servicesIcon.setOnClickListener(servicesClickListener);
        avatarIcon.setOnClickListener(avatarClickListener);

        // Marks the news tab as selected to match the news fragment shown at the end of this
        // method.
        setSelectedTab(newsIcon);

        final FloatItem notice = new FloatItem();
        notice.setImageResId(CommonUtil.getResourcesID("aiyoures_floatwindow_notice", "drawable", FloatWindowPortActivity.this));
        items.add(notice);
        FloatItem strategy = new FloatItem();
        strategy.setImageResId(CommonUtil.getResourcesID("aiyoures_floatwindow_strategy", "drawable", FloatWindowPortActivity.this));
        items.add(strategy);
        FloatItem gift = new FloatItem();
        gift.setImageResId(CommonUtil.getResourcesID("aiyoures_floatwindow_gift", "drawable", FloatWindowPortActivity.this));
        items.add(gift);
        FloatItem coupon = new FloatItem();
        coupon.setImageResId(CommonUtil.getResourcesID("aiyoures_floatwindow_coupon", "drawable", FloatWindowPortActivity.this));
        items.add(coupon);
        // Circle entries come after the four fixed ones, so the first circle sits at position 4.
        items.addAll(CircleConfig.circleItems);

        horizontalAdapter = new HorizontalListAdapter(FloatWindowPortActivity.this, items);
        horizontalAdapter.imageClickListener = new HorizontalListAdapter.imageOnClickListener() {
            @Override
            public void clickImage(View view, int position) {
                setSelectedTab(view);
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
                        // For position 4 and above, the clicked item supplies the circle id and
                        // url. This only holds while items keeps the order built above.
                        showCircleDetailFragment(fragmentContainerId, items.get(position).getCircleId(), items.get(position).getCircleUrl());
                        break;
                }
            }
        };
        horizontalListView.setAdapter(horizontalAdapter);

        // The red point is only made visible here; it is hidden later through hideNewsRedPoint.
        if (BaseFloatWindowActivity.isNewsTips) {
            newsRedPoint.setVisibility(View.VISIBLE);
        }

        // Runs last so the first fragment appears only after all views and listeners exist.
        showNewsFragment(fragmentContainerId);
    }

    @Override
    public void hideNewsRedPoint() {
        // GONE removes the dot from layout as well as from sight.
        newsRedPoint.setVisibility(View.GONE);
    }

    @Override
    public void hideNoitceRedPoint() {
        // Hands off to the strip adapter, which hides the dot on its position-0 row. That row
        // exists only after the strip has built its first item.
        horizontalAdapter.hideRedPoint();
    }

    /**
     * The avatar and the settings icon both open the settings fragment; only the view passed to
     * setSelectedTab differs.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setSelectedTab(v);
            showSetFragment(fragmentContainerId);
        }
    };

    private View.OnClickListener settingClickListener = new View.OnClickListener() {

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
            showCircleFragment(fragmentContainerId);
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
    protected void showUser() {
        usernameView.setText(ConfigManager.getUserName(FloatWindowPortActivity.this));
        useridView.setText(ConfigManager.getUserId(FloatWindowPortActivity.this));
    }
}
