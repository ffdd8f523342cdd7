/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using the fixed key and 8-byte IV
 * held here, and returns the ciphertext as Base64 text. Any failure is printed and gives null.
 */
package com.aldara.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class DesEncryt {
	private String keyStr = "XXXXXXXX";

	// 加密
	public String encrypt(String srcStr) {
		try {
			// The key bytes come from the platform default charset; DES needs exactly 8 of them.
			byte[] key = keyStr.getBytes();
			byte[] iv = { 0x12, 0x34, 0x56, 0x78, 0x12, 0x34, 0x56, 0x78 }; // 8个字节的IV
			IvParameterSpec param = new IvParameterSpec(iv);
			SecretKeySpec s = new SecretKeySpec(key, "DES"); // 建立密钥
			Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 初始化加密器
			try {
				decryptCipher.init(Cipher.ENCRYPT_MODE, s, param); // 加密求解
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 加密
			byte[] clearText = srcStr.getBytes();
			byte[] cipherText = decryptCipher.doFinal(clearText);
			String str = new String(Base64.encodeBase64(cipherText));
			System.out.println("加密码后的byte:" + str);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

}
