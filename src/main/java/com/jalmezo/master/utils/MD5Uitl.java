/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters; main prints the digest of a sample string.
 */
package com.jalmezo.master.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要工具
 */
public class MD5Uitl {

    /**
     * MD5 摘要示例
     */
    public static void main(String[] args) throws Exception{
        String key = "YOUR_APP_KEY#YOUR_APP_SECRET";
        String digest = MD5Encode(key);
        System.out.println("MD5结果:" + digest);
        System.out.println("原文:" + key);
    }

    public static String MD5Encode(String inStr) throws Exception{
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // Returns "" only when the platform offers no MD5 digest.
            return "";
        }

        byte[] digest = md5.digest(inStr.getBytes("UTF-8"));
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masks to 0..255 and pads values below 16, so each byte yields two characters: byte
            // -1 gives "ff", byte 10 gives "0a".
            int value = digest[i] & 255;
            if (value < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(value));
        }
        return hexString.toString();
    }
}
