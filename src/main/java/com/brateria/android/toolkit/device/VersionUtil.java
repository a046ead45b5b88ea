/*
 * Reads this app's versionName from PackageManager and returns an empty string when the package
 * lookup fails.
 */
package com.brateria.android.toolkit.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 客户端版本信息
 */
public class VersionUtil {

	/**
	 * 获取客户端的版本名称（versionName）
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
