/*
 * Turns strings into Base64 ciphertext and back, using DES or AES in ECB mode with PKCS5 padding.
 * Each public pair fixes an algorithm and its key, then goes through encrypt or decrypt, which
 * both call crypt. Text is UTF-8 on both sides. A value must be decrypted with the same pair that
 * encrypted it.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the saved login: DES for encryptEfunDES, AES for encryptEfunData, each with its own
 * fixed key; the result is Base64 text.
 */
public class EfunCipher {

	private static final byte[] DES_KEY = "eF7uN2dS".getBytes(StandardCharsets.UTF_8);
	private static final byte[] DATA_KEY = "eFuN6dAtA9kEy4s1".getBytes(StandardCharsets.UTF_8);

	public static String encryptEfunDES(String data) {
		return encrypt("DES", DES_KEY, data);
	}

	public static String decryptEfunDES(String data) {
		return decrypt("DES", DES_KEY, data);
	}

	public static String encryptEfunData(String data) {
		return encrypt("AES", DATA_KEY, data);
	}

	public static String decryptEfunData(String data) {
		return decrypt("AES", DATA_KEY, data);
	}

	private static String encrypt(String algorithm, byte[] key, String data) {
		// PKCS5 pads to whole blocks, so a 5-byte input becomes 8 bytes under DES and 16 bytes
		// under AES, giving 12 or 24 Base64 characters.
		byte[] bytes = crypt(algorithm, key, Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP keeps the output on one line, so it can be stored as a single preference value.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static String decrypt(String algorithm, byte[] key, String data) {
		// A Base64 string that cannot be decoded throws IllegalArgumentException here, before any
		// decryption.
		byte[] bytes = crypt(algorithm, key, Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Builds a new Cipher on each call, so no cipher state is shared between calls or threads.
	 */
	private static byte[] crypt(String algorithm, byte[] key, int mode, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, algorithm));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			// Any crypto failure, including bad padding from the wrong key or corrupted text,
			// becomes an unchecked IllegalStateException. Callers see no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
