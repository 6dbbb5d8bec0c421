/*
 * Shows short messages and dialogs. makeToast keeps at most one custom toast alive through the
 * shared mToast field, canceling the previous one before showing the next. The dialog helpers
 * resolve their text from resource names, build an XtDialog through its DialogBuilder and show it
 * at once. The guide entry point instead launches ShowDialogActivity with the account and URL as
 * extras.
 */
package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.logic.ui.activity.ShowDialogActivity;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

/**
 * 
 * 展示工具
 *
 */
public class ShowUt{
	/**
	 * Shared across calls so that a new toast can cancel the one still on screen; only makeToast
	 * reads or writes it.
	 */
	private static Toast mToast;

	/**
	 * 展示 toast ，请确保在 ui 线程中调用
	 * @param activity
	 * @param toastMsg
	 * @param duration
	 */
	public static void makeToast(final Activity activity , final String toastMsg, final int duration){
		// A null activity or an empty message makes the call a silent no-op, and the toast already
		// showing is left as it is.
		if(activity == null ){
			return ;
		}
		if (StringUtil.isStringEmpty(toastMsg)){
			return;
		}
		// The prior toast is canceled first so that rapid calls replace the message instead of
		// queuing behind it.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = new Ftoast(activity,toastMsg,duration);
		mToast.show();
	}

	public static void makeToast(final Activity activity , final String toastMsg){
		makeToast(activity, toastMsg, Toast.LENGTH_SHORT);
	}

	private static class Ftoast extends Toast {

		/**
		 * Inflates the custom toast layout, found by resource name at runtime, puts the text into
		 * its text view and centers the toast with no offset.
		 */
		public Ftoast(Context context, String content, int duration) {

			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(ResourceUtils.getLayoutId(context,"xt_love_global_custom_toast"),null);
			TextView title = (TextView) view.findViewById(
					ResourceUtils.getId(context,"tv_global_custom_toast"));
			title.setText(content);
			setDuration(duration);
			setView(view);
			setGravity(
					Gravity.CENTER, 0,
					0);
		}
	}

	/**
	 * 确认、取消
	 */
	public static void showWarnDialog(Context context, String contentIdName, XtDialog.XtDialogCallback callback) {
		// Uses the builder defaults, so the buttons show the standard confirm and cancel strings;
		// only the message is looked up by resource name.
		XtDialog.DialogBuilder builder = new XtDialog.DialogBuilder(context,
				ResourceUtils.getValueStringByResId(context,contentIdName), callback);
		XtDialog tip = builder.build();
		tip.show();
	}

	/**
	 * 显示二次确认（如：是否确认充值），确认、取消连个按钮，如果逻辑精确的选择执行方法
	 * @param callback
	 */
	public static void showDialog(Activity activity,String contentIdName, String confirmResName, String cancelResName,  XtDialog.XtDialogCallback callback) {
		XtDialog.DialogBuilder builder = new XtDialog.DialogBuilder(activity,
				ResourceUtils.getValueStringByResId(activity,contentIdName), callback)
				.setComfirmText(ResourceUtils.getValueStringByResId(activity,confirmResName))
				.setCancelText(ResourceUtils.getValueStringByResId(activity,cancelResName));
		XtDialog tip = builder.build();
		tip.show();
	}

	/**
	 * 显示二次确认（如：是否确认充值），确认、取消连个按钮，如果逻辑精确的选择执行方法
	 * @param callback
	 */
	public static void showDialogContent(Activity activity,String content, String confirmResName, String cancelResName,  XtDialog.XtDialogCallback callback) {
		// Unlike showDialog, content is shown exactly as given rather than treated as a resource
		// name; the button labels are still resource names.
		XtDialog.DialogBuilder builder = new XtDialog.DialogBuilder(activity,
				content, callback)
				.setComfirmText(ResourceUtils.getValueStringByResId(activity,confirmResName))
				.setCancelText(ResourceUtils.getValueStringByResId(activity,cancelResName));
		XtDialog tip = builder.build();
		tip.show();
	}

	/**
	 * 显示提示框，只有确认按钮，隐藏取消按钮
	 * @param callback
	 */
	public static void showDialogHideCancel(Activity activity,String contentIdName,
								  XtDialog.XtDialogCallback callback) {
		XtDialog.DialogBuilder builder = new XtDialog.DialogBuilder(activity,
				ResourceUtils.getValueStringByResId(activity,contentIdName), callback)
				.setComfirmText(ResourceUtils.getValueStringByResId(activity,"xt_love_text_confirm"))
				.setHideCancel(true);
		XtDialog tip = builder.build();
		tip.show();
	}

	/**
	 * The extra keys qqAccount and customerUrl must match the keys ShowDialogActivity looks up.
	 */
	public static void showJumpQQGuideDialog(Activity activity,String qqAccount, String customerUrl) {
		Intent intent = new Intent(activity, ShowDialogActivity.class);
		intent.putExtra("customerUrl", customerUrl);
		intent.putExtra("qqAccount", qqAccount);
		activity.startActivity(intent);
	}

}
