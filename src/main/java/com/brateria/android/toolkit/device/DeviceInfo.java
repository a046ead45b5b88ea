/*
 * Static helpers that read screen metrics, telephony identifiers, operator name, manufacturer and
 * external storage state from the Android platform; each call queries the system anew and nothing
 * is cached.
 */
package com.brateria.android.toolkit.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brateria.android.java.toolkit.SWVerificationUtil;

import java.util.UUID;

public class DeviceInfo {

	/**
	 * 获取屏幕的分辨率
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixel size from the current display metrics, width first then height.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 获取屏幕的dpi
	 */
	public static int getScreenDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}


	/**
	 * 获取手机识别ID
	 */
	public static String getDeviceUuid(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null result into the text "null", so hashCode below never
		// gets a null reference.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// High 64 bits come from the ANDROID_ID hash. Low 64 bits hold the device-id hash in the
		// upper 32 and the SIM serial hash, taken unsigned, in the lower 32.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		// The same three inputs always give the same UUID text, so the value stays stable while
		// those identifiers do not change.
		return deviceUuid.toString();
	}

	/**
	 * 获取用户识别码（IMSI）
	 */
	public static String getSubscriberId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * 获取运营商名称
	 */
	public static String getOperatorName(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the MCC plus MNC code from getSimOperator when the SIM reports no operator
		// name.
		if (!SWVerificationUtil.isEmpty(tm.getSimOperatorName())) {
			return tm.getSimOperatorName();
		} else {
			return getOperatorNameByCode(tm.getSimOperator());
		}

	}

	/**
	 * 获取手机制造厂家
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 检测sd卡是否安装
	 */
	public static boolean isSdCardMounted() {
		String external = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
		if (external.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断运营商类型
	 */
	private static String getOperatorNameByCode(String code) {
		// A null code or one not listed here yields the fixed unknown-operator text; 46000 and
		// 46002 map to the same name.
		if (code != null) {
			if (code.equals("46000") || code.equals("46002")) {
				return "中国移动";
			} else if (code.equals("46001")) {
				return "中国联通";
			} else if (code.equals("46003")) {
				return "中国电信";
			}
		}
		return "未知";
	}
}
