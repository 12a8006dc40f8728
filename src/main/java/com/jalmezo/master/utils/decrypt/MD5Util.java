/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, zero-padding any
 * byte value below 16. If MD5 is unavailable, it prints the error and returns an empty string.
 * main prints the hash of an empty input.
 */
package com.jalmezo.master.utils.decrypt;

import java.security.MessageDigest;

public class MD5Util {
	public static String MD5Encode(String inStr) throws Exception {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		byte[] byteArray = inStr.getBytes("UTF-8");
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	public static void main(String[] args) throws Exception {
		String str = "";
		String enString = MD5Util.MD5Encode(str);
		System.out.println("MD5结果:" + enString);
		System.out.println("原文:" + str);
	}

}
