/*
 * Shared frame for SDK pages with a logo/title bar, back button, customer-service link and
 * agreement row. onCreate sets a common base layout and inflates the subclass layout, named by
 * getLayoutResName, into the fl_base_shell container. It then looks up the frame's views by
 * resource name through getView and wires the service, user-agreement and privacy links. The
 * public hide and set helpers let subclasses adjust the frame. They dereference fields set in
 * initView, so they only work after super.onCreate has returned.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

public abstract class BaseActivity extends BaseSdkActivity {
    public final static int TYPE_BITMAP_LOGIN = 1;

    private FrameLayout flLogoTitle;

    private FrameLayout flBack;
    private LinearLayout llContactCustomerService;

    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;
    private CheckBox cbAgreement;
    private TextView tvAgreeAgreementText;

    private TextView tvTitle;
    private LinearLayout llAgreement;
    private ImageView ivLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts are resolved by name at runtime; the base layout supplies the frame and the
        // container the page goes into.
        int layoutId = ResourceUtils.getLayoutId(getActivity(), "xt_love_activity_base");
        setContentView(layoutId);

        FrameLayout flShell = getView("fl_base_shell");
        // Passing flShell as root attaches the inflated page to it. This happens before initView,
        // so the frame and page views all exist when looked up.
        View.inflate(getActivity(), ResourceUtils.getLayoutId(getActivity(), getLayoutResName()), flShell);

        // initView must run before initData, because initData calls setOnClickListener and setText
        // on the fields initView assigns.
        initView();
        initData();
    }

    // 初始化控件
    private void initView() {
        flLogoTitle = getView("fl_base_logo_title");

        flBack = getView("fl_base_back");
        llContactCustomerService = getView("ll_base_contact_customer_service");

        tvUserAgreement = getView("tv_base_user_agreement");
        tvPrivacyPolicy = getView("tv_base_privacy_policy");
        cbAgreement = getView("cb_base_agreement");
        tvAgreeAgreementText = getView("tv_base_agree_agreement_text");

        tvTitle = getView("tv_base_title");
        llAgreement = getView("ll_base_agreement");

        ivLogo = getView("iv_base_logo");
    }

    private void initData() {
        llContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.contactOnlineServie(getActivity(), true);
            }
        });

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.openUserAgreement(getActivity());
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.openPrivacyAgreement(getActivity());
            }
        });
        // The title is set only when the subclass names a string resource; otherwise the layout's
        // own text stays.
        if (!StringUtil.isStringEmpty(getTitleResName())) {
            tvTitle.setText(ResourceUtils.getValueStringByResId(getActivity(), getTitleResName()));
        }

        // When the logo is not to be shown, hideLogo replaces it with the text title.
        if (!DataCenter.getInstance().isShowXyLogo()) {
            hideLogo();
        }
    }

    public abstract String getTitleResName();

    public abstract String getLayoutResName();

    @Override
    protected String getRootLayoutViewId() {
        return "rl_base_page";
    }

    public void hideLogo() {
        ivLogo.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void hideCustomerService() {
        // INVISIBLE keeps the link's space in the bar, unlike hideAgreement, which uses GONE and
        // frees the space.
        llContactCustomerService.setVisibility(View.INVISIBLE);
    }

    public void hideAgreement() {
        llAgreement.setVisibility(View.GONE);
    }

    public boolean isCheckedAgreement() {
        return cbAgreement.isChecked();
    }

    /**
     * stringName is the name of a string resource, not the text to show.
     */
    public void setAgreementText(String stringName) {
        tvAgreeAgreementText.setText(ResourceUtils.getValueStringByResId(getActivity(), stringName));
    }

    public void hideButtonBack() {
        flBack.setVisibility(View.INVISIBLE);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        flBack.setOnClickListener(listener);
    }

    public void setShellMarginTop() {
        // The cast requires the bar's parent to be a RelativeLayout. The method sets the bar's
        // bottom margin, not a top margin, to 22 dp converted to pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flLogoTitle.getLayoutParams();
        lp.bottomMargin = dip2px(22);
        flLogoTitle.setLayoutParams(lp);
    }

    protected int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For 22 dp at density 2.75, 60.5 + 0.5
        // = 61 px; at density 1.5, 33 + 0.5 truncates to 33 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
