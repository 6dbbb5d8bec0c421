/*
 * Runs one login request and records its outcome. start posts params through HttpUtils, with a
 * "method" entry derived from url, and shows a progress dialog while the call runs. When the
 * reply's "data" object parses to a UserBean, the user is marked logged in in DataCenter,
 * listeners are notified and the account, token and xyid are stored. An HTTP failure, an
 * exception, missing data or a parse error each reports onFailure, removes the stored token for
 * mAccount and clears the logged-in flag. loginType 1 marks a double-verification login, which is
 * saved the same way as a phone login.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.bean.XianyuType;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.LoginingDialog;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask implements BaseTask {

	private String url;

	private Map<String, String> params;

	private Context mContext;

	private LoginListener loginListener;

	private BaseDialog mDialog;

	private XianyuType.UCTaskType type;

	private String mAccount;

	/**
	 * Stays 0 when the first constructor is used. Value 1 routes failures to showMobileSecurity
	 * and makes saveLoginInfo store mAccount as a phone number.
	 */
	private int loginType = 0;

	public LoginTask(Context context, String url, Map<String, String> params,
			LoginListener loginListener, BaseDialog dialog, XianyuType.UCTaskType type,
			String account) {
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.loginListener = loginListener;
		this.mDialog = dialog;
		this.type = type;
		this.mAccount = account;
	}

	/**
	 * @param loginType 登录类型 0:非双验登录 1:双验登录
	 */
	public LoginTask(Context context, String url, Map<String, String> params,
			LoginListener loginListener, BaseDialog dialog, XianyuType.UCTaskType type,
			String account,int loginType) {
		this.mContext = context;
		this.url = url;
		this.params = params;
		this.loginListener = loginListener;
		this.mDialog = dialog;
		this.type = type;
		this.mAccount = account;
		this.loginType = loginType;
	}

	private void doLogin() {
		String methodName = Api.getMethodName(url);
		// This writes into the map the caller passed in, so the caller's map keeps the "method"
		// entry after the request.
		params.put("method", methodName);
		HttpUtils.post(mContext, url, params, new HttpListener() {

			@Override
			public void onHttpStart() {
				// The LoginingDialog is built on mDialog's context and shows the account being
				// logged in. onHttpFinish dismisses it through dismissProgressDialog.
				if (mDialog != null) {
					mDialog.buildProgressDialog(
							new LoginingDialog(mDialog.getContext(), mAccount))
							.show();
				}
			}

			@Override
			public void onHttpSuccess(String code, JSONObject json, String msg)
					throws JSONException {
				Logger.i("LoginTask doLogin json : " + json.toString());
				if (mDialog != null) {
					// This dismisses mDialog itself before parsing, separately from the progress
					// dialog that onHttpFinish closes.
					mDialog.dismiss();
				}
				JSONObject dataObj = json.optJSONObject("data");
				if (dataObj != null) {
					try {
						UserBean userBean = GsonUtil.parseJsonWithGson(
								dataObj.toString(), UserBean.class);
						// type must be non-null; otherwise the exception lands in the catch below
						// and the login fails as for a reply without data.
						userBean.setType(type.getValue());
						doLoginSuc(userBean);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.e("parse userBean err: " + e.toString());
						// A parse error takes the same path as a server failure: the listener gets
						// onFailure, the stored token is removed and a "server exception" toast is
						// shown.
						onHttpFailure("-1", "server exception");
					}
				} else {
					onHttpFailure("-1", "server exception");
				}
			}

			@Override
			public void onHttpFailure(String code, String errorInfo) {
				Logger.e("LoginTask  onHttpFailure  code : " + code
						+ "    errorMsg: " + errorInfo);
				if (loginListener != null) {
					loginListener.onFailure();
				}
				if(loginType==1){//双验登录
					showMobileSecurity();
				}else{
					cleanUserInfo();
				}

				// Only this failure path shows a toast. onHttpException logs the error and clears
				// state without one.
				Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onHttpException(String err) {
				Logger.e("LoginTask  onHttpException  errorMsg: " + err);
				if (loginListener != null) {
					loginListener.onFailure();
				}
				if(loginType==1){//双验登录
					showMobileSecurity();
				}else{
					cleanUserInfo();
				}
			}

			@Override
			public void onHttpFinish() {
				if (mDialog != null) {
					mDialog.dismissProgressDialog();
				}
			}
		});
	}

	private void doLoginSuc(UserBean userBean) {
		if (userBean != null) {
			// The flag and the current user are set before onSuccess runs, so the listener already
			// sees the logged-in state.
			DataCenter.getInstance().setLogined(true);
			// When the reply carries no account, the account typed for this login is used instead.
			if (StringUtils.isEmpty(userBean.getAccount())) {
				userBean.setAccount(mAccount);
			}
			DataCenter.getInstance().setCurrUserBean(userBean);
			if (loginListener != null) {
				loginListener.onSuccess(userBean);
			}
			BindMobileListener bindMobileListener = DataCenter.getInstance()
					.getBindMobileListener();
			// The bind prompt fires only when DataCenter reports no bound mobile and a bind
			// listener is registered.
			if (!DataCenter.getInstance().isBindMobile()
					&& bindMobileListener != null) {
				bindMobileListener.onBindMobile();
			}
			// Saving happens after the listener callbacks and before the guest-conversion screen
			// is shown.
			saveLoginInfo(userBean);
			// 显示试玩用户转正界面
			showToGuest();
		}
	}
	
	private void showToGuest() {
		if (DataCenter.getInstance().isGuestReg()) {
			ShowToGuestListener showToGuestListener = DataCenter.getInstance()
					.getShowToGuestListener();
			if (showToGuestListener != null) {
				showToGuestListener.show();
				// Clearing the listener after show means the guest screen appears at most once for
				// each registered listener.
				DataCenter.getInstance().setShowToGuestListener(null);
			}
		}
	}

	private void saveLoginInfo(UserBean userBean){
		// This account comes from DataCenter rather than from mAccount. If it is empty, neither
		// the token nor the last-login marker is saved.
		String account = DataCenter.getInstance().getAccount();
		if (!StringUtils.isEmpty(account)) {
			if (TextUtils.equals(this.url, Api.LOGIN_PHONE) || loginType==1) {
				Logger.e("保存手机号 : " + mAccount);
				UtilTools.saveUserPhone(mAccount);
				saveUserTokenAndXyid(mAccount,userBean);
			} else {
				Logger.d("保存登录账号 : " + account);
				UtilTools.updateAccountList(account);
				saveUserTokenAndXyid(account,userBean);
			}
			if(TextUtils.equals(url, Api.LOGIN_PHONE) || loginType==1){
				// The marker stores the account plus its kind, for example account "abc" gives
				// "abc&account" and a phone login gives "<mAccount>&phone".
				Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve", mAccount + "&phone");
			}else{
				Ut.setStringParam(DataCenter.getInstance().getActivity(), "login_account_curve", account + "&account");
			}
		}
	}

	@Override
	public void start() {
		doLogin();
	}

	/** 保存用xyid 和 token **/
	private void saveUserTokenAndXyid(String account,UserBean userBean) {
		String tokenByAccount = UtilTools.getTokenByAccount(account);
		// The store is written only when no token is saved yet or the token differs. For example,
		// a stored "t1" with a new "t1" is skipped.
		if (TextUtils.isEmpty(tokenByAccount)
				|| !TextUtils.equals(userBean.getToken(), tokenByAccount)) {
			UtilTools.saveUserTokenAndXyid(account, userBean.getToken(),
					userBean.getXyid());
		}
	}

	private void cleanUserInfo() {
		Logger.e("移除登录账号 : " + mAccount);
		// Unlike showMobileSecurity, this skips the removal when the account is empty.
		if(!TextUtils.isEmpty(mAccount)){
			UtilTools.removeUserTokenAndXyid(mAccount);
		}
		
		DataCenter.getInstance().setLogined(false);
		if (mDialog != null && mDialog instanceof MainDialog) {
		}
	}
	
	private void showMobileSecurity(){
		Logger.e("移除登录手机号 : " + mAccount);
		UtilTools.removeUserTokenAndXyid(mAccount);
		DataCenter.getInstance().setLogined(false);
		if (mDialog != null && mDialog instanceof MainDialog) {
		}
	}
}
