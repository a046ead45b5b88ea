/*
 * Writes every level under the single tag "Logger". The static enabled flag defaults to false, so
 * nothing is printed until a caller sets it.
 */
package com.brateria.android.toolkit.device;

import android.util.Log;

/**
 * 日志输出，enabled为false时不输出任何日志
 */
public class Logger {

	/**
	 * 日志开关
	 */
	public static boolean enabled;

	private static final String TAG = "Logger";

	public static void verbose(String msg) {
		if (enabled) {
			Log.v(TAG, msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			Log.w(TAG, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * 普通日志，按debug级别输出
	 */
	public static void log(String msg) {
		// Identical to debug.
		if (enabled) {
			Log.d(TAG, msg);
		}
	}
}
