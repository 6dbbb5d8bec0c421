/*
 * Base class for undecorated full-screen SDK dialogs whose layouts are looked up by resource name.
 * The window is sized relative to the screen, and the back key and outside touches are blocked.
 * Each dialog is registered in DataCenter when shown and removed when dismissed. Subclasses get
 * helpers to find views by name, show warning or failure popups, and keep at most one tracked
 * progress dialog.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.phone.ScreenUtil;

public class BaseDialog extends Dialog {

  protected Context mContext;
  protected Dialog mProgressDialog;

  public BaseDialog(Context context, String layoutName) {
    super(context);
    // init runs first because it sets mContext, which the layout lookup and sizing need, and
    // requestWindowFeature must come before any content is set.
    init(context);
    setContentView(ResourceUtils.getLayoutId(mContext, layoutName));
  }

  public BaseDialog(Context context, int model, String layoutName) {
    super(context, model);
    init(context);
    setContentView(ResourceUtils.getLayoutId(mContext, layoutName));
  }

  private void init(Context context) {
    mContext = context;
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // ALT_FOCUSABLE_IM is in the mask but not in the value, so that flag is cleared while
    // FULLSCREEN is set, letting the dialog work with the soft keyboard.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    setCanceledOnTouchOutside(false);
    // Sizes the window now; the returned size is not used here.
    onLayoutCallBack();

    // Not cancelable, so back presses and outside touches do not close it; the cancel listener
    // only matters if a subclass turns cancelling back on.
    setCancelable(false);
    setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dismiss();
      }
    });
    // 拦截返回键
    setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back key events with repeat count zero, which covers a normal press and
        // release; repeats from a held key pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public void show() {
    super.show();
    // Immersive flags are applied after super.show, once the decor view exists; DataCenter then
    // tracks this dialog as open.
    fullScreenImmersive(this.getWindow().getDecorView());
    DataCenter.getInstance().setListDialog(this);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Removes this dialog from DataCenter's list so the list matches what is on screen.
    DataCenter.getInstance().dismissDialog(this);
  }

  private void setDialogSize() {
    Window window = this.getWindow();
    if (window != null) {
      boolean isLandscape =
          mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
      if (isLandscape) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (dm.widthPixels * 0.5);
        window.setAttributes(wl);
      }
    }

  }

  private void fullScreenImmersive(View view) {
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    // View-based immersive sticky mode needs API 19 (KITKAT); older versions keep the default
    // system bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      view.setSystemUiVisibility(uiOptions);
    }
  }

  @Override
  public void setContentView(View view) {
    // Gives content added as a View the same screen-based size as the window.
    int[] size = onLayoutCallBack();
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size[0], size[1]);
    super.setContentView(view, layoutParams);
  }

  public int[] onLayoutCallBack() {
    Window window = this.getWindow();
    WindowManager.LayoutParams param = window.getAttributes();
    window.setGravity(Gravity.CENTER);
    // Example on a 1080x1920 px screen at density 3: offset = 120 px, width = 1080 - 120 = 960,
    // height = 1920 / 2 = 960. Using min and max gives the same size in portrait and landscape.
    int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
        mContext.getResources().getDisplayMetrics());
    Point point = ScreenUtil.getScreenSize(mContext);
    int minSize = Math.min(point.x, point.y);
    int maxSize = Math.max(point.x, point.y);
    param.width = minSize - offset;
    param.height = maxSize / 2;
    window.setAttributes(param);
    return new int[]{param.width, param.height};
  }

  public void showWarnDialog(String tip, XtDialog.XtDialogCallback listener) {
    ShowUt.showWarnDialog(mContext, tip, listener);
  }

  public void showFailDialog(String tip, XtDialog.XtDialogCallback listener) {
    // The tip is a string resource name that is resolved to text here; the cancel button is
    // hidden, leaving only the confirm action.
    new XtDialog.DialogBuilder(mContext, ResourceUtils.getValueStringByResId(mContext, tip), listener)
        .setHideCancel(true).build().show();
  }

  public Dialog buildProgressDialog(Dialog dialog) {
    // Any previous progress dialog is dismissed before the new one is tracked; the caller still
    // has to show the returned dialog.
    dismissProgressDialog();
    mProgressDialog = dialog;
    return dialog;
  }

  public void dismissProgressDialog() {
    // Only a dialog that is showing gets dismissed and forgotten; the reference to one that is not
    // showing is kept.
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  protected <T extends View> T getView(String resName) {
    int id = ResourceUtils.getId(mContext, resName);
    // The id is resolved by name at runtime; because of the unchecked cast, a wrong view type
    // fails with ClassCastException at the caller's assignment.
    return (T) super.findViewById(id);
  }
}
