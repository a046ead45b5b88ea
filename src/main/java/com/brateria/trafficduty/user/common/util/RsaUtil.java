/*
 * Encrypts a UTF-8 string with an RSA public key that arrives as Base64 X.509 bytes. The plaintext
 * is split into blocks of at most 117 bytes, each block is encrypted with PKCS#1 padding, and the
 * joined ciphertext is Base64-encoded on one line. Key and cipher errors surface as
 * IllegalStateException.
 */
package com.brateria.trafficduty.user.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class RsaUtil {

	/**
	 * 1024位密钥在PKCS1填充下每块最多加密的字节数
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	/**
	 * 用公钥加密数据（UTF-8）：RSA/ECB/PKCS1Padding分块加密后拼接，再做Base64（不换行）
	 *
	 * @param data 明文
	 * @param base64PublicKey Base64编码的X.509公钥
	 * @return Base64编码的密文
	 */
	public static String encryptByPublicKey(String data, String base64PublicKey) {
		try {
			byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			byte[] input = data.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Example: 250 input bytes give blocks of 117, 117 and 16 bytes. With a 1024-bit key
			// each block yields 128 bytes, so 384 bytes are joined. Empty input runs no block at
			// all.
			for (int offset = 0; offset < input.length; offset += MAX_ENCRYPT_BLOCK) {
				int length = Math.min(MAX_ENCRYPT_BLOCK, input.length - offset);
				byte[] block = cipher.doFinal(input, offset, length);
				out.write(block, 0, block.length);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// 公钥随客户端发布，加密失败说明公钥有误
			throw new IllegalStateException(e);
		}
	}
}
