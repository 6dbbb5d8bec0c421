/*
 * Asks the player to type an amount before paying, checks it, and hands the text to a
 * MoneyCallback. onCreate finds the views by resource name within the app's own package. Cancel
 * reports onCancel and closes the dialog, while confirm validates the input first. The dialog
 * ignores the back key and outside touches, so only the two buttons can end it.
 */
package com.dalralor.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalralor.sdk.framework.utils.CommonUtil;

public class MoneySelectDialog extends Dialog {
    private Button cancelButton;

    private Button confirmButton;

    private MoneySelectDialog.MoneyCallback callback;

    private Context context;

    private EditText moneyInput;

    public MoneySelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(this.getResourceId(context, "aiyoures_dialog_theme_main", "style"));
        this.setContentView(this.getResourceId(context, "aiyoures_dialog_beforepay", "layout"));

        this.moneyInput = (EditText) this.findViewById(this.getResourceId(context, "money", "id"));
        this.cancelButton = (Button) this.findViewById(this.getResourceId(context, "cancel", "id"));
        this.confirmButton = (Button) this.findViewById(this.getResourceId(context, "confirm", "id"));

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always closes the dialog, whether or not a callback is set.
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = moneyInput.getText().toString();
                // Empty input shows a hint toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(money)) {
                    String tipsStr = CommonUtil.getStringByName("aiyoures_tips_pay_input_money", context);
                    Toast.makeText(context, tipsStr, Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(money) > 100000) {
                    String tipsStr = CommonUtil.getStringByName("aiyoures_tips_pay_money_limit", context);
                    Toast.makeText(context, tipsStr, Toast.LENGTH_SHORT).show();
                } else if (callback != null) {
                    // The amount is passed on as the typed string, not as the parsed number.
                    callback.onConfirm(money);
                    dismiss();
                }
            }
        });
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public void setCallback(MoneySelectDialog.MoneyCallback Callback) {
        this.callback = Callback;
    }

    public int getResourceId(Context context, String name, String type) {
        // Resolves a resource by name and type inside the context's own package; getIdentifier
        // returns 0 when no such resource exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public interface MoneyCallback {
        void onConfirm(String money);

        void onCancel();
    }
}
