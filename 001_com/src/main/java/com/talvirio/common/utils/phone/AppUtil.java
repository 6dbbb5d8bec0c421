/*
 * Static helpers that query PackageManager and ActivityManager about this app or another installed
 * package, and that launch or stop apps. Most package lookups go through getPackageInfo. It
 * returns null when the context is null, the package name is empty or the package is unknown.
 * Callers then turn that null into a fallback such as "uk", -1, "" or false, and the exact
 * fallback differs by method. Overloads without a package name use the context's own package. The
 * task checks read entry 0 of the running-task list, the most recent task.
 */
package com.talvirio.common.utils.phone;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 工具类-操作app相关
 *
 */
public class AppUtil {

	/**
	 * Fallback returned when nothing can be read: by getPkgName for a null or empty name, by
	 * getAppName, getAppVersionName and getApkInstallDir when package info is missing, and by the
	 * three-argument getMetaData when the context is null.
	 */
	private static final String UNKNOW = "uk";

	/**
	 * 判断是否在桌面运行
	 * @param context
	 * @return true 是桌面, false 不是桌面
	 * */
	public static boolean isHome(Context context){
		// Collects the packages of all home-screen activities and checks whether the top activity
		// of the most recent task belongs to one of them. Returns false for a null context, a
		// missing ActivityManager or an empty list on either side.
		boolean flag = false;
		if(context != null) {
			List<String> homes = getHomes(context);
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager == null) {
				return flag;
			}
			// A limit of 1 returns only the most recent task, so index 0 below is the foreground
			// task.
			List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
			if(homes != null && homes.size() > 0 && rti != null && rti.size() > 0) {

				// Only the package is compared, so any activity of a launcher package counts as
				// being on the home screen.
				flag = homes.contains(rti.get(0).topActivity.getPackageName());
				return flag;
			}
		}

		return flag;
	}

	/**
	 * 取得所有IntentFilter中的ACTION=Intent.ACTION_MAIN，同时CATEGORY=Intent.CATEGORY_HOME的Component的package
	 * @param ctx
	 * @return
	 */
	private static List<String> getHomes(Context ctx) {
		// Resolves ACTION_MAIN plus CATEGORY_HOME with MATCH_DEFAULT_ONLY, which keeps only
		// activities that also declare CATEGORY_DEFAULT. A package with several matching
		// activities is added once per activity.
		List<String> names = new ArrayList<String>();
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for(ResolveInfo ri : resolveInfo){
			names.add(ri.activityInfo.packageName);
			System.out.println(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * 获取指定资源 id
	 * @param context
	 * @param name
	 * @param type
	 * @return
	 */
	public static int getResourceId(Context context, String name, String type) {
		// Same lookup as the four-argument overload, against the calling app's own package.
		if (context == null) {
			return -1;
		}
		return getResourceId(context, name, type, context.getPackageName());
	}

	/**
	 * 获取指定包名下的资源 id
	 * @param context
	 * @param name
	 * @param type
	 * @param packageName
	 * @return
	 */
	public static int getResourceId(Context context, String name, String type, String packageName) {
		// Returns -1 for a null context, empty arguments or an unknown package.
		// Resources.getIdentifier returns 0 when the resource is absent, so callers should treat
		// both -1 and 0 as "not found".
		if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(type) || TextUtils.isEmpty(packageName)) {
			return -1;
		}
		int resId = -1;
		try {
			PackageManager pm = getPackageManager(context);
			if (pm != null) {
				// Resources are taken from PackageManager, so the identifier is resolved in the
				// named package's own resource table, not the caller's.
				Resources resource = pm.getResourcesForApplication(packageName);
				if (resource != null) {
					resId = resource.getIdentifier(name, type, packageName);
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return resId;
	}

	/**
	 * 获取当前 应用 签名
	 * @param context
	 * @return
	 */
	public static Signature[] getSignature(Context context) {
		if (context == null) {
			return null;
		}
		return getSignature(context, context.getPackageName());
	}

	/**
	 * 获取指定包名 应用 签名
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static Signature[] getSignature(Context context, String pkgName) {
		// Null when the context is null, the name is empty or the package is unknown. Otherwise it
		// is the signatures array requested with GET_SIGNATURES.
		Signature[] result = null;
		PackageInfo pkgInfo = getPackageInfo(context, pkgName, PackageManager.GET_SIGNATURES);
		if (pkgInfo != null) {
			result = pkgInfo.signatures;
		}
		return result;
	}

	/**
	 * 获取包名
	 *
	 * @param context
	 * @return
	 */
	public static String getPkgName(Context context) {
		// Never returns null or an empty string, because both cases become "uk".
		String pkgName = null;
		if (context != null) {
			pkgName = context.getPackageName();
		}
		if (TextUtils.isEmpty(pkgName)) {
			pkgName = UNKNOW;
		}
		return pkgName;
	}

	/**
	 * 获取APP中文名字
	 *
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		// A null context gives null and missing package info gives "uk". Otherwise the result is
		// the application label resolved against the current resources.
		if (context == null) {
			return null;
		}
		PackageManager pm = getPackageManager(context);
		ApplicationInfo appInfo = getApplicationInfo(context, context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		String appName = UNKNOW;
		if (pm != null && appInfo != null) {
			appName = appInfo.loadLabel(pm).toString();
		}
		return appName;
	}

	/***************************************************************************************************************************************/
	/**
	 * 获得app的versionname
	 *
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		if (context == null) {
			return null;
		}
		// A null context gives null and missing info gives "uk", whereas getVersionName below
		// gives "" for missing info.
		PackageInfo pkgInfo = getPackageInfo(context, context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		String versionName = pkgInfo == null ? UNKNOW : pkgInfo.versionName;
		return versionName;
	}

	/**
	 * 获得app的versioncode
	 *
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		if (context == null) {
			return -1;
		}
		// -1 marks either a null context or a package that could not be read.
		PackageInfo pkgInfo = getPackageInfo(context, context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
		int versionCode = pkgInfo == null ? -1 : pkgInfo.versionCode;
		return versionCode;
	}

	/**
	 * 获得制定包名APP的versioncode
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static int getVersionCode(Context context, String pkgName) {
		PackageInfo pkgInfo = getPackageInfo(context, pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		int versionCode = pkgInfo == null ? -1 : pkgInfo.versionCode;
		return versionCode;
	}

	/**
	 * 获取制定包名APP的versionname
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static String getVersionName(Context context, String pkgName) {
		PackageInfo pkgInfo = getPackageInfo(context, pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		String versionName = pkgInfo == null ? "" : pkgInfo.versionName;
		return versionName;
	}
	/***************************************************************************************************************************************/

	/**
	 * 获得指定包名的apk安装目录
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static String getApkInstallDir(Context context, String pkgName) {
		// sourceDir is the path of the package's base APK file, or "uk" if the package cannot be
		// read.
		ApplicationInfo appInfo = getApplicationInfo(context, pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		String installDir = appInfo == null ? UNKNOW : appInfo.sourceDir;
		return installDir;
	}

	/**
	 * 根据包命获取应用信息的示例
	 * 例如：com.qihoo360.mobilesafe
	 * 360安全卫士已经安装在手机上
	 * 那么可以获得其信息
	 * 如果没有安装其信息将无法获得
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean checkApkExist(Context context, String pkgName) {
		// True whenever package info resolves for the name. GET_UNINSTALLED_PACKAGES also lets
		// packages that were removed but kept their data directories resolve.
		ApplicationInfo applicationInfo = getApplicationInfo(context, pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		boolean isHave = applicationInfo != null;
		return isHave;
	}


	/**
	 * 获得指定APP 元数据 信息
	 *
	 * @param context
	 * @param metaDataKey
	 * @param defaultValue
	 * @return
	 */
	public static String getMetaData(Context context, String metaDataKey, String defaultValue) {
		if (context == null) {
			return UNKNOW;
		}
		// A null context yields "uk" here rather than defaultValue.
		String metaData = getMetaData(context, context.getPackageName(), metaDataKey, defaultValue);

		return metaData;
	}

	/**
	 * 获得制定包名 APP元数据 信息
	 *
	 * @param context
	 * @param packageName
	 * @param metaDataKey
	 * @param defaultValue
	 * @return
	 */
	public static String getMetaData(Context context, String packageName, String metaDataKey, String defaultValue) {
		// defaultValue is returned when the package, its meta-data bundle or the key is missing,
		// or when the stored value is null. Non-string values pass through String.valueOf, so an
		// integer meta-data 123 becomes "123".
		String metaData = defaultValue;
		ApplicationInfo appInfo = getApplicationInfo(context, packageName, PackageManager.GET_META_DATA);
		Bundle metaBundle = null;
		if (appInfo != null) {
			metaBundle = appInfo.metaData;
		}
		if (metaBundle != null && !TextUtils.isEmpty(metaDataKey)) {
			Object meta = metaBundle.get(metaDataKey);
			if (meta != null) {
				metaData = String.valueOf(meta);
			}
		}
		return metaData;
	}

	/**
	 * 当前运行的APP是否申请了指定权限
	 *
	 * @param context
	 * @param permissionName
	 * @return
	 */
	public static boolean hasPermission(Context context, String permissionName) {
		// The context must be non-null because its package name is read before any check.
		return hasPermission(context, context.getPackageName(), permissionName);
	}

	/**
	 * 确定指定包名的APP是否申请了指定权限
	 *
	 * @param context
	 * @param permissionName 不能为空
	 * @return
	 */
	public static boolean hasPermission(Context context, String pkgName, String permissionName) {
		// Searches requestedPermissions, the permissions declared in the manifest, so this does
		// not tell whether a runtime permission was granted. The match is exact and
		// case-sensitive.
		PackageInfo pkgInfo = getPackageInfo(context, pkgName, PackageManager.GET_PERMISSIONS);
		boolean hasPermission = false;
		if (pkgInfo != null && !TextUtils.isEmpty(permissionName)) {
			String[] permissions = pkgInfo.requestedPermissions;
			if (permissions != null && permissions.length > 0) {
				for (String perm : permissions) {
					if (permissionName.equals(perm)) {
						hasPermission = true;
						break;
					}
				}
			}
		}
		return hasPermission;
	}

	/**
	 * 启动 APP
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean startApplication(Context context, String packageName) {
		// True only once startActivity has been called with the package's launch intent. An
		// uninstalled package or one without a launcher activity gives false.
		boolean isStart = false;
		if (checkApkExist(context, packageName)) {
			PackageManager pMgr = context.getPackageManager();
			if (pMgr != null) {
				Intent intent = pMgr.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					context.startActivity(intent);
					isStart = true;
				}
			}
		}
		return isStart;
	}

	/**
	 * 停止一个应用进程，释放内存空间。因为在 android 中，一个应用程序退出，并不是真正的退出，而是后台运行，
	 * 尤其在任务管理器中杀死该应用，实际上只是关闭前端 activity，该程序还是会驻留后太运行，
	 * 造成系统资源浪费。所以要想完全退出一个应用，就需要彻底杀死程序所在进程。
	 *
	 * @param packageName 应用的包名
	 */
	public static boolean stopApplication(Context context, String packageName) {
		boolean isStopped = false;
		if (checkApkExist(context, packageName)) {
			// The caller's own package is skipped by a case-insensitive compare, so the app never
			// requests its own kill.
			if (!context.getPackageName().equalsIgnoreCase(packageName)) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				if (activityManager != null) {
					// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
					// affects only background processes. true here means the request was sent, not
					// that the process ended.
					activityManager.killBackgroundProcesses(packageName);
					isStopped = true;
				}
			}
		}
		return isStopped;
	}

	/**
	 * 查看APP信息
	 *
	 * @param context
	 * @param packageName
	 * @param flag
	 * @return
	 */
	private static ApplicationInfo getApplicationInfo(Context context, String packageName, int flag) {
		ApplicationInfo appInfo = null;
		// The flag is passed straight to getPackageInfo, and the ApplicationInfo is read from the
		// returned PackageInfo.
		PackageInfo packageInfo = getPackageInfo(context, packageName, flag);
		if (packageInfo != null) {
			appInfo = packageInfo.applicationInfo;
		}
		return appInfo;
	}

	/**
	 * 获取指定包名的包信息，获取失败返回 null
	 *
	 * @param context
	 * @param packageName
	 * @param flag
	 * @return
	 */
	private static PackageInfo getPackageInfo(Context context, String packageName, int flag) {
		PackageManager pm = null;
		PackageInfo pkgInfo = null;
		// NameNotFoundException is printed and swallowed, so every failure reaches callers as
		// null.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			try {
				pm = getPackageManager(context);
				if (pm != null) {
					pkgInfo = pm.getPackageInfo(packageName, flag);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgInfo;
	}

	/***
	 * 获取包管理者
	 *
	 * @param context
	 * @return
	 */
	private static PackageManager getPackageManager(Context context) {
		if (context == null) {
			return null;
		}
		return context.getPackageManager();
	}

	/**
	 * 获得指定 未安装的 APK文件 versionCode
	 *
	 * @param context
	 * @param apkPath 未安装的apk文件路径
	 * @return
	 */
	public static int getUnInstallApkVerCode(Context context, String apkPath) {
		// Parses an APK file at the given path without installing it. The context must be
		// non-null, and an unparseable file yields -1.
		PackageManager pm = getPackageManager(context);
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		int versionCode = -1;
		if (info != null) {
			versionCode = info.versionCode;
		}
		return versionCode;
	}

	/**
	 * 获取当前系统运行的任务信息
	 *
	 * @param context
	 * @return
	 */
	public static List<ActivityManager.RunningTaskInfo> getRuningTaskInfo(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> infos = null;
		if (am != null) {
			// Requests up to 100 tasks, most recent first. The result is null only for a null
			// context or when there is no ActivityManager.
			infos = am.getRunningTasks(100);
		}

		return infos;
	}

	/**
	 * 判断指定类名的 Activity 是否处于栈顶
	 *
	 * @param mContext
	 * @param className
	 * @return
	 */
	public static boolean isAppRunningTopActivity(Context mContext, String className) {
		if (mContext == null || TextUtils.isEmpty(className)) {
			return false;
		}
		boolean isTop = false;
		List<ActivityManager.RunningTaskInfo> infoList = getRuningTaskInfo(mContext);
		if (infoList != null && !infoList.isEmpty()) {
			// Compares the fully qualified class name of the first task's top activity with exact
			// equals, so a simple name such as "MainActivity" does not match.
			ComponentName topActivityComponentName = infoList.get(0).topActivity;
			String runTopActivityName = topActivityComponentName.getClassName();
			if (!TextUtils.isEmpty(runTopActivityName)) {
				if (runTopActivityName.equals(className)) {
					isTop = true;
				}
			}
		}

		return isTop;
	}

}
