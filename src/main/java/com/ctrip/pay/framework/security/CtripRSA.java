package com.ctrip.pay.framework.security;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption under the pay server's public key.
 */
public class CtripRSA {

	/**
	 * x509Key is the public key in X.509 (SubjectPublicKeyInfo) encoding.
	 */
	public static byte[] encryptByPublicKey(byte[] data, byte[] x509Key) throws Exception {
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509Key));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
