/*
 * Hashing and map helpers: hex MD5 and SHA-256 digests, raw MD5 bytes, Base64 HMAC-SHA1, and a
 * request signature built from sorted parameters. The digests encode their input as UTF-8, while
 * the HMAC uses the platform default charset through getBytes(). A missing algorithm is printed
 * and turned into an empty string or null rather than thrown.
 */
package com.sdk.taptapshare.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Goal of this class is provide a layer of abstraction on top of Hash functions
public class HashUtils {
    /**
     * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable.
     */
    public static String md5(String str) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.reset();
            mDigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] digest = mDigest.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gives the same digest as md5 but as the raw 16 bytes, or null if MD5 is unavailable.
     */
    public static byte[] md516(String str) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.reset();
            mDigest.update(str.getBytes(StandardCharsets.UTF_8));
            return mDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 64 lowercase hex characters, or null rather than an empty string when the algorithm
     * is missing.
     */
    public static String sha256(String str) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.reset();
            mDigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] digest = mDigest.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first: -1 masks to 255 and gives ff,
     * and 10 gives 0a.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private final static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Entries with null values are dropped and the rest are converted with String.valueOf, so the
     * result can be smaller than the input.
     */
    public static HashMap<String,String> obj2str(HashMap<String,Object> orderInfo){
        HashMap<String,String> dataMap=new HashMap<>();
        for(HashMap.Entry<String,Object> entry:orderInfo.entrySet()){
            if(entry.getValue()!=null) {
                dataMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return dataMap;
    }

    public static HashMap<String,Object>  str2obj(HashMap<String,String> orderInfo){
        HashMap<String,Object> dataMap=new HashMap<>();
        for(HashMap.Entry<String,String> entry:orderInfo.entrySet()){
            dataMap.put(entry.getKey(), entry.getValue());
        }
        return dataMap;
    }

    public static boolean hasKey(HashMap hashMap, String key) {
        return hashMap.containsKey(key);
    }

    /**
     * Returns null for a null map, a missing key, a null value or a non-String value; a failed
     * cast is caught and printed.
     */
    public static String getHashStrValue(HashMap hashMap, String key) {
        String value = null;
        try {
            if (hashMap != null && hashMap.containsKey(key)) {
                value = (String) hashMap.get(key);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * The result is the HMAC-SHA1 of reqStr under the given key, Base64-encoded without line
     * breaks.
     */
    public static String getHashMac(String reqStr, String jpersha1secretkey){
        Mac mac;
        String messsg = null;
        try {
            mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secretKeySpec = new SecretKeySpec(jpersha1secretkey.getBytes(), "HmacSHA1");
            try {
                mac.init(secretKeySpec);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            mac.update(reqStr.getBytes());
            byte[] ret = mac.doFinal();
            messsg = Base64.encodeToString(ret, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return messsg;
    }

    /**
     * Keys are sorted in natural String order and each pair is appended as key^value with nothing
     * between pairs; then the secret key is appended and the whole string is hashed with md5.
     * Example: {b=2, a=1} with key k hashes a^1b^2k. A null value contributes the text null.
     */
    public static String getSign(Map<String,Object> param,String key){
        TreeSet<String> sortedKeys = new TreeSet<String>(param.keySet());
        String signStr = "";
        for (String paramKey : sortedKeys) {
            signStr += (paramKey + "^" + param.get(paramKey));
        }
        Log.e("tag", "the sign is " + signStr);
        return HashUtils.md5(signStr + key);
    }

}
