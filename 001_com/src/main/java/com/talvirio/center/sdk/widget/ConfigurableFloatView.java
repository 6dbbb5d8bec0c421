/*
 * Shows a draggable floating ball in an application-level window that docks to the left or right
 * screen edge, opens a horizontal menu on tap and shrinks to a half-width edge tab after idle
 * time. The constructor inflates the layout and adds the view to the WindowManager hidden.
 * openFloat then clears the menu, builds the fixed first (user center) and last (collapse) items,
 * and posts a menu request; its response puts server-defined items between them before show() is
 * called. Touch handling, a Timer and FloatHandler share mIsRight, mCanHide and mWmParams: a touch
 * cancels the pending collapse, release snaps to an edge and restarts the timer, and the handler
 * performs the collapse. destroy() removes the window and stops the timer.
 */
package com.talvirio.center.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.OpenFloatBean;
import com.talvirio.center.sdk.dialog.usercenter.CustomerCenterDialog2;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.http.response.MenuInitResponse;
import com.talvirio.center.sdk.listener.ICashCouponListener;
import com.talvirio.center.sdk.plugin.PluginCallbackManager;
import com.talvirio.center.sdk.task.CashCouponTask;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.phone.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置悬浮窗
 */
public class ConfigurableFloatView extends FrameLayout implements View.OnTouchListener {

    /**
     * Message code for every collapse request: the close item, hide(), a menu item click and each
     * timer tick all send it to FloatHandler.
     */
    private final int HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW = 100;
    private Context mContext;
    private WindowManager mWindowManager;
    /**
     * Shared window params; because gravity is LEFT|TOP, x and y are the window's top-left corner
     * in screen pixels, and every drag, snap and collapse edits this object and then calls
     * updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;
    /**
     * Set once by initDefaultItemView and reused across openFloat calls; refreshFloatMenu returns
     * early while either item is still null.
     */
    private FloatItemView mFirstItem;//第一项
    private FloatItemView mLastItem;//最后一项
    private View rootFloatView;
    private FrameLayout frameFloatLogo;
    private LinearLayout linearFloatMenu;
    /**
     * 按下时触点在控件内的坐标
     */
    private float mTouchStartX;
    /**
     * Finger offset inside the view at ACTION_DOWN; subtracting it from the raw position keeps the
     * ball from jumping under the finger while dragging.
     */
    private float mTouchStartY;

    /**
     * 是否靠右边, false的时候靠左边
     */
    private boolean mIsRight;

    /**
     * 是否移动逻辑
     */
    private boolean mDraging;
    private ImageView mRedPoint;//红点view;

    /**
     * 是否可以隐藏的标识, 配合定时任务使用
     */
    private boolean mCanHide;
    /**
     * 控制是否进行悬浮数据的初始化
     */
    private boolean isDefaultItemViewInited = false;

    /**
     * Holds the server items of the current load; onHttpFinish wraps them with mFirstItem and
     * mLastItem before adding them to linearFloatMenu.
     */
    private final List<FloatItemView> floatItemList = new ArrayList<>();
    /**
     * Counts openFloat calls; only the newest menu load fills the menu, so two logins in quick
     * succession do not add the same items twice.
     */
    private volatile int menuLoads;

    /**
     * One timer thread for the whole view; timerForHide replaces only mTimerTask, and destroy()
     * cancels the thread itself.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Bound to the looper of the thread that constructs the view; destroy() clears its queue and
     * nulls it.
     */
    private Handler mTimerHandler = new FloatHandler(this);

    /**
     * Filled from ScreenUtil in init and from display metrics on configuration change; half the
     * width is the snap threshold in onTouch.
     */
    private int mScreenWidth;     //屏幕的宽度
    private int mScreenHeight;    // 屏幕的高度

    /**
     * Density cached by dip2px on first use; isscale marks it as computed.
     */
    private float scale;//尺寸比例
    private boolean isscale;//是否已计算尺寸比例

    public ConfigurableFloatView(Context context) {
        super(context);

        // Setup exceptions are printed and not rethrown, so the constructor itself does not fail.
        init(context);
    }

    private void init(Context context) {
        try {
            mContext = context;

            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // Initial width and height come from ScreenUtil; onConfigurationChanged later
            // refreshes them from the display metrics.
            Point screenSize = ScreenUtil.getScreenSize(getContext());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;

            mWmParams = new WindowManager.LayoutParams();
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

            mWmParams.format = PixelFormat.RGBA_8888;

            // NOT_FOCUSABLE keeps key and input focus with the window behind, NOT_TOUCH_MODAL lets
            // touches outside the ball reach that window, and FULLSCREEN hides the status bar
            // while this window shows.
            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;   //以左上角为坐标原点

            mWmParams.x = 0;
            // Starts on the left edge a quarter of the way down, for example y = 480 on a
            // 1920-pixel-high screen.
            mWmParams.y = mScreenHeight / 4;

            mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The content is attached before the window is added, and the window is added before
            // hide(); openFloat makes it visible once menu data arrives.
            addView(createView(context));
            mWindowManager.addView(this, mWmParams);

            mTimer = new Timer();

            // mCanHide is still false here, so the collapse message only syncs the red point.
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Width and height swap on rotation, so both are read again before the position is
            // adjusted.
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = displayMetrics.heightPixels;
            int x = mWmParams.x;
            int y = mWmParams.y;
            int orientation = newConfig.orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                case Configuration.ORIENTATION_PORTRAIT: {
                    // A right-docked ball is moved to the new width so it stays on the right edge;
                    // a left-docked ball keeps its x, normally 0, and y is kept for both.
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                    } else {
                        mWmParams.x = x;
                    }
                    mWmParams.y = y;
                    break;
                }
                default:
                    break;
            }

            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (Exception e) {
            Logger.e("Exception " + e.toString() + " " + e.toString());
        }
    }

    @Override
    public Resources getResources() {
        // When DataCenter supplies Resources, every drawable lookup through getViewDrawable uses
        // them; otherwise the view falls back to the context's own resources.
        Resources resources = DataCenter.getInstance().getResources();
        if (resources != null) {
            return resources;
        }

        return mContext.getResources();
    }

    @SuppressLint("NewApi")
    private View createView(final Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        try {
            Resources rs = DataCenter.getInstance().getResources();
            // The layout id is resolved by name; with DataCenter resources the layout is read
            // through rs.getLayout so the XML comes from those resources.
            int layoutId = ResourceUtils.getLayoutId(context, "xianyu_widget_float_view_new");

            if (rs != null) {
                rootFloatView = inflate.inflate(rs.getLayout(layoutId), null);
            } else {
                rootFloatView = inflate.inflate(layoutId, null);
            }
            frameFloatLogo = getView(rootFloatView, "fl_float_view");

            mRedPoint = getView(rootFloatView, "iv_redpoint");
            mRedPoint.setImageDrawable(getViewDrawable("xianyu_image_redpoint"));
            mRedPoint.setVisibility(View.GONE);

            linearFloatMenu = getView(rootFloatView, "ll_menu");
            linearFloatMenu.setBackground(getViewDrawable("xianyugame_float_menu_bg"));

            // Full-size logo is 40dp square, for example 120 px at density 3.0.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(40), dip2px(40));
            frameFloatLogo.setLayoutParams(lp);

            frameFloatLogo.setBackground(getViewDrawable("xianyugame_ic_login_logo_landscape"));

            rootFloatView.setOnTouchListener(this);
            // onTouch returns false, so a click still arrives after ACTION_UP; mDraging tells a
            // tap, which toggles the menu, from the end of a drag, which must not.
            rootFloatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mDraging) {
                        if (linearFloatMenu.getVisibility() == View.VISIBLE) {
                            linearFloatMenu.setVisibility(View.GONE);
                        } else {
                            linearFloatMenu.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Measured with UNSPECIFIED specs so the content has measured sizes before the window
            // first lays it out.
            rootFloatView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootFloatView;
    }

    /**
     * 初始化默认的两个child, 显示在最头一个 和 最后一个
     */
    private void initDefaultItemView() {
        // Each call builds both items, but only the first call stores them; later openFloat calls
        // keep the original pair, with their listeners and red-point state.
        FloatItemView mUserCenterItemView = new FloatItemView(mContext, ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_uc"));
        mUserCenterItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUsercenter();
            }
        });

        FloatItemView mCloseItemView = new FloatItemView(mContext, ResourceUtils.getDrawableId(mContext, "xianyugame_float_menu_close"));
        mCloseItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the collapse message; the handler collapses only if mCanHide is set,
                // otherwise it only updates the red point.
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW;
                mTimerHandler.sendMessage(msg);
            }
        });

        if (!isDefaultItemViewInited) {
            mFirstItem = mUserCenterItemView;
            mLastItem = mCloseItemView;
            isDefaultItemViewInited = true;
        }
    }

    /**
     * 跳转到用户中心界面
     */
    private void openUsercenter() {
        // Non-null DataCenter resources select the callback-manager path; otherwise a dialog is
        // shown on DataCenter's activity.
        Resources rs = DataCenter.getInstance().getResources();
        if (rs != null) {
            PluginCallbackManager.getInstance().showCustomerCenter();
        } else {
            CustomerCenterDialog2 customerCenterDialog2 = new CustomerCenterDialog2(DataCenter.getInstance().getActivity());
            customerCenterDialog2.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending collapse; ACTION_UP schedules a new one through
        // timerForHide.
        removeTimerTask();

        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the view, not the screen.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                // Restores the full-size logo in case the ball was collapsed to a tab, and hides
                // the red point while it is being handled.
                updateFloatLogoBackground();
                mRedPoint.setVisibility(View.GONE);

                mWmParams.alpha = 1.0f;

                mWindowManager.updateViewLayout(this, mWmParams);

                mDraging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();

                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3 || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // Once movement passes 3 px the gesture counts as a drag; for example, down at
                    // (20,20) then (24,20) gives 4 > 3, and the window x becomes rawX - 20.
                    mDraging = true;
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    mWmParams.y = (int) (rawY - mTouchStartY);
                    //更新悬浮球控件位置
                    mWindowManager.updateViewLayout(this, mWmParams);

                    // The menu is hidden while dragging so only the ball moves.
                    linearFloatMenu.setVisibility(View.GONE);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer edge: with width 1080 the threshold is 540, so x = 600
                // becomes 1080 and right-docked, while x = 300 becomes 0 and left-docked.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }

                updateFloatLogoBackground();
                // refreshFloatMenu does nothing until openFloat has created the two fixed items.
                refreshFloatMenu(mIsRight);

                timerForHide();

                mWindowManager.updateViewLayout(this, mWmParams);

                // Offsets are reset so the next gesture starts from its own ACTION_DOWN.
                mTouchStartX = mTouchStartY = 0;
                break;

            default:
                break;
        }

        // Returning false lets the view's own touch handling run, which is what delivers the click
        // listener.
        return false;
    }

    /**
     * 根据靠边位置 确定悬浮控件的布局和背景图片
     */
    private void updateFloatLogoBackground() {
        // Fresh 40dp params each time; only the right-docked case sets END gravity, and the left
        // case uses the default.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(40), dip2px(40));

        if (mIsRight) {
            lp.gravity = Gravity.END;
        }
        frameFloatLogo.setLayoutParams(lp);
        frameFloatLogo.setBackground(getViewDrawable("xianyugame_ic_login_logo_landscape"));
    }

    private void removeTimerTask() {
        // Cancels only the task; mTimer stays alive so timerForHide can schedule a new one.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 移除悬浮窗口
     */
    private void removeFloatView() {
        try {
            if (mWindowManager != null) {
                // Nulling the manager makes a second removal call skip the work.
                mWindowManager.removeViewImmediate(this);
                mWindowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示完整的悬浮窗
     */
    private void show() {
        try {
            // Restores the full 40dp logo without gravity; the refreshFloatMenu call after show()
            // in onHttpFinish reapplies the side-specific gravity.
            rootFloatView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(40), dip2px(40));
            frameFloatLogo.setLayoutParams(lp);
            frameFloatLogo.setBackground(getViewDrawable("xianyugame_ic_login_logo_landscape"));

            mWmParams.alpha = 1.0f;

            mWindowManager.updateViewLayout(this, mWmParams);

            // Starts the collapse countdown, then refreshes the coupon count with the menu treated
            // as showing, so only the first item gets the red point and the ball does not.
            timerForHide();
            getCashCouponCount(true);

            mRedPoint.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取代金券的数量
     *
     * @param isFloatMenuShowing 是否正在显示悬浮窗菜单
     */
    public void getCashCouponCount(final boolean isFloatMenuShowing) {
        // Runs only when DataCenter reports the coupon feature as on; otherwise the red points
        // keep their current state.
        if (DataCenter.getInstance().isCashCoupon()) {
            CashCouponTask task = new CashCouponTask(new ICashCouponListener() {
                @Override
                public void onCashCouponCount(int number) {
                    // The count is stored in DataCenter because FloatHandler reads it on every
                    // collapse message to decide the ball's red point.
                    DataCenter.getInstance().setCashNumber(number);
                    if (number > 0) {
                        if (!isFloatMenuShowing) {
                            mRedPoint.setVisibility(View.VISIBLE);
                        }
                        // mFirstItem is non-null here because show() runs only from onHttpFinish,
                        // after openFloat has called initDefaultItemView.
                        mFirstItem.showRedpoint(true);
                    } else {
                        mRedPoint.setVisibility(View.GONE);
                        mFirstItem.showRedpoint(false);
                    }
                }
            });

            // Each call runs the task on a newly created cached thread pool.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    public void hide() {
        try {
            // Hides the content, queues a collapse message and cancels the pending timer task; the
            // message is handled later on the handler's thread.
            rootFloatView.setVisibility(View.GONE);

            Message msg = mTimerHandler.obtainMessage();
            msg.what = HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW;
            mTimerHandler.sendMessage(msg);

            removeTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据靠边位置调整悬浮图标和红点的位置
     */
    private void refreshFloatLogo(boolean right) {
        // Copies the current params so the size, 40dp or the 20dp tab, is kept and only the
        // gravity changes; the red point sits on the side facing into the screen.
        FrameLayout.LayoutParams lpLogo = new FrameLayout.LayoutParams(frameFloatLogo.getLayoutParams());
        FrameLayout.LayoutParams lpRedPoint = new FrameLayout.LayoutParams(mRedPoint.getLayoutParams());

        if (right) {
            lpLogo.gravity = Gravity.RIGHT;
            lpRedPoint.gravity = Gravity.START;
        } else {
            lpLogo.gravity = Gravity.LEFT;
            lpRedPoint.gravity = Gravity.END;
        }

        frameFloatLogo.setLayoutParams(lpLogo);
        mRedPoint.setLayoutParams(lpRedPoint);
    }


    /**
     * 刷新悬浮菜单, 主要控制 child拉出效果
     * @param right
     */
    private void refreshFloatMenu(boolean right) {
        if (mFirstItem == null || mLastItem == null) {
            return;
        }

        refreshFloatLogo(right);

        // The 42dp margin leaves room for the ball on its docked side and 6dp pads the far side;
        // at density 2.0 these are 84 px and 12 px. The casts need the items to have been added to
        // linearFloatMenu, which gives them LinearLayout params.
        if (right) {
            int smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
            int bigPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lpFirstChild = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            lpFirstChild.leftMargin = smallPadding;

            mFirstItem.setLayoutParams(lpFirstChild);

            LinearLayout.LayoutParams lpLastChild = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            lpLastChild.rightMargin = bigPadding;

            mLastItem.setLayoutParams(lpLastChild);
        } else {
            int smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
            int bigPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, mContext.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lpFirstChild = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            lpFirstChild.leftMargin = bigPadding;

            mFirstItem.setLayoutParams(lpFirstChild);

            LinearLayout.LayoutParams lpLastChild = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            lpLastChild.rightMargin = smallPadding;

            mLastItem.setLayoutParams(lpLastChild);
        }
    }

    /**
     * 定时任务控制悬浮框回缩收起效果
     */
    private void timerForHide() {
        // mCanHide arms FloatHandler so the first tick collapses the ball; after that collapse it
        // is false, so later ticks only refresh the red point.
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posts through the handler because TimerTask runs on the timer thread, and views must be
        // changed on the handler's thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = mTimerHandler.obtainMessage();
                msg.what = HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW;
                mTimerHandler.sendMessage(msg);
            }
        };

        if (mCanHide) { //6秒后做一次计时器循环，每3秒倒一次
            mTimer.schedule(mTimerTask, 6000, 3000);
        }
    }

    /**
     * 打开悬浮菜单
     */
    public void openFloat() {

        // Clears the previous menu and item list before a new load so items are not appended
        // twice.
        linearFloatMenu.removeAllViews();
        floatItemList.clear();
        initDefaultItemView();
        // Each call takes a new load number; if openFloat runs twice, loads 1 and 2 start, and a
        // late response to load 1 sees menuLoads == 2 and is ignored in both callbacks.
        loadMoreItemViewTask(++menuLoads);
    }

    /**
     * 启动一个网络请求任务, 加载更多的item数据
     */
    private void loadMoreItemViewTask(final int load) {

        try {
            String url = Api.MENU_INIT;
            // The request carries the method name derived from the URL and the user id from
            // DataCenter.
            Map<String, String> params = new HashMap<>(16);
            params.put("method", Api.getMethodName(url));
            params.put("userId", DataCenter.getInstance().getXyid());
            HttpUtils.post(mContext, url, params, new HttpListener() {
                @Override
                public void onHttpStart() {

                }

                @Override
                public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                    // Responses with no data, or from a superseded load, add no items.
                    if (data != null && load == menuLoads) {
                        String floatMenu = data.toString();
                        Logger.i("======onSuccessopenFloat===" + floatMenu);

                        // The whole data object is parsed by Gson into MenuInitResponse, and its
                        // nested data bean holds the logo and the menu list.
                        MenuInitResponse menuInitResponse = new Gson().fromJson(floatMenu, MenuInitResponse.class);
                        if (menuInitResponse != null) {
                            Logger.i("menuInitResponse = " + menuInitResponse.toString());

                            MenuInitResponse.DataBean dataBean = menuInitResponse.getData();
                            if (dataBean != null) {

                                // The logo field is itself a JSON string holding three image URLs.
                                onFloatLogo(dataBean.getFloatingWindowLogoUrl());
                                List<MenuInitResponse.DataBean.MenuListBean> menuListBeans = dataBean.getMenuList();
                                if (menuListBeans != null) {
                                    addFloatItem(menuListBeans);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onHttpFailure(String code, String errMsg) {

                }

                @Override
                public void onHttpFinish() {

                    // Rebuilding here on the activity's UI thread places the two fixed items
                    // around whatever server items onHttpSuccess added, which may be none.
                    DataCenter.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a newer openFloat may have started while this
                            // callback was waiting for the UI thread.
                            if (load != menuLoads) {
                                return;
                            }
                            linearFloatMenu.removeAllViews();

                            // Server items A and B become the order [user center, A, B, close].
                            floatItemList.add(0, mFirstItem);
                            floatItemList.add(mLastItem);
                            for (int i = 0; i < floatItemList.size(); i++) {
                                FloatItemView floatView = floatItemList.get(i);
                                linearFloatMenu.addView(floatView);
                            }

                            // show() resets the logo to full size, so refreshFloatMenu runs after
                            // it to apply the current dock side's gravity and margins.
                            show();
                            refreshFloatMenu(mIsRight);
                        }
                    });
                }

                @Override
                public void onHttpException(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFloatLogo(String floatLogo) {

        try {
            // An empty or null string is skipped; malformed JSON throws JSONException, which is
            // caught and printed.
            if (!TextUtils.isEmpty(floatLogo)) {
                JSONObject logo = new JSONObject(floatLogo);

                final String floatMainUrl = logo.optString("floatMainUrl");
                final String floatRightUrl = logo.optString("floatRightUrl");
                final String floatLeftUrl = logo.optString("floatLeftUrl");

                // The downloads run on a new background thread because network access is not
                // allowed on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getImageDrawable(floatMainUrl);
                        getImageDrawable(floatRightUrl);
                        getImageDrawable(floatLeftUrl);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Drawable getImageDrawable(String url) {

        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Drawable.createFromStream(is, null);

            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addFloatItem(List<MenuInitResponse.DataBean.MenuListBean> result) {
        for (int i = 0, size = result.size(); i < size; i++) {
            MenuInitResponse.DataBean.MenuListBean menuListBean = result.get(i);
            if (menuListBean != null) {
                final OpenFloatBean bean = new OpenFloatBean();
                bean.setImage(menuListBean.getMenuIconUrl());
                // A non-numeric menu id makes parseInt throw NumberFormatException, which stops
                // the loop and leaves only the items added before it.
                bean.setMenuId(Integer.parseInt(menuListBean.getMenuId()));
                bean.setMenuName(menuListBean.getMenuName());
                bean.setMenuUrl(menuListBean.getMenuJumpUrl());

                // The item is built from the icon URL with an empty title and the red flag taken
                // from the bean.
                FloatItemView floatItemView = new FloatItemView(getContext(), bean.getImage(), "", bean.getIsRed());
                floatItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showItemWeb((FloatItemView) view, bean);
                    }
                });

                floatItemList.add(floatItemView);
            }
        }
    }

    /**
     * 传入url 和 标题, 使webView展示 加载的数据
     *
     * @param itemView
     * @param bean
     */
    private void showItemWeb(FloatItemView itemView, OpenFloatBean bean) {

        // Clears the red state on both the view and its bean before opening, then collapses the
        // ball.
        itemView.setIsRed(0);
        itemView.showRedpoint(false);
        bean.setIsRed(0);

        Message msg = mTimerHandler.obtainMessage();
        msg.what = HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW;
        mTimerHandler.sendMessage(msg);

        String url = bean.getMenuUrl();
        // Picks the query separator, so "/page" becomes "/page?xyid=" and "/page?a=1" becomes
        // "/page?a=1&xyid=".
        if (url.contains("?")) {
            Logger.i("url有?号");
            url += "&xyid=";
        } else {
            Logger.i("url没有?号");
            url += "?xyid=";
        }

        // Appends the user id, cid and token from DataCenter as query values.
        url += DataCenter.getInstance().getXyid() + "&cid=" + DataCenter.getInstance().getCid() + "&token=" + DataCenter.getInstance().getToken();

        // Same branch as openUsercenter: DataCenter resources route the page through the callback
        // manager, otherwise a web activity opens on DataCenter's activity.
        Resources rs = DataCenter.getInstance().getResources();
        if (rs != null) {
            PluginCallbackManager.getInstance().showH5WebView(url, bean.getMenuName());
        } else {
            WebViewUt.showH5WebActivity(DataCenter.getInstance().getActivity(), url, bean.getMenuName());
        }

        Logger.i("getMenuID==" + bean.getMenuId());
        Logger.i("getMenuUrl==" + bean.getMenuUrl());
        Logger.i("getMenuName==" + bean.getMenuName());
    }

    /**
     * 在activity destroy 的时候调用  控制清除相关逻辑操作
     */
    public void destroy() {

        try {
            // hide() queues a message first; the handler's queue is cleared at the end, so that
            // message never runs after the window is gone.
            hide();
            removeFloatView();
            removeTimerTask();
            if (mTimer != null) {
                // Cancels the timer thread itself, so no later task can be scheduled on it.
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerHandler != null) {
                mTimerHandler.removeCallbacksAndMessages(null);
                // Nulling the handler after clearing its queue removes every pending collapse and
                // red-point update.
                mTimerHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(View v, String name) {
        // The id is resolved by name at runtime through ResourceUtils.
        int id = ResourceUtils.getId(mContext, name);
        // The unchecked cast means the caller's target type must match the real view class, or
        // assignment throws ClassCastException.
        return (T) v.findViewById(id);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private Drawable getViewDrawable(String drawable) {
        // API 21 and later take the theme argument, passed as null; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            return getResources().getDrawable(ResourceUtils.getDrawableId(mContext, drawable), null);
        } else {
            return getResources().getDrawable(ResourceUtils.getDrawableId(mContext, drawable));
        }
    }

    @SuppressLint("NewApi")
    private int dip2px(float dpValue) {
        // Density is read once and cached; at density 2.75, 40dp gives 110 + 0.5, truncated to 110
        // px.
        if (!isscale) {
            scale = mContext.getResources().getDisplayMetrics().density;
            isscale = true;
        }

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the view weakly so queued timer messages do not keep a discarded view in memory.
     */
    private static class FloatHandler extends Handler {
        //在弱引用中会被GC回收
        private final WeakReference<ConfigurableFloatView> mFloat;

        FloatHandler(ConfigurableFloatView floatViewNew) {
            mFloat = new WeakReference<>(floatViewNew);
        }

        @Override
        public void handleMessage(Message msg) {

            ConfigurableFloatView floatViewNew = mFloat.get();
            if (floatViewNew == null) {
                return;
            }

            if (msg.what == floatViewNew.HANDLER_TYPE_SHOW_HALF_FLOAT_VIEW) {
                if (floatViewNew.mRedPoint != null) {
                    // The ball's red point follows the stored coupon count on every collapse
                    // message, even when no collapse happens.
                    if (DataCenter.getInstance().getCashNumber() > 0) {
                        floatViewNew.mRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        floatViewNew.mRedPoint.setVisibility(View.GONE);
                    }
                }

                // Only the first message after timerForHide collapses; mCanHide is cleared so
                // repeated ticks leave the tab as it is.
                if (!floatViewNew.mCanHide) {
                    return;
                }

                floatViewNew.mCanHide = false;

                // The collapsed tab is half width, 20 by 40 dp, with a side-specific image facing
                // into the screen.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(floatViewNew.dip2px(20), floatViewNew.dip2px(40));
                floatViewNew.frameFloatLogo.setLayoutParams(lp);

                if (floatViewNew.mIsRight) {
                    floatViewNew.frameFloatLogo.setBackground(floatViewNew.getViewDrawable("xianyugame_float_logo_right"));
                } else {
                    floatViewNew.frameFloatLogo.setBackground(floatViewNew.getViewDrawable("xianyugame_float_logo_left"));
                }

                floatViewNew.mWindowManager.updateViewLayout(floatViewNew, floatViewNew.mWmParams);
                // Reapplies gravity and margins for the dock side and hides the menu so a
                // collapsed ball never shows an open menu.
                floatViewNew.refreshFloatMenu(floatViewNew.mIsRight);
                floatViewNew.linearFloatMenu.setVisibility(View.GONE);
            }

            super.handleMessage(msg);
        }
    }
}
