/*
 * Static checks for strings: isEmpty accepts null, while validateIsMobile matches the whole string
 * against one precompiled pattern, and Pattern.matcher throws NullPointerException on null.
 */
package com.brateria.android.java.toolkit;

import java.util.regex.Pattern;

/**
 * 常用的数据校验方法
 */
public class SWVerificationUtil {

	/**
	 * 大陆手机号：1开头，第二位为3-9，共11位数字
	 */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 判断字符串是否为空（null或长度为0）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 校验是否为11位的大陆手机号码
	 */
	public static boolean validateIsMobile(String mobile) {
		return MOBILE_PATTERN.matcher(mobile).matches();
	}
}
