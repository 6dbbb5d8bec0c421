/*
 * A centered confirm/cancel dialog that can only be created through DialogBuilder. The builder
 * collects the message, button labels, hide-cancel flag and per-button dismiss flags, and build()
 * passes itself to the private constructor, which copies them into final fields. The constructor
 * then sets up the window, inflates the layout by resource name and wires the buttons. Each click
 * optionally dismisses the dialog before calling back into XtDialogCallback. Back presses and
 * outside touches are blocked, so the user closes the dialog through its buttons.
 */
package com.talvirio.common.logic.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.phone.ScreenUtil;

public class XtDialog extends Dialog {

	private Context context;
	private Button mExecuteButton;//确认
	private Button mCancelButton;//取消
	private View mDivideView;//分割竖线
	private final String mMessage;
	private final String mComfirmText;
	private final String mCancelText;

	private final XtDialogCallback mCallback;
	private final boolean mHideCancel;
	private final boolean mIsComfirmDismiss;
	private final boolean mIsCancelDismiss;

	private XtDialog(DialogBuilder builder) {
		super(builder.mContext);
		this.context = builder.mContext;
		this.mMessage = builder.mMessage;
		this.mComfirmText = builder.mComfirmText;
		this.mCancelText = builder.mCancelText;
		this.mCallback = builder.mCallback;
		this.mHideCancel = builder.mHideCancel;
		this.mIsComfirmDismiss = builder.mIsComfirmDismiss;
		this.mIsCancelDismiss = builder.mIsCancelDismiss;
		// init() must run before setContentView because requestWindowFeature is only allowed
		// before content is added, and initView() must come after it because it looks up views
		// inside that content.
		init();
		setContentView(ResourceUtils.getLayoutId(builder.mContext,"xt_love_dialog"));
		initView();
	}

	private void initView() {
		mExecuteButton = getView(context,"xt_love_id_button_confirm");
		mCancelButton= getView(context,"xt_love_id_button_cancel");
		mDivideView= getView(context,"xt_love_id_divide");
		// Hiding the cancel button also hides the vertical divider, so the confirm button stands
		// alone.
		if (mHideCancel) {
			mCancelButton.setVisibility(View.GONE);
			mDivideView.setVisibility(View.GONE);
		}
		((TextView) getView(context,"xt_love_id_tv_message")).setText(mMessage);
		mExecuteButton.setText(mComfirmText);
		// The cancel label is set even when the button is hidden; both labels default to the
		// standard strings set in the builder constructor.
		mCancelButton.setText(mCancelText);
		clickEvents();
	}

	private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//全屏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置背景透明
        setCanceledOnTouchOutside(false);//禁止空白点击
        // Together with setCanceledOnTouchOutside(false), this stops cancels from the back key and
        // from outside touches, leaving the buttons as the way to close the dialog.
        setCancelable(false);
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            	dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            	// Consumes the first back-key event (repeat count 0); repeated events return false
            	// and go on to normal handling.
            	if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            		return true;
            	}
               return false;
            }
        });
	}

	public int[] onLayoutCallBack(){
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The 40dp margin is converted to pixels and subtracted from the shorter screen side to
		// give the width, while the height is half the longer side. On a 1080x1920 screen at
		// density 3, the margin is 120 px, giving a 960 by 960 window.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());   //外边距
		Point size = ScreenUtil.getScreenSize(context);
		int w = Math.min(size.x, size.y);
		int h = Math.max(size.x, size.y);
		//=============================改换比例的话就是改这里了====================================
		lp.width =  (int) (w - padding) ;   // 宽度
		lp.height = h/2;  // 高度
		window.setAttributes(lp);//设置生效
		return new int[]{lp.width,lp.height};
	}

	/**
	 * 设置事件监听
	 */
	private void clickEvents(){
		mExecuteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissal, on by default, happens before the callback runs; with no callback,
				// the click only dismisses, or does nothing when the flag is off.
				if(mIsComfirmDismiss){
					dismiss();
				}
				if (null != mCallback) {
					mCallback.onComfirm();
				}
			}
		});
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mIsCancelDismiss){
					dismiss();
				}
				if (null != mCallback) {
					mCallback.onCancel();
				}
			}
		});
	}
	

	/**
	 * Find a view by its resource name
	 *
	 * @param context Context used to resolve the resource identifier
	 * @param resName The resource name
	 * @return The view corresponding to the resource identifier
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(Context context, String resName) {
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// at the caller's assignment.
		return (T) super.findViewById(ResourceUtils.getId(context, resName));
	}

	/**
	 * Message, context and callback are fixed at construction; the setters return the builder for
	 * chaining and can be called in any order before build().
	 */
	public static class DialogBuilder {
		private final Context mContext;
		private final String mMessage;
		private final XtDialogCallback mCallback;
		private String mComfirmText;
		private String mCancelText;
		private boolean mHideCancel; //隐藏取消按钮
		private boolean mIsComfirmDismiss = true; //完成选项卡后是否隐藏dialog
		private boolean mIsCancelDismiss = true; //取消选项卡后是否隐藏dialog

		public DialogBuilder(Context context, String message, XtDialogCallback callback) {
			this.mContext = context;
			this.mMessage = message;
			this.mCallback = callback;
			this.mComfirmText = ResourceUtils.getValueStringByResId(context,"xt_love_text_confirm");
			this.mCancelText = ResourceUtils.getValueStringByResId(context,"xt_love_text_cancel");
		}

		/**
		 * set comfirm btn text
		 *
		 * @param text The text of the comfirm button
		 * @return Return the DialogBuilder object
		 */
		public DialogBuilder setComfirmText(String text) {

			this.mComfirmText = text;
			return this;
		}

		/**
		 * set cancel btn text
		 *
		 * @param text The text of the cancel button
		 * @return Return the DialogBuilder object
		 */
		public DialogBuilder setCancelText(String text) {

			this.mCancelText = text;
			return this;
		}

		/**
		 * 完成按钮后是否隐藏dialog
		 * @param dismiss
		 * @return
		 */
		public DialogBuilder setComfirmDismiss(boolean dismiss) {
			this.mIsComfirmDismiss = dismiss;
			return this;
		}

		/**
		 * 取消按钮后是否隐藏dialog
		 * @param dismiss
		 * @return
		 */
		public DialogBuilder setCancelDismiss(boolean dismiss) {
			this.mIsCancelDismiss = dismiss;
			return this;
		}

		/**
		 * 隐藏取消按钮
		 * @return
		 */
		public DialogBuilder setHideCancel(boolean hideCancel) {
			this.mHideCancel = hideCancel;
			return this;
		}

		/**
		 * Creates the XtDialog object
		 *
		 * @return return XtDialog
		 */
		public XtDialog build() {
			// Each call creates and inflates a new dialog from the builder's current values, so
			// one builder can produce several independent dialogs.
			return new XtDialog(this);
		}
	}

	/**
	 * Called from the button click handlers after any dismissal; XtDialog checks for a null
	 * callback before calling either method.
	 */
	public interface XtDialogCallback {
		void onComfirm();
		void onCancel();
	}
}
