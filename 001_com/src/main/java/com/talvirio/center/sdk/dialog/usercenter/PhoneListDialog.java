/*
 * Lets the user choose one of several accounts linked to a phone number and logs in with it. The
 * constructor orders the incoming JSON array into phoneList and then builds the list over it.
 * Tapping a row marks it in the adapter and records that row's xyid. Submit hands the URL, mobile,
 * chosen xyid, extension and HTTP listener to phoneLinkListener, then closes the dialog.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.dialog.adapter.PhoneListAdapter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.PhoneLinkListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneListDialog extends BaseUCDialog implements View.OnClickListener {
    /**
     * Stays null until a row is tapped; each later tap overwrites it with that row's value.
     */
    private String xyid;
    private final ArrayList<JSONObject> phoneList = new ArrayList<>();
    private Button buttonSubmit;

    private final PhoneLinkListener phoneLinkListener;

    private final String phoneLinkLoginUrl;

    private final String mobile;

    private final JSONObject extension;

    private final HttpListener loginReslistener;

    public PhoneListDialog(Context context, JSONArray phoneJSONArray, String mobile, String url, JSONObject extension, PhoneLinkListener phoneLinkListener, HttpListener loginReslistener) {
        super(context, "xianyugame_login_phone_list");
        this.phoneLinkListener = phoneLinkListener;
        this.loginReslistener = loginReslistener;
        this.mobile = mobile;
        this.phoneLinkLoginUrl = url;
        this.extension = extension;
        // Ordering must finish before initView, because the adapter is created over phoneList.
        sortPhoneList(phoneJSONArray);
        initView();
    }

    /**
     * Phone-registered entries are each inserted at index 0, so they end up first but in reverse
     * order; all others are appended in their original order. For example, A(other), B(phone),
     * C(phone) becomes C, B, A. A null array leaves the list empty, and a parse exception stops
     * the loop but keeps the entries already added.
     */
    private void sortPhoneList(JSONArray phoneListJson) {
        if(phoneListJson != null) {
            try {
                for (int i = 0; i < phoneListJson.length(); i++) {
                    JSONObject jsonObject = phoneListJson.getJSONObject(i);
                    String regSource = jsonObject.optString("regSource");
                    if(EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))) {
                        phoneList.add(0, jsonObject);
                    } else {
                        phoneList.add(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        super.initTitleView(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_phone_list_tile"));

        buttonSubmit = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_submit"));
        buttonSubmit.setOnClickListener(this);

        final ListView listViewPhone= (ListView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_phone_list"));
        final PhoneListAdapter phoneListAdapter = new PhoneListAdapter(phoneList);
        listViewPhone.setAdapter(phoneListAdapter);

        listViewPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                phoneListAdapter.changeSelected(position);
                // The list has no header, so the tap position indexes phoneList directly.
                // optString returns an empty string when the key is missing, so a tapped row never
                // leaves xyid null.
                JSONObject object = phoneList.get(position);
                if(object != null) {
                    xyid = object.optString("xyid");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == buttonSubmit.getId()) {
            // Nothing is sent until an account is picked from the list.
            if (xyid == null) {
                return;
            }
            //调手机登录接口
            phoneLinkListener.phoneLinkLogin(phoneLinkLoginUrl, mobile, xyid, extension, loginReslistener);
            // Dismisses right after handing off the request, without waiting for the login result.
            dismiss();
        }
    }
}
