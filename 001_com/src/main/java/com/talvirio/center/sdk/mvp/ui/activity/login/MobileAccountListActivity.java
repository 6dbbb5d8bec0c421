/*
 * Lists the accounts tied to one phone number, read from the intent as a JSON array string, and
 * logs in with the one the user picks. Entries whose regSource maps to the phone-register mode are
 * moved to the front, and the first entry is preselected. Each row tap replaces the chosen xyid
 * and moves the highlight in the adapter. The login button sends that xyid, with the extension and
 * mobile extras, to MobileAccountListPresenter. The source type decides whether backing out also
 * reports a failed one-key login.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.presenter.MobileAccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.adapter.MobileAccountListAdapter;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录-手机号关联账号-页面
 */
public class MobileAccountListActivity extends BaseActivity implements IMobileAccountList.View {

    /**
     * 手机号的扩展
     */
    public static final String EXTENSION = "extension";
    /**
     * 手机关联的账号列表
     */
    public static final String MOBILE_ACCOUNT_LIST = "mobile_account_list";
    /**
     * 手机号码
     */
    public static final String MOBILE = "mobile";
    /**
     * 来源类型
     */
    public static final String TYPE = "source_type";

    /**
     * 来自手机
     */
    public static final int PHONE = 0;
    /**
     * 来自闪验
     */
    public static final int SHANYAN = 1;


    private IMobileAccountList.Presenter presenter;

    private ListView listView;
    private MobileAccountListAdapter adapter;
    private Button btnLogin;

    /**
     * The adapter and the click listener share this ordered list, so positions from onItemClick
     * index into the order built in initData.
     */
    private final List<JSONObject> mobileAccountList = new ArrayList<>();

    /**
     * Selected account id: set to the first entry after loading, replaced on each row tap, and
     * read when login is pressed.
     */
    private String xyid;
    private int sourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MobileAccountListPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        listView = getView("lv_mobile_account_list");
        btnLogin = getView("btn_mobile_account_list_login");
    }

    private void initData() {

        Intent intent = getIntent();
        final String extension = intent.getStringExtra(EXTENSION);
        String mobileAccountListJson = intent.getStringExtra(MOBILE_ACCOUNT_LIST);
        final String mobile = intent.getStringExtra(MOBILE);
        // Defaults to PHONE when the caller sets no type.
        sourceType = intent.getIntExtra(TYPE, PHONE);

        try {
            // This local array shadows the field, which is why the loop writes through
            // this.mobileAccountList.
            JSONArray mobileAccountList = new JSONArray(mobileAccountListJson);

            for (int i = 0; i < mobileAccountList.length(); i++) {
                JSONObject jsonObject = mobileAccountList.getJSONObject(i);
                String regSource = jsonObject.optString("regSource");
                // Phone-registered entries are inserted at index 0 and all others appended, so
                // later phone entries end up ahead of earlier ones. For example, [A other, B
                // phone, C phone] becomes [C, B, A], and C is preselected.
                if (EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))) {
                    this.mobileAccountList.add(0, jsonObject);
                } else {
                    this.mobileAccountList.add(jsonObject);
                }
            }

            adapter = new MobileAccountListAdapter(this.mobileAccountList);
            listView.setAdapter(adapter);

            // If the JSON is missing or malformed, or the array is empty, the exception lands in
            // the catch and xyid stays null.
            JSONObject jsonObject = this.mobileAccountList.get(0);
            xyid = jsonObject.optString("xyid");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener and buttons are wired after the try block, so they are set even when
        // loading failed.
        listView.setOnItemClickListener(onItemClickListener);

        // Enabled from the start because an entry is already preselected.
        btnLogin.setEnabled(true);
        btnLogin.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_text_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLogin(xyid, extension, mobile);
            }
        });
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from the one-key chooser falls back to the regular login, as a failed
                // one-key login does.
                PhoneVerifyListener verifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                if (sourceType == SHANYAN && verifyListener != null) {
                    verifyListener.quickLoginFail(false, false, "");
                }
                finish();
            }
        });
        setShellMarginTop();
    }

    @Override
    public void onBackPressed() {
        // The back key does what the on-screen back does.
        getView("fl_base_back").performClick();
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_account_list";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_mobile_account_list";
    }

    /**
     * Reads the row from the adapter at the tapped position, and changeSelected moves the
     * highlight there.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JSONObject jsonObject = (JSONObject) adapter.getItem(i);
            xyid = jsonObject.optString("xyid");
            adapter.changeSelected(i);
        }
    };

    @Override
    public void onLoginSuccess() {
        // Closes the whole login stack, not just this screen.
        closeAllActivity();
    }
}
