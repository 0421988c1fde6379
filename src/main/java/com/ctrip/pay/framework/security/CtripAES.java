package com.ctrip.pay.framework.security;

import com.ctrip.pay.framework.util.LogUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-character seed as the key. ECB mode, so no IV has to travel with the data.
 */
public class CtripAES {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String SEED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * A new random 16-character key for one request and its response.
	 */
	public static String generateAesSeed() {
		SecureRandom random = new SecureRandom();
		StringBuilder seed = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			seed.append(SEED_CHARS.charAt(random.nextInt(SEED_CHARS.length())));
		}
		return seed.toString();
	}

	public static byte[] encrypt(byte[] content, String seed) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, content, seed);
	}

	/**
	 * Returns null when the bytes can't be decrypted with this seed.
	 */
	public static byte[] decrypt(byte[] content, String seed) {
		try {
			return doFinal(Cipher.DECRYPT_MODE, content, seed);
		} catch (Exception e) {
			LogUtil.logError("CtripAES decrypt failed", e);
			return null;
		}
	}

	private static byte[] doFinal(int mode, byte[] content, String seed) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(seed.getBytes("utf-8"), "AES"));
		return cipher.doFinal(content);
	}
}
