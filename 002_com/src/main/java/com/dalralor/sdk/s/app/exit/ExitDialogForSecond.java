/*
 * Shows an exit prompt that lists three games from a supplied list, each with an icon, name and
 * type, plus an exit button, and reports the outcome through ExitDialogCallBack. The constructor
 * stores the list and the screen width. onCreate applies the theme, inflates the layout, sizes the
 * content box, fills slots 0 to 2 and wires the listeners. Tapping an icon opens that game's link
 * in an SDK web page. Exit sets a flag so that the dismiss listener calls close() only for other
 * dismissals; with no continue button, those come from back or an outside dismissal.
 */
package com.dalralor.sdk.s.app.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralor.sdk.confuse.model.GameInfo;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.framework.utils.ImageUtil;
import com.talvirio.common.logic.ui.WebViewUt;

import java.util.List;

public class ExitDialogForSecond extends Dialog {
    private RelativeLayout contentLayout;
    private ImageView firstGameIcon;
    private ImageView secondGameIcon;
    private ImageView thirdGameIcon;
    private TextView firstGameName;
    private TextView firstGameType;
    private TextView secondGameName;
    private TextView secondGameType;
    private TextView thirdGameName;
    private TextView thirdGameType;
    private Button exitButton;
    private Context hostContext;
    private ExitDialogCallBack callBack;
    private int screenWidth;
    private boolean exitClicked;
    /**
     * Must hold at least three entries by the time onCreate runs, because initViews reads indices
     * 0 to 2 directly and a shorter list throws IndexOutOfBoundsException when the dialog is first
     * shown. The list is kept by reference and indexed again on each icon tap.
     */
    private List<GameInfo> games;

    public ExitDialogForSecond(final Context context, final List<GameInfo> games, final ExitDialogCallBack callBack) {
        super(context);
        this.hostContext = context;
        this.callBack = callBack;
        this.games = games;

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Only the width is kept; both orientations derive the box size from it.
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(CommonUtil.getResourcesID("aiyoures_dialog_theme", "style", hostContext));
        this.setContentView(CommonUtil.getResourcesID("aiyoures_dialog_exitgame_second", "layout", hostContext));
        initViews();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // dismissed without pressing exit counts as closing the dialog
                if (!exitClicked) {
                    callBack.close();
                }
            }
        });
    }

    private void initViews() {
        contentLayout = (RelativeLayout) this.findViewById(CommonUtil.getResourcesID("mContent", "id", hostContext));
        FrameLayout.LayoutParams contentParams;
        // In landscape the box is half the width wide and 70% of that tall, so a 2000 px wide
        // screen gives about 1000 by 700. Portrait uses 90% of the width, so 1000 px gives about
        // 900 by 630.
        if (CommonUtil.isScreenLandscape(hostContext)) {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 0.7));
        } else {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        ImageView logoView = (ImageView) this.findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", hostContext));
        firstGameIcon = (ImageView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_firstgame_icon", "id", hostContext));
        secondGameIcon = (ImageView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_secondgame_icon", "id", hostContext));
        thirdGameIcon = (ImageView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_thirdgame_icon", "id", hostContext));
        firstGameName = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_firstgame_gamename", "id", hostContext));
        firstGameType = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_firstgame_gametype", "id", hostContext));
        secondGameName = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_secondgame_gamename", "id", hostContext));
        secondGameType = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_secondgame_gametype", "id", hostContext));
        thirdGameName = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_thirdgame_gamename", "id", hostContext));
        thirdGameType = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_exitdialog_thirdgame_gametype", "id", hostContext));
        exitButton = (Button) this.findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", hostContext));

        // Icons load asynchronously while names and types are set at once, so the text can appear
        // before the images.
        loadGameIcon(hostContext, games.get(0).getIconUrl(), firstGameIcon);
        loadGameIcon(hostContext, games.get(1).getIconUrl(), secondGameIcon);
        loadGameIcon(hostContext, games.get(2).getIconUrl(), thirdGameIcon);
        firstGameName.setText(games.get(0).getName());
        firstGameType.setText(games.get(0).getType());
        secondGameName.setText(games.get(1).getName());
        secondGameType.setText(games.get(1).getType());
        thirdGameName.setText(games.get(2).getName());
        thirdGameType.setText(games.get(2).getType());

        // Only the icons are clickable; the name and type text views get no listener.
        firstGameIcon.setOnClickListener(new FirstGameClickListener());
        secondGameIcon.setOnClickListener(new SecondGameClickListener());
        thirdGameIcon.setOnClickListener(new ThirdGameClickListener());
        exitButton.setOnClickListener(new ExitClickListener());
    }

    /**
     * A null or empty URL skips loading and leaves whatever image the layout gives the view. A
     * failed load hides the icon with GONE, which also collapses its space; success sets the
     * bitmap. Each call builds its own ImageUtil.
     */
    private void loadGameIcon(final Context context, String iconUrl, final ImageView iconView) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageUtil imgUtil = new ImageUtil(context);
        imgUtil.loadImage(iconUrl, new ImageUtil.ImageCallback() {
            @Override
            public void onFail(String message) {
                iconView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                iconView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Reads the link from the list at tap time rather than caching it, opens it only when
     * non-empty, and creates a new SdkWebManager per tap; the other two listeners do the same for
     * indices 1 and 0.
     */
    class ThirdGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(games.get(2).getLinkUrl())) {
                WebViewUt.showH5WebActivity((Activity) hostContext, games.get(2).getLinkUrl(), "");
            }
        }
    }

    class SecondGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(games.get(1).getLinkUrl())) {
                WebViewUt.showH5WebActivity((Activity) hostContext, games.get(1).getLinkUrl(), "");
            }
        }
    }

    class FirstGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(games.get(0).getLinkUrl())) {
                WebViewUt.showH5WebActivity((Activity) hostContext, games.get(0).getLinkUrl(), "");
            }
        }
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The flag is set before exit() and dismiss() so the dismiss listener skips close().
            exitClicked = true;
            callBack.exit();
            ExitDialogForSecond.this.dismiss();
        }

    }

    /**
     * close() fires for any dismissal other than the exit button; exit() fires once per exit
     * press, before the dialog is dismissed.
     */
    public interface ExitDialogCallBack {
        public void close();

        public void exit();
    }
}
