/*
 * Builds the float ball's pop-up menu by inflating the menu layout into itself, showing each entry
 * only when it is enabled and configured, and routing every tap through one shared listener.
 * Construction must inflate first (getPopWindow), because initViews looks up items inside the
 * inflated view. Most entries open a configured URL through WebLauncher. The user entry starts an
 * orientation-specific float window activity and notifies FloatBallManager. Switch-user checks
 * global SDK state and then hands off to SdkCore.
 */
package com.dalralor.sdk.s.app.floatball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalralor.sdk.confuse.config.FloatConfig;
import com.dalralor.sdk.confuse.core.SdkCore;
import com.dalralor.sdk.confuse.global.SdkGlobal;
import com.dalralor.sdk.confuse.setting.SdkSettings;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowLandActivity;
import com.dalralor.sdk.s.app.floatwindow.FloatWindowPortActivity;
import com.talvirio.common.logic.ui.WebViewUt;

public class FloatMenuView extends LinearLayout {
    private Context context;
    /**
     * Set only by the single-argument constructor, which requires the context to be an Activity;
     * the user item's tap uses it to start the float window activity.
     */
    private Activity activity;
    private RelativeLayout userItem;
    private RelativeLayout msgItem;
    private RelativeLayout giftItem;
    private RelativeLayout csItem;
    private RelativeLayout gameItem;
    private RelativeLayout bbsItem;
    private RelativeLayout switchUserItem;
    private FloatMenuConfig menuHelper;
    private View popView;

    public FloatMenuView(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        // Must run before initViews, which searches popView for the menu items.
        getPopWindow();
        initViews();
    }

    public FloatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        getPopWindow();
        initViews();
    }

    /**
     * Inflates once and caches the result. Because the layout is attached to this view, the
     * inflater returns this view itself, so popView and this are the same object.
     */
    public View getPopWindow() {
        if (popView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            int layoutId = getResId("aiyoures_float_popwindow", "layout", context);
            popView = inflater.inflate(layoutId, this);
        }
        return popView;
    }

    private void initViews() {
        menuHelper = new FloatMenuConfig(context);
        userItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_user", "id", context));
        msgItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_msg", "id", context));
        giftItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_gift", "id", context));
        csItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_cs", "id", context));
        bbsItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_bbs", "id", context));
        gameItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_game", "id", context));
        switchUserItem = (RelativeLayout) popView.findViewById(getResId("aiyoures_float_changeuser", "id", context));

        // Switch-user is shown only when the saved flag is exactly "1"; any other value, including
        // null, hides it.
        if ("1".equals(SdkSettings.getSwitchUserFlag(context))) {
            switchUserItem.setVisibility(View.VISIBLE);
        } else {
            switchUserItem.setVisibility(View.GONE);
        }

        // Each entry needs both the helper's enable flag and a non-empty URL, so a disabled
        // feature and a missing URL both hide it with GONE.
        if (menuHelper.isUserEnabled() && !TextUtils.isEmpty(FloatConfig.userUrl)) {
            userItem.setVisibility(View.VISIBLE);
        } else {
            userItem.setVisibility(View.GONE);
        }

        if (menuHelper.isMessageEnabled() && !TextUtils.isEmpty(FloatConfig.messageUrl)) {
            msgItem.setVisibility(View.VISIBLE);
        } else {
            msgItem.setVisibility(View.GONE);
        }
        if (menuHelper.isGiftEnabled() && !TextUtils.isEmpty(FloatConfig.giftUrl)) {
            giftItem.setVisibility(View.VISIBLE);
        } else {
            giftItem.setVisibility(View.GONE);
        }
        if (menuHelper.isCustomerServiceEnabled() && !TextUtils.isEmpty(FloatConfig.customerServiceUrl)) {
            csItem.setVisibility(View.VISIBLE);
        } else {
            csItem.setVisibility(View.GONE);
        }
        if (menuHelper.isBbsEnabled() && !TextUtils.isEmpty(FloatConfig.bbsUrl)) {
            bbsItem.setVisibility(View.VISIBLE);
        } else {
            bbsItem.setVisibility(View.GONE);
        }
        if (menuHelper.isGameEnabled() && !TextUtils.isEmpty(FloatConfig.gameUrl)) {
            gameItem.setVisibility(View.VISIBLE);
        } else {
            gameItem.setVisibility(View.GONE);
        }
        // clickListener is a field initializer, which runs before the constructor body, so it is
        // already set when initViews attaches it here.
        userItem.setOnClickListener(clickListener);
        msgItem.setOnClickListener(clickListener);
        giftItem.setOnClickListener(clickListener);
        csItem.setOnClickListener(clickListener);
        bbsItem.setOnClickListener(clickListener);
        gameItem.setOnClickListener(clickListener);
        switchUserItem.setOnClickListener(clickListener);
        // Called last, after every item has its visibility and listener.
        menuHelper.onMenuInitialized();
    }

    /**
     * One listener serves all items, and view identity picks the branch; the branches are
     * independent ifs, so at most one matches. An item whose URL is empty at tap time shows the
     * not-found toast instead of opening anything.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == userItem) {
                // The user item tests the userUrl used for its visibility. It opens a float window
                // activity for the current orientation instead of a web page, then reports the
                // opening to FloatBallManager.
                if (TextUtils.isEmpty(FloatConfig.userUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));

                } else {
                    if (CommonUtil.isScreenLandscape(context)) {
                        activity.startActivity(new Intent(activity, FloatWindowLandActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, FloatWindowPortActivity.class));
                    }
                    FloatBallManager.getInstance(activity).onFloatWindowOpened();
                }
            }
            if (view == msgItem) {
                if (TextUtils.isEmpty(FloatConfig.messageUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));
                } else {
                    WebViewUt.showH5WebActivity((Activity) context, FloatConfig.messageUrl, "");
                }
            }
            if (view == giftItem) {
                if (TextUtils.isEmpty(FloatConfig.giftUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));
                } else {
                    WebViewUt.showH5WebActivity((Activity) context, FloatConfig.giftUrl, "");
                }
            }
            if (view == csItem) {
                if (TextUtils.isEmpty(FloatConfig.customerServiceUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));
                } else {
                    WebViewUt.showH5WebActivity((Activity) context, FloatConfig.customerServiceUrl, "");
                }
            }
            if (view == bbsItem) {
                if (TextUtils.isEmpty(FloatConfig.bbsUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));
                } else {
                    WebViewUt.showH5WebActivity((Activity) context, FloatConfig.bbsUrl, "");
                }
            }
            if (view == gameItem) {
                if (TextUtils.isEmpty(FloatConfig.gameUrl)) {
                    showToast(CommonUtil.getStringByName("aiyoures_tips_url_not_exit", context));
                } else {
                    WebViewUt.showH5WebActivity((Activity) context, FloatConfig.gameUrl, "");
                }
            }
            // Switch-user needs both a global switch callback and the global SDK context. Each
            // missing one gets its own toast and returns before SdkCore is called.
            if (view == switchUserItem) {
                if (SdkGlobal.switchUserCallback == null) {
                    Toast.makeText(context, CommonUtil.getStringByName("aiyoures_tips_switch_no_callback", context), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (SdkGlobal.sdkContext == null) {
                    Toast.makeText(context, CommonUtil.getStringByName("aiyoures_tips_need_context", context), Toast.LENGTH_SHORT).show();
                    return;
                }
                SdkCore.getInstance().userSwitch(context, SdkGlobal.switchUserCallback);

            }
        }
    };

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private int getResId(String name, String type, Context mContext) {
        return CommonUtil.getResourcesID(name, type, mContext);
    }

}
