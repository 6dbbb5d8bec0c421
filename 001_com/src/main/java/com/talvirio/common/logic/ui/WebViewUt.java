/*
 * Sends users to outside help. contactOnlineServie shows a confirm dialog and, on confirm, tries
 * to open a chat with the given account through a custom URI scheme. It falls back to the in-app
 * web page for the service URL when that attempt fails or when the user cancels. Group joining and
 * the agreement pages follow the same pattern, ending either in an external app intent or in
 * H5WebViewActivity via showH5WebActivity.
 */
package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 
 * 展示工具
 *
 */
public class WebViewUt{

	/**
	 * 点击在线客服
	 */
	public static void contactOnlineServie(final Activity activity, final String qqAccount,final String customerUrl, final XtDialog.XtDialogCallback listener) {
		// The caller's listener is notified before any navigation and is called without a null
		// check, so it must be non-null; confirm still opens the web page when jumpQQChat returns
		// false.
		ShowUt.showWarnDialog(activity, "xt_love_QQ_guide", new XtDialog.XtDialogCallback() {
			@Override
			public void onComfirm() {
				listener.onComfirm();
				if (!jumpQQChat(activity, qqAccount)) {
                    openOnlineServie(activity, customerUrl);
                }
			}

			@Override
			public void onCancel() {
				listener.onCancel();
                openOnlineServie(activity, customerUrl);
			}
		});
	}

	/**
	 * 点击在线客服
	 */
	public static void contactOnlineServie(final Activity activity, final String qqAccount,final String customerUrl) {
		ShowUt.showWarnDialog(activity, "xt_love_QQ_guide", new XtDialog.XtDialogCallback() {
			@Override
			public void onComfirm() {
				if (!jumpQQChat(activity, qqAccount)) {
					openOnlineServie(activity, customerUrl);
				}
			}

			@Override
			public void onCancel() {
				openOnlineServie(activity, customerUrl);
			}
		});
	}

	//地址不为空
	private static void openOnlineServie(Activity activity,String customerUrl) {
		// trim() is called directly, so a null customerUrl throws here; the title is the localized
		// customer service string.
		showH5WebActivity(activity, customerUrl.trim(),
				ResourceUtils.getValueStringByResId(activity,"xt_love_customer_service"));
	}

	public static void openUserAgreement(Activity activity,String agreementUrl) {
		// An empty title is passed; both agreement helpers need a non-null URL for trim().
		showH5WebActivity(activity, agreementUrl.trim(),"");
	}

	public static void openPrivacyAgreement(Activity activity,String privacyAgreementUrl) {
		showH5WebActivity(activity, privacyAgreementUrl.trim(),"");
	}

	//跳转QQ聊天界面，成功返回true
	private static boolean jumpQQChat(Activity activity, String qq) {
		// An empty account returns false before any intent is built, which makes the callers open
		// the web page instead.
		if (StringUtil.isStringEmpty(qq)) {
			XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
			return false;
		}
		boolean isJumpQQ=false;
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        // If no installed app handles the scheme, startActivity throws, the catch shows a toast
        // and isJumpQQ stays false, so callers fall back to the web page.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("plugin_open_up", true);
            activity.startActivity(intent);
            isJumpQQ = true;
        } catch (Exception e) {
			ShowUt.makeToast(activity,"请先安装QQ客户端");
        }
        return isJumpQQ;
	}

	/**
	 * 公共方法处理加群
	 * @param activity 上下文
	 * @param qqGroupKey 加群key
	 */
	public static void onJoinGroupGuide(final Activity activity, final String qqGroupKey) {
		ShowUt.showWarnDialog(activity, "xt_love_QQ_group_guide", new XtDialog.XtDialogCallback() {
			@Override
			public void onComfirm() {
				onJoinGroup(activity,qqGroupKey);
			}
			// Cancel does nothing; the group flow has no web fallback.
			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 公共方法处理加群
	 * @param activity 上下文
	 * @param qqGroupKey 加群key
	 */
	public static void onJoinGroup(Activity activity,String qqGroupKey) {
		if (StringUtil.isStringEmpty(qqGroupKey)) {
			XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
			return;
		}
		Intent intent = new Intent();
		// The group key is appended to the end of a fixed, already percent-encoded URI, so it is
		// inserted without any further encoding.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp"
				+ "%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqGroupKey));
		try {
			intent.putExtra("plugin_open_up", true);
			activity.startActivity(intent);
		} catch (Exception e) {
			ShowUt.makeToast(activity,"未安装手机QQ或安装的版本不支持", Toast.LENGTH_LONG);
		}
	}

	/**
	 * 打开H5网页
	 * @param activity
	 * @param url 网址
	 * @param title 标题
	 */
	public static void showH5WebActivity(Activity activity, String url, String title){
		// Extras go under the keys url and title, which H5WebViewActivity must look up by the same
		// names.
		Intent intent = new Intent(activity, H5WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

}
