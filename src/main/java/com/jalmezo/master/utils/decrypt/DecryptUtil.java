/*
 * Turns strings into a reversible encoded form and computes request signatures. encrypt zips the
 * text with StringToByte and passes the bytes to ByteUtil.ByteToString. decrypt runs
 * ByteUtil.StringToByte and then unzips with ByteToString, so both directions depend on the same
 * ByteUtil pair. signature joins JSON parameters and a key in a fixed order and returns the MD5 of
 * that text as lowercase hex via byte2hex. All members are static and share no state.
 */
package com.jalmezo.master.utils.decrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class DecryptUtil {
	private static final String ALGORITHM = "MD5";

	// 加密字符串
	public static final String encrypt(String data) {
		return ByteUtil.ByteToString(StringToByte(data));
	}

	// 解密字符串
	public static final String decrypt(String data) {
		return ByteToString(ByteUtil.StringToByte(data));
	}

	// 压缩
	final static byte[] StringToByte(String data) {
		if (data == null) {
			return null;
		}
		byte[] zpbuf = null;
		ZipOutputStream zipOut = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			zipOut = new ZipOutputStream(baos);
			ZipEntry zpt = new ZipEntry("0");
			zipOut.putNextEntry(zpt);
			zipOut.write(data.getBytes());
			zipOut.closeEntry();
			// The bytes are taken before close, so they hold the finished entry but not the
			// archive's closing directory. ByteToString reads entries in sequence and does not
			// need that directory.
			zpbuf = baos.toByteArray();
		} catch (IOException ex) {
		} finally {
			try {
				if (zipOut != null) {
					zipOut.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return zpbuf;
	}

	// 解压缩
	final static String ByteToString(byte[] data) {
		if (data == null) {
			return null;
		}
		String output = null;
		ZipInputStream zis = null;
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bais = new ByteArrayInputStream(data);
			zis = new ZipInputStream(bais);
			zis.getNextEntry();
			byte[] buf = new byte[1024];
			int num = -1;
			while ((num = zis.read(buf)) != -1) {
				baos.write(buf, 0, num);
			}
			output = baos.toString();
		} catch (IOException ex) {

		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
				if (bais != null) {
					bais.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e2) {
			}
		}
		return output;
	}

	public static String byte2hex(byte[] b) { // 二进制转字符串
		StringBuilder sb = new StringBuilder("");
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF makes the byte unsigned, and a single digit gets a leading zero,
			// so -1 gives "ff" and 10 gives "0a". The result has two lowercase hex characters per
			// byte.
			String stmp = (Integer.toHexString(b[n] & 0xFF));
			if (stmp.length() < 2) {
				sb.append(0);
			}
			sb.append(stmp);
		}
		return sb.toString();
	}

	/**
	 * 计算签名
	 */
	public static String signature(JSONObject params, String key)
			throws Exception {
		// Fields are joined with no separator, so their order is part of the signature. Each
		// absent key adds "-" and an absent timestamp adds 0. For example, empty params with key
		// "k" hash thirteen dashes, then "0", then "@k-analytics-game-hbase".
		StringBuilder sb = new StringBuilder("");
		sb.append(params.opt("appkey") != null ? params.getString("appkey")
				: "-");
		sb.append(params.opt("appver") != null ? params.getString("appver")
				: "-");
		sb.append(params.opt("channel") != null ? params.getString("channel")
				: "-");
		sb.append(params.opt("os") != null ? params.getString("os")
				.toLowerCase() : "-");
		sb.append(params.opt("osver") != null ? params.getString("osver") : "-");
		sb.append(params.opt("idfa") != null ? params.getString("idfa") : "-");
		sb.append(params.opt("device") != null ? params.getString("device")
				: "-");
		sb.append(params.opt("serial") != null ? params.getString("serial")
				: "-");
		sb.append(params.opt("server") != null ? params.getString("server")
				: "-");
		sb.append(params.opt("account") != null ? params.getString("account")
				: "-");
		sb.append(params.opt("uid") != null ? params.getString("uid") : "-");
		sb.append(params.opt("method") != null ? params.getString("method")
				: "-");
		sb.append(params.opt("sdkver") != null ? params.getString("sdkver")
				: "-");
		sb.append(params.opt("timestamp") != null ? Long.valueOf(params
				.getLong("timestamp")) : 0L);
		sb.append(String.format("@%s-analytics-game-hbase", new Object[] { key }));
		byte[] strTemp = sb.toString().getBytes();
		MessageDigest mdTemp = MessageDigest
				.getInstance(ALGORITHM);
		mdTemp.update(strTemp);
		return byte2hex(mdTemp.digest());
	}

	/**
	 * Sends a sample string through encrypt and then decrypt, and prints the encoded and decoded
	 * results.
	 */
	public static void main(String[] args) throws Exception {
		String enString = DecryptUtil.encrypt("fYyGeBSDxAAhws26");
		System.out.println("加密结果:" + enString);
		System.out.println("加密原文:" + "fYyGeBSDxAAhws26");
		String deString = DecryptUtil.decrypt(enString);
		System.out.println("解密结果:" + deString);
	}
}
