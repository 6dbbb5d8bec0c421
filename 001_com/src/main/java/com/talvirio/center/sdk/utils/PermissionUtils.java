/*
 * Checks whether the app holds external storage read and write permissions and, after a permission
 * result comes back, either fires a PermissionGrant callback or asks the user to open the app's
 * system settings page. Missing permissions lead to a confirm/cancel dialog, and its confirm
 * button starts the settings screen through startActivityForResult with the caller's request code.
 * Dialog texts are found by resource name through ResourceUtils.
 */
package com.talvirio.center.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

	/**
	 * Both entries must be held for requestPermissionsResult to count as granted.
	 */
	public static final String[] REQUEST_PERMISSIONS = new String[]{
			READ_EXTERNAL_STORAGE,
			PERMISSION_WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Re-checks the current state of REQUEST_PERMISSIONS rather than reading grant results, so a
	 * permission granted earlier still counts. With a null activity nothing happens and the
	 * callback is not called.
	 */
	public static void requestPermissionsResult(final Activity activity, final int requestCode, PermissionGrant permissionGrant) {
		if (activity != null) {
			if (!lacksPermissions(activity, REQUEST_PERMISSIONS)) {
				Logger.i("onRequestPermissionsResult PERMISSION_GRANTED");
				permissionGrant.onPermissionGranted();
			} else {
				Logger.i("onRequestPermissionsResult PERMISSION NOT GRANTED");
				// The settings screen's result comes back to the activity under the same
				// requestCode passed here.
				openSettingActivity(activity, requestCode, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_permissions_agreed")));
			}
		}
	}

	/**
	 * Stops at the first missing permission and returns true; an empty argument list returns
	 * false.
	 */
	public static boolean lacksPermissions(Context mContext, String... permissions) {
		for (String permission : permissions) {
			if (lacksPermission(mContext, permission)) {
				return true;
			}
		}
		return false;
	}

	public static boolean lacksPermission(Context mContext, String permission) {
		// Uses the application context, so the check does not depend on the given context's own
		// state.
		return ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
	}

	// 仅在 API 23 及以上检查权限，不发起请求
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				lacksPermissions(activity, permissions);
			}
		} catch (Exception e) {

		}
	}

	// 提示用户该请求权限的弹出框
	private static void showMessageOkCancel(final Activity activity, String message, DialogInterface.OnClickListener okListener) {
		// Texts are found by resource name; an unknown name yields id 0, and getString(0) throws
		// Resources.NotFoundException.
		String confirmText = activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm"));
		String cancelText = activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_cancel"));
		// A null listener on the negative button means cancel only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(confirmText, okListener)
				.setNegativeButton(cancelText, null)
				.create()
				.show();
	}

	private static void openSettingActivity(final Activity activity, final int requestCode, String message) {
		showMessageOkCancel(activity, message,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Logger.d("getPackageName(): " + activity.getPackageName());
						// The "package" scheme URI points the details screen at this app's own
						// entry.
						Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
						intent.setData(uri);
						activity.startActivityForResult(intent, requestCode);
					}
				});
	}

	/**
	 * Called only when every entry of REQUEST_PERMISSIONS is held.
	 */
	public interface PermissionGrant {
		void onPermissionGranted();
	}
}
