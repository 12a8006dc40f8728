/*
 * Typed getters and setters over the "lrmasterSDK" SharedPreferences file, for session data such
 * as tokens, their expiry values, account, user and server IDs. It also offers generic long,
 * string and boolean access, which other utilities use for things such as download progress. All
 * state is static: getInstance returns one shared instance and, on every call, rebinds the shared
 * preferences handle from the given context. getInstance must therefore run before any accessor.
 * Every write calls commit and ignores its returned success flag.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LRAppPreference {
	/**
	 * AccessToken
	 */
	private static final String ACCESS_TOKEN = "accessToken";
	/**
	 * 刷新用的AccessToken
	 */
	private static final String ACCESS_TOKEN_REFLASH = "accessTokenReflash";
	/**
	 * 账号名
	 */
	private static final String ACCOUNT = "account";
	/**
	 * 用户ID
	 */
	private static final String UID = "uid";
	/**
	 * 服务器ID
	 */
	private static final String SERVERID = "serverId";
	/**
	 * Token过期时间
	 */
	private static final String TOKEN_EXPIRES_IN = "tokenExpiresIn";
	/**
	 * 登录时的系统时间
	 */
	private static final String LOGIN_SYSTEM_TIME = "loginSystemTime";
	/**
	 * Token过期时间
	 */
	private static final String TOKEN_EXPIRES = "tokenExpires";
	/**
	 * refresh Token过期时间
	 */
	private static final String TOKEN_REFLASH_EXPIRES = "reflashTokenExpires";
	/**
	 * reflash Token过期时间
	 */
	private static final String TOKEN_REFLASH_EXPIRES_IN = "reflashTokenExpiresIn";
	
	private static final String PLATFORM_ID = "platformId";
	
	private static final String NEED_ACTIVATION = "lrneedActivation";
	
	private static final String CRASH_INFO="crashHandler";

	private static final String USERNAME = "userName";
	
	private static final String LOGIN_OTHER_DEVICE = "loginOtherDevice";
	
	private static final String PERFERENCE_NAME = "lrmasterSDK";
	/**
	 * The single instance; it holds no fields of its own.
	 */
	private static LRAppPreference appConfigPreference = null;
	/**
	 * Rebound by each getInstance call and used by every accessor.
	 */
	private static SharedPreferences preferences;

	/**
	 * Lock object used while creating the instance.
	 */
	private static Object[] objects = {};

	public static LRAppPreference getInstance(Context ctx) {
		if (appConfigPreference == null) {
			synchronized (objects) {
				appConfigPreference = new LRAppPreference();
			}
		}
		// Runs on every call, not only the first, so the handle follows the latest context passed
		// in.
		preferences = ctx.getSharedPreferences(PERFERENCE_NAME,
				Context.MODE_PRIVATE);
		return appConfigPreference;
	}
	
	/**
	 * Primitive overload; the boxed one below takes a Long.
	 */
	public void putLong(String key, long values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, values);
		// commit writes synchronously on the calling thread; the download monitor reaches this
		// once a second.
		editor.commit();
	}
	
	public long getLong(String key, long values) {
		return preferences.getLong(key, values);
	}
	
	/**
	 * The Long is unboxed when passed to editor.putLong, so a null value throws
	 * NullPointerException.
	 */
	public void putLong(String key, Long values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, values);
		editor.commit();
	}
	
	public void putString(String key, String values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, values);
		editor.commit();
	}
	
	public String getString(String key, String values) {
		return preferences.getString(key, values);
	}
	
	public boolean getBoolean(String key, boolean values) {
		return preferences.getBoolean(key, values);
	}
	
	public void putBoolean(String key, boolean values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, values);
		editor.commit();
	}
	
	/**
	 * Each named setter and getter below is a thin call to the generic methods above with its own
	 * key constant.
	 */
	public void setAccessToken(String accessToken) {
		this.putString(ACCESS_TOKEN, accessToken);
	}

	public String getAccessToken() {
		return this.getString(ACCESS_TOKEN, "");
	}

	public void setReflashAccessToken(String accessToken) {
		this.putString(ACCESS_TOKEN_REFLASH, accessToken);
	}

	public String getReflashAccessToken() {
		return this.getString(ACCESS_TOKEN_REFLASH, "");
	}

	public void setAccount(String account) {
		this.putString(ACCOUNT, account);
	}

	public String getAccount() {
		// Account, UID and server ID default to "-" when unset. Tokens, platform ID, user name and
		// crash info default to an empty string.
		return this.getString(ACCOUNT, "-");
	}

	public void setUID(String uid) {
		this.putString(UID, uid);
	}
	
	public String getServerId() {
		return this.getString(SERVERID, "-");
	}

	public void setServerId(String serverId) {
		this.putString(SERVERID, serverId);
	}

	public String getUID() {
		return this.getString(UID, "-");
	}

	public void setTokenExpires(long expires) {
		this.putLong(TOKEN_EXPIRES, expires);
	}

	public long getTokenExpires() {
		// Expiry and login-time values default to 0 when never stored.
		return this.getLong(TOKEN_EXPIRES, 0L);
	}

	public void setTokenExpiresIn(long expiresIn) {
		this.putLong(TOKEN_EXPIRES_IN, expiresIn);
	}

	public long getTokenExpiresIn() {
		return this.getLong(TOKEN_EXPIRES_IN, 0L);
	}

	public void setLoginSystemTime(long expiresIn) {
		this.putLong(LOGIN_SYSTEM_TIME, expiresIn);
	}

	public long getLoginSystemTime() {
		return this.getLong(LOGIN_SYSTEM_TIME, 0L);
	}

	public void setReflashTokenExpires(long expires) {
		this.putLong(TOKEN_REFLASH_EXPIRES, expires);
	}

	public long getReflashTokenExpires() {
		return this.getLong(TOKEN_REFLASH_EXPIRES, 0L);
	}

	public void setReflashTokenExpiresIn(long expiresIn) {
		this.putLong(TOKEN_REFLASH_EXPIRES_IN, expiresIn);
	}

	public long getReflashTokenExpiresIn() {
		return this.getLong(TOKEN_REFLASH_EXPIRES_IN, 0L);
	}

	public void setPlatformId(String platformId) {
	    this.putString(PLATFORM_ID, platformId);
	}

	public String getPlatformId() {
	    return this.getString(PLATFORM_ID, "");
	}
	
	public boolean isNeedActivation(){
		// Defaults to true, so activation counts as needed until setNeedActivation(false) is
		// stored.
		return this.getBoolean(NEED_ACTIVATION, true);
	}
	
	public void setNeedActivation(boolean isNeed){
		this.putBoolean(NEED_ACTIVATION, isNeed);
	}
	
	public void setCrashInfo( String crashInfo ) {
		this.putString( CRASH_INFO, crashInfo );
	}
	
	public String getCrashInfo(){
		// Holds one crash text; each setCrashInfo replaces the previous one.
		return this.getString(CRASH_INFO, "");
	}

	/**
	 * 保存用户名
	 * @param userName 用户名
	 */
	public void setUserName(String userName) {
		this.putString(USERNAME,userName);
	}

	public String getUserName() {
		return this.getString(USERNAME, "");
	}
	
	/**
	 * 判断用户是否在其他设备登录
	 */
	public boolean isLoginOtherDevice(){
		// Defaults to false when never set.
		return this.getBoolean(LOGIN_OTHER_DEVICE, false);
	}
	
	/**
	 * 设置是否在其他设备登录
	 */
	public void setLoginOtherDevice(boolean loginOtherDevice){
		this.putBoolean(LOGIN_OTHER_DEVICE, loginOtherDevice);
	}

}
