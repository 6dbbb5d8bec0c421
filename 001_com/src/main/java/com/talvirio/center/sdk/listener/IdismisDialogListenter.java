package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.dialog.BaseDialog;

import java.util.List;

/**
 * Reports the SDK dialogs that are still open.
 */
public interface IdismisDialogListenter {
    void onDialogNumber(List<BaseDialog> dialogs);
}
