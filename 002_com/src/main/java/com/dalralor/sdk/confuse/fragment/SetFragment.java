/*
 * Builds the settings page in code: a vertical layout holding a label with the saved user's name
 * and id, and a switch-account button. The button passes the callback stored in SdkGlobal to
 * SdkCore's userSwitch and then finishes the host activity. If no callback has been stored, it
 * only shows a toast, and the page stays open.
 */
package com.dalralor.sdk.confuse.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralor.sdk.confuse.core.SdkCore;
import com.dalralor.sdk.confuse.global.SdkGlobal;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.talvirio.common.logic.ui.ShowUt;

/**
 * Account settings: the user and switching account.
 */
public class SetFragment extends Fragment {

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView user = new TextView(getActivity());
        // ConfigManager returns empty strings before any user has been saved, so the label can
        // read just " ()".
        user.setText(ConfigManager.getUserName(getActivity()) + " (" + ConfigManager.getUserId(getActivity()) + ")");
        page.addView(user);
        Button switchUser = new Button(getActivity());
        switchUser.setText("切换账号");
        switchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops userSwitch from being called, and the activity from being
                // finished, when the game has not provided a callback to receive the result.
                if (SdkGlobal.switchUserCallback == null) {
                    ShowUt.makeToast(getActivity(), "未设置切换账号回调");
                    return;
                }
                SdkCore.getInstance().userSwitch(getActivity(), SdkGlobal.switchUserCallback);
                getActivity().finish();
            }
        });
        page.addView(switchUser);
        return page;
    }
}
