/*
 * Computes MD5 digests of a UTF-8 string or of a file's contents. Each call creates a fresh
 * MessageDigest and renders the 16-byte result as 32 lowercase hex characters.
 */
package com.brateria.android.toolkit.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具，结果为小写十六进制字符串
 */
public class FileMd5Util {

	/**
	 * 计算字符串（UTF-8编码）的MD5
	 */
	public static String getMd5(String text) {
		MessageDigest digest = newDigest();
		return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 计算文件内容的MD5
	 */
	public static String getMd5(File file) throws IOException {
		MessageDigest digest = newDigest();
		InputStream in = new FileInputStream(file);
		try {
			// The file is read in 8 KB chunks, so it is never held in memory all at once.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
		} finally {
			// The finally block closes the stream even when a read throws.
			in.close();
		}
		return toHex(digest.digest());
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// 每个Java平台都必须提供MD5
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		// Two characters per byte.
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask removes sign extension: byte 0xA3 (-93) shifted right by 4 gives 0xFA,
			// masked gives 0xA, then the low nibble is 3, which yields "a3".
			sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
			sb.append(Character.forDigit(b & 0x0f, 16));
		}
		return sb.toString();
	}
}
