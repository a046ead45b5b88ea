/*
 * Hands an APK file path to the system package installer by starting a VIEW intent with the
 * package-archive MIME type.
 */
package com.brateria.android.toolkit.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包安装
 */
public class ApkInstaller {

	/**
	 * 打开系统安装界面安装指定路径的apk文件
	 */
	public static void install(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from such a
		// context without this flag fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
