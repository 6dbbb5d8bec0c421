/*
 * Inflates a small single-line message bubble into itself, with the text preset from a string
 * resource. applyOrientation lets the caller pick the left or right background drawable for the
 * bubble.
 */
package com.dalralor.sdk.s.app.floatball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.sdk.framework.utils.CommonUtil;

public class FloatMessageView extends LinearLayout  {
    private Context context;
    private View messageView;
    private LinearLayout messageLayout;
    private TextView messageText;


    public FloatMessageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FloatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews()  {
        if (messageView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Looks the layout up directly in the context's own package resources. Since the
            // layout attaches to this view, messageView is this view itself.
            int layoutId = context.getResources().getIdentifier("aiyoures_float_message_view", "layout", context.getPackageName());
            messageView = inflater.inflate(layoutId, this);
        }
        messageLayout = (LinearLayout) messageView.findViewById(CommonUtil.getResourcesID("aiyoures_float_message_layout", "id", context));
        messageText = (TextView) messageView.findViewById(CommonUtil.getResourcesID("aiyoures_float_message_txt", "id", context));
        // Keeps the message on one line inside the bubble.
        messageText.setSingleLine();
        messageText.setText(CommonUtil.getStringByName("aiyoures_float_window_new_message", context));
    }


    public enum Orientaion {
        LEFT,
        RIGHT
    }

    /**
     * Any value other than LEFT, including null, gets the right background. Returning this lets
     * the caller chain the call or add the view directly.
     */
    public View applyOrientation(Orientaion orientaion) {

        if (orientaion == Orientaion.LEFT) {
            messageLayout.setBackgroundResource(CommonUtil.getResourcesID("aiyoures_floatbutton_message_left", "drawable", context));
        } else {
            messageLayout.setBackgroundResource(CommonUtil.getResourcesID("aiyoures_floatbutton_message_right", "drawable", context));

        }
        return this;
    }

}
