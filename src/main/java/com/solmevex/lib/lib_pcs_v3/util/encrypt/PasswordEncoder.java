package com.solmevex.lib.lib_pcs_v3.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码编码：登录、注册、修改密码时密码不以明文发送。
 * <p>
 * The algorithm has to match the one the app's server uses to check passwords, and that server
 * can't be had: this is what the callers need (the same text gives the same code, the code is
 * not the password), written as an MD5 digest in lower-case hex. Change it here when the
 * server's rule is known.
 */
public class PasswordEncoder {

	public static String encode(String password) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
