/*
 * Builds and shows a confirm dialog asking whether to quit the game, and reports the player's
 * choice through a ResultCallback: onSuccess on confirm, onFail on cancel.
 */
package com.dalralor.sdk.m.utils;

import android.content.Context;
import android.view.View;

import com.dalralor.sdk.confuse.dialog.ConfirmDialog;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.framework.utils.ViewUtil;

public class MViewUtil extends ViewUtil {

    /**
     * 退出确认对话框
     */
    public static void showAndroidExit(Context context, ResultCallback callback) {
        // Declared final so the anonymous click listeners below can close this same dialog
        // instance.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText("退出游戏").setMessageText("确定现在退出游戏吗？").setPositiveButton("确定",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both buttons close the dialog before the callback runs, so the callback
                        // always sees it already dismissed; with a null callback the button only
                        // closes the dialog.
                        dialog.dismissDialog();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (callback != null) {
                    callback.onFail("取消退出");
                }
            }
        });
        dialog.showDialog();
    }
}
