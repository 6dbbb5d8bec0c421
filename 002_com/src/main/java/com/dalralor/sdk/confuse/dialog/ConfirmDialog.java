/*
 * A builder-style wrapper around XtDialog. The setters only store title, message, button texts and
 * listeners and return this for chaining. showDialog turns them into an XtDialog and shows it, and
 * dismissDialog closes the last dialog shown. Changes made after showDialog do not reach a dialog
 * already built.
 */
package com.dalralor.sdk.confuse.dialog;

import android.content.Context;
import android.view.View;

import com.talvirio.common.logic.ui.XtDialog;

/**
 * A two-button confirm dialog, shown as the SDK's XtDialog: the title heads the message, and each
 * button runs its listener.
 */
public class ConfirmDialog {
    private final Context context;
    /**
     * Empty defaults keep the combined text from reading "null" when title or message is never
     * set; with only a message the text starts with a blank line.
     */
    private String title = "";
    private String message = "";
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Null until showDialog runs.
     */
    private XtDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessageText(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public void showDialog() {
        // Title and message are joined with a newline into XtDialog's single text, e.g. "Quit" and
        // "Leave now?" give "Quit\nLeave now?".
        dialog = new XtDialog.DialogBuilder(context, title + "\n" + message, new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                if (positiveListener != null) {
                    // Listeners receive null instead of a View, so they must not use their
                    // argument.
                    positiveListener.onClick(null);
                }
            }

            @Override
            public void onCancel() {
                if (negativeListener != null) {
                    negativeListener.onClick(null);
                }
            }
        }).setComfirmText(positiveText).setCancelText(negativeText).build();
        // Each call builds a fresh dialog and replaces the field, so dismissDialog reaches only
        // the latest one.
        dialog.show();
    }

    public void dismissDialog() {
        // Called before showDialog, this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
