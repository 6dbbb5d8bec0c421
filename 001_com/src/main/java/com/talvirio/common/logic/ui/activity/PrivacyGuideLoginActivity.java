/*
 * Shows the privacy guide layout, reads the user agreement and privacy policy URLs from the
 * launching intent, and turns two fixed character ranges of the guide text into tappable links.
 * Each link opens its URL through WebViewUt, or logs an error and does nothing when the URL is
 * empty.
 */
package com.talvirio.common.logic.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

public class PrivacyGuideLoginActivity extends BasePluginActivity{

    public static final String POLICY_URL = "policyUrl";
    public static final String USER_URL = "userUrl";

    private String privacyUrl;
    private String userUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId(getActivity(), "activity_privacy_guide"));

        privacyUrl = getIntent().getStringExtra(POLICY_URL);
        userUrl = getIntent().getStringExtra(USER_URL);

        initView();
    }

    private void initView() {
        TextView contentTv = getView("privacy_guide_content");

        CharSequence contentCharSequence = contentTv.getText();

        // The span offsets below index into this layout text, so it must be at least 37 characters
        // long, and editing that string resource means moving the offsets too.
        SpannableStringBuilder builder = new SpannableStringBuilder(contentCharSequence);

        // Ends are exclusive: characters 24 to 29 become the user agreement link and 31 to 36 the
        // privacy link, leaving character 30 unlinked.
        builder.setSpan(userSpan, 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The spans are built before onCreate runs, but they read userUrl and privacyUrl only inside
     * onClick, so they see the values set there.
     */
    private final ClickableSpan userSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            if (StringUtil.isStringEmpty(userUrl)) {
                XHHDLogger.getInstance().e("用户协议为空");
                return;
            }

            WebViewUt.openUserAgreement(getActivity(), userUrl);
        }

        // Not calling super drops the default link styling, so the text takes the brand color
        // value and has no underline.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtils.getColorId(getActivity(), "xt_love_brand_color"));
            ds.setUnderlineText(false);
        }
    };

    private final ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            if (StringUtil.isStringEmpty(privacyUrl)) {
                XHHDLogger.getInstance().e("隐私政策为空");
                return;
            }

            WebViewUt.openPrivacyAgreement(getActivity(), privacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtils.getColorId(getActivity(), "xt_love_brand_color"));
            ds.setUnderlineText(false);
        }
    };

    @Override
    protected String getRootLayoutViewId() {
        return "fl_privacy_guide";
    }
}
