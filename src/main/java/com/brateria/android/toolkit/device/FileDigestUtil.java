/*
 * Computes MD5 digests of files through FileMd5Util, either of this app's own package file or of a
 * given path, returning null when hashing throws.
 */
package com.brateria.android.toolkit.device;

import android.content.Context;

import com.brateria.android.toolkit.digest.FileMd5Util;

import java.io.File;

public class FileDigestUtil {
	/**
	 * 获取应用程序的摘要
	 */
	public static String getApkDigest(Context context) {
		String res = null;
		String sourceDir = context.getApplicationContext().getPackageResourcePath();
		File apkfile = new File(sourceDir);
		try {
			res = FileMd5Util.getMd5(apkfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 获取指定文件的摘要
	 */
	public static String getFileDigest(String path) {

		String res = null;

		// A null path throws from the File constructor, outside the try block.
		File file = new File(path);
		try {
			res = FileMd5Util.getMd5(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
