/*
 * Derives a stable per-app user id from a device id and keeps both in JSON files on external
 * storage, with SharedPreferences as a second store for the device id. getUid first looks for a
 * cached uid in a per-app-id file under qdsdk/user. On a miss it calls getDeviceID, which tries
 * the shared qdsdk/data file, then preferences, then telephony and settings identifiers, and
 * finally a random UUID, saving whatever it settles on to both stores. That device id is
 * MD5-hashed, a weighted check byte is appended, and the 17 bytes become URL-safe Base64 with a
 * prefix, which is written back to the per-app-id file under the package name. Failures are logged
 * and turned into empty strings or null instead of being thrown.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmezo.master.entity.user.LRNativeUser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIDUtils {

	/**
	 * Lower-case hex digits indexed by nibble value, so 0x3C becomes '3' then 'c'.
	 */
	private static final char[] hexArray = "0123456789abcdef".toCharArray();

	/**
	 * Prefix put in front of every generated uid; getUid returns "" when it is empty.
	 */
	private static final String uidsign = "a";
	/**
	 * One weight per MD5 digest byte; the loop in getUid reads digest[i] with the same counter, so
	 * this list can hold at most 16 entries.
	 */
	private static final String keysStr = "10,6,10,3,5,8,6,4,6,7,7,8,4,5,9,4";

	/**
	 * Field name of the device id inside a data-file record, also passed to savaSdCardData as its
	 * fileName argument.
	 */
	private static final String DEVICE_ID = "device_id";
	/**
	 * Hashed with md5 to name the shared data file under qdsdk/data.
	 */
	private static final String DEVICE_INFO = "deviceInfo";
	/**
	 * UID and PACKGENAME are the field names of each entry in the per-app-id user file;
	 * getCacheUid spells the same names out as literals.
	 */
	private static final String UID = "uid";
	private static final String PACKGENAME = "packgeName";
	/**
	 * Record key used in the data file when isMIUI is false, so every app on such a device reads
	 * and writes the same record.
	 */
	private static final String DEFAULT = "default";
	private static final String FILENAME_DATA = "/data";
	private static final String FILENAME_USER = "/user";
	private static final String FILENAME_BASE = "qdsdk";


	/**
	 * Returns the cached uid when one exists; otherwise builds one from getDeviceID and caches it.
	 * A full result is 24 characters: the one-character prefix plus 23 Base64 characters for 17
	 * bytes with the single '=' padding removed.
	 */
	public static String getUid(Context context) {

		String deviceUUID = "";
		String cacheUid = "";
		String uid = "";
		ByteArrayOutputStream outputStream = null;

		// A cache hit skips the device id entirely, so an existing uid is returned even if the
		// device id would now come out differently.
		cacheUid = getCacheUid(context);

		if (!TextUtils.isEmpty(cacheUid)){
			Log.e("tag", "return uid form cache = " + cacheUid);
			return cacheUid;
		}

		deviceUUID = getDeviceID(context);
		Log.e("tag", "get uuid is "+deviceUUID);

		if(!TextUtils.isEmpty(deviceUUID)) {

			// md5Bytes gives the raw 16-byte digest, and the loop and the write below both rely on
			// that length.
			byte[] digest = md5Bytes(deviceUUID);
			if (!TextUtils.isEmpty(keysStr)) {
				String[] keys = keysStr.split(",");
				// Sized for the 16 digest bytes plus one check byte.
				outputStream = new ByteArrayOutputStream(17);
				int i;
				int key = 0;
				// weighted sum of the digest bytes, appended as a check byte
				int checksum = 0;
				for (i=0;i<keys.length;i++){
					try
					{
						key = Integer.parseInt(keys[i]);
					}catch (Exception e){
						Log.e("UUID", "keys to int error " + i + "  " + e.getMessage());
						e.printStackTrace();
						// A non-numeric weight aborts with "" and nothing is cached.
						return "";
					}

					// Masking reads each byte as 0..255; for example a first byte of 0xF0 (240)
					// with weight 10 adds 2400. With these weights, which sum to 102, the total is
					// at most 26010, well inside int range.
					checksum += key * (digest[i] & 0xFF);

				}

				outputStream.write(digest,0,16);
				// checksum % 255 falls in 0..254, so it fits the one byte that write(int) keeps;
				// 2400 % 255 gives 105.
				outputStream.write(checksum % 255);

				// Swapping '+' and '/' and dropping '=' gives a URL-safe string; 17 bytes encode
				// to 24 characters with one '=', which leaves 23.
				uid = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP).replace("+", "-").replace("/", "_").replace("=","");

				if(!TextUtils.isEmpty(uidsign)){

					Log.e("UUID", "get uidsign is " + uidsign);
					Log.e("UUID", "get str3 is " + uid);
					uid = uidsign + uid;
					Log.e("UUID", "get app uid " + uid);

					// Caching happens only after the prefix is added, so every value getCacheUid
					// returns already carries it.
					saveUidToCache(uid, context);
				}else{
					return "";
				}

			}else{
				return "";
			}

		}else{
			return "";
		}

		return uid;
	}

	/**
	 * Rewrites the qdsdk/user file named by the app id, a JSON array of {packgeName, uid} entries.
	 * Entries of other packages are copied unchanged and the entry matching this package gets the
	 * new uid. A missing, empty or non-JSON file is replaced by a one-entry array.
	 */
	private static void saveUidToCache(String uid, Context context){

		if(TextUtils.isEmpty(uid)){
			Log.e("UUID", "save uid to native error, uid is null");
			return;
		}

		try{
			Log.e("UUID", "will save uid to native " );
			if (context != null){
				String userDir = getSDCardPath("qdsdk/user");
				if (!TextUtils.isEmpty(userDir)) {

					String key = ConfigUtil.getAppgameAppId(context);
					String packgeName =  context.getApplicationContext().getPackageName();

					Log.e("UUID", "will save uid to native and key " + key + "  " + packgeName);

					List<LRNativeUser> dataArray = new ArrayList<LRNativeUser>();
					String nativeUid ="";
					// getJsonFromFile returns "" for a missing or unparseable file, which sends
					// control to the fresh single-entry branch.
					String jsonStr = getJsonFromFile(userDir, key);
					if (TextUtils.isEmpty(jsonStr)) {
						Log.e("UUID", "the appId get native data is null");
						LRNativeUser user = new LRNativeUser();
						user.setPackgeName(packgeName);
						nativeUid = uid;
						user.setUid(nativeUid);
						dataArray.add(user);
					}else{
						JSONArray jsonArray = new JSONArray(jsonStr);
						Log.e("UUID", "the appId get native data size is " + jsonArray.length());
						for(int i = 0; i<jsonArray.length(); i++){
							JSONObject obj = jsonArray.getJSONObject(i);
							// getString throws when an entry lacks either field, and the catch
							// below then skips the whole save.
							String entryPackage = obj.getString(PACKGENAME);
							String entryUid = obj.getString(UID);
							if (context.getApplicationContext().getPackageName().equals(entryPackage)){
								Log.e("UUID", "has same packgeName");
								entryUid = uid;
							}
							LRNativeUser user = new LRNativeUser();
							user.setPackgeName(entryPackage);
							user.setUid(entryUid);
							dataArray.add(user);
						}
					}

					// The app id is the file name, so with an empty app id nothing is written.
					if(!TextUtils.isEmpty(key)){
						Log.e("UUID", "has same packgeName");
						saveJsonToFile(userDir, key, toJson(dataArray));
					}

				}
			}
		}catch (Exception e){

			Log.e("UUID", "save init cache data error " + e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * 将获取的json数据存入文件
	 * @param filepath 文件目录
	 * @param filename 文件名
	 * @param jsonStr json数据
	 * @return true 保存成功	false 保存失败
	 */
	public static boolean saveJsonToFile(String filepath, String filename, String jsonStr){
		boolean flag=false;
		FileWriter fw=null;

		try {
			File dir = new File(filepath);
			// A failed mkdirs is not checked here; it surfaces as a FileWriter exception, and the
			// method then returns false.
			if(!dir.exists()){
				dir.mkdirs();
			}

			// FileWriter without an append flag replaces the whole file content.
			fw=new FileWriter(filepath+"/"+filename);
			fw.flush();
			fw.write(jsonStr);
			fw.close();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}



	/**
	 * Below API 19 this returns null instead of JSON.
	 */
	private static String toJson(Object obj){

		if (Build.VERSION.SDK_INT >= 19){
			return new Gson().toJson(obj);
		}
		return null;
	}

	/**
	 * Hashes the UTF-8 bytes of msg into the raw 16-byte digest, or returns null if MD5 is
	 * unavailable.
	 */
	private static byte[] md5Bytes(String msg)
	{
		try
		{
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(msg.getBytes(StandardCharsets.UTF_8));
			return messageDigest.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the same per-app-id file that saveUidToCache writes and returns the first non-empty
	 * uid whose packgeName equals this package. Every miss or error gives null, not "", and getUid
	 * treats both as empty.
	 */
	private static String getCacheUid(Context context){

		try {

			Log.e("tag", "get cache uid ");

			if (context != null) {

				String userDir = getSDCardPath("qdsdk/user");
				if (!TextUtils.isEmpty(userDir)) {

					String key = ConfigUtil.getAppgameAppId(context);
					// Without an app id there is no file name to look up.
					if(TextUtils.isEmpty(key)){
						Log.e("tag", "get uid cache error, appId is null");
						return null;
					}

					String jsonStr = getJsonFromFile(userDir, key);
					if (TextUtils.isEmpty(jsonStr)) {
						return null;
					} else {
						JSONArray jsonArray = new JSONArray(jsonStr);
						String nativeUid = "";
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String entryPackage = obj.getString("packgeName");
							if (context.getApplicationContext().getPackageName().equals(entryPackage)) {
								nativeUid = obj.getString("uid");
								if (!TextUtils.isEmpty(nativeUid)) {
									return nativeUid;
								}
							}
						}
					}
				}

			}

		} catch (Exception e) {
			Log.e("tag", "get cache uid error " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only builds the path under the external storage root; it neither checks nor creates it.
	 */
	private static String getSDCardPath(String filePath){
		Log.d("FileUtils", "getExternalStorageDirectory 来了");
		return Environment.getExternalStorageDirectory() + "/" + filePath;
	}

	/**
	 * 根据文件名读取json文件
	 * @param filepath 文件路径
	 * @param filename 文件名
	 * @return json字符串
	 */
	private static String getJsonFromFile(String filepath, String filename){
		// Joins the file's lines without separators and returns the text only if it parses as a
		// JSON object or array. A missing file, invalid content or a read error all give "".
		try {
			StringBuffer json = new StringBuffer();
			File jsonFile = new File(filepath,filename);
			if (!jsonFile.exists()) {
				return "";
			}
			BufferedReader br = new BufferedReader(new FileReader(jsonFile));

			String line = null;
			while((line=br.readLine())!=null){
				json.append(line);
			}
			br.close();

			if(isJsonObject(json.toString()) ||isJsonArray(json.toString())){
				return json.toString();
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 当前字符串是否是json对象
	 * @param content
	 * @return
	 */
	private static boolean isJsonObject(String content) {
		if(TextUtils.isEmpty(content)){
			return false;
		}

		try {
			new JSONObject(content);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 当前字符串是否是json数组对象
	 * @param content
	 * @return
	 */
	private static boolean isJsonArray(String content) {
		if(TextUtils.isEmpty(content)){
			return false;
		}

		if(TextUtils.isEmpty(content)){
			return false;
		}
		try {
			new JSONArray(content);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getDeviceID(Context mContext) {
		String strDeviceId = "";
		String savedDeviceId = "";
		try {
			// The external file is tried first, then preferences; the first non-empty value is
			// returned as is.
			savedDeviceId = getSdCardDeviceID(mContext);
			if(TextUtils.isEmpty(savedDeviceId)){
				savedDeviceId = (String) SharedPreferenceUtil.getPreference(mContext, getSPDeviceIdKey(), "");
				Log.e("UUID", "get  from SharePreUtils DeviceID : " + savedDeviceId);
			}

			if (TextUtils.isEmpty(savedDeviceId)){

				String tmDevice = "", tmSerial = "";
				String androidId = "";
				Object uuid;
				String uniqueId = "";
				try {
					TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

					if(tm != null){
						Log.e("UUID", "tm 不为空");
						try {
							// Concatenating with "" turns a null return into the text "null", so
							// these fields are never null; a thrown exception leaves them as "".
							tmDevice = "" + (tm.getDeviceId());
						} catch (Exception e) {
						}
						try {
							tmSerial = "" + (tm.getSimSerialNumber());
						} catch (Exception e) {
						}
						androidId = "" + Settings.Secure.getString(mContext.getContentResolver(),
								"android_id");

						String packageName = mContext.getPackageName();
						// The high 64 bits come from the android id's hash code and the low 64
						// bits combine the device id's hash code, shifted up by 32 bits, with the
						// SIM serial's hash code.
						uuid = new UUID(androidId.hashCode(),
								((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

						uniqueId = uuid.toString();
						// Hashing the UUID text together with the package name yields a
						// 32-character hex id that is different for each package on the same
						// device.
						uniqueId = encryptionMD5((uniqueId + packageName).getBytes());
						Log.e("UUID", "tmDevice==" + tmDevice + "==tmSerial==" + tmSerial + "==androidId==" + androidId);
						// Only truly empty strings are rejected here; in that case strDeviceId
						// stays empty and the random fallback below takes over.
						if (TextUtils.isEmpty(tmDevice) || TextUtils.isEmpty(tmSerial) || TextUtils.isEmpty(androidId)){
							Log.e("UUID", "tmDevice 为空 tmSerial 为空 androidId 为空");
						}else {
							strDeviceId = uniqueId;
						}

						if(!TextUtils.isEmpty(strDeviceId)){

							Log.e("UUID", "getSystem DeviceID Success , DeviceID : " + strDeviceId);

							// Writing to both stores lets the next call return at the first
							// lookup.
							savaSdCardData(mContext, DEVICE_ID, strDeviceId);
							SharedPreferenceUtil.savePreference(mContext, getSPDeviceIdKey(), strDeviceId);
						}
					}

				} catch (Exception e) {
					// an empty id falls back to a random one below
				}

			}else{
				strDeviceId = savedDeviceId;
			}

		} catch (Exception e) {
			// an empty id falls back to a random one below
		}

		// The random id is persisted the same way, so later calls reuse it instead of drawing a
		// new one.
		if (TextUtils.isEmpty(strDeviceId)) {
			UUID uuid = UUID.randomUUID();
			strDeviceId = uuid.toString();

			Log.e("UUID","Random DeviceID Success , DeviceID : " + strDeviceId);

			savaSdCardData(mContext,DEVICE_ID,strDeviceId);

			SharedPreferenceUtil.savePreference(mContext, getSPDeviceIdKey(), strDeviceId);
		}

		return strDeviceId;
	}

	/**
	 * Reads the device_id from this app's record in the shared data file. The record key is the
	 * hex MD5 of (signing-cert MD5 + package name) when isMIUI is true and "default" otherwise. It
	 * returns "" when the file, the record or the field is missing.
	 */
	private static String getSdCardDeviceID(Context mContext){
		JSONObject ob_app_card = null;
		String strDeviceId = "";
		try {
			Log.e("UUID","getSdCardDeviceID_timeData");
			ob_app_card = getSdCardData(DEVICE_ID);

			if(ob_app_card != null){
				Log.e("UUID","getSdCardData_timeData"+ob_app_card.toString());
			}

			if (ob_app_card != null){
				String md5 = getSignMd5Str(mContext) + mContext.getPackageName();
				// Key derivation must stay identical to savaSdCardData, or a saved id is never
				// found.
				md5 = isMIUI() ? encryptionMD5(md5.getBytes()) : DEFAULT;
				if(ob_app_card.has(md5)){
					Log.e("UUID" , "isMIUI = tue" + " , md5 : " + md5);
					// Records are stored as JSON text inside the outer object, so they need a
					// second parse.
					JSONObject jsonObject = new JSONObject(ob_app_card.optString(md5,""));
					strDeviceId = jsonObject.optString(DEVICE_ID);
				}
				Log.e("UUID","SD Card Data , device_id : " + strDeviceId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDeviceId;
	}

	/**
	 * Always reads qdsdk/data/<md5("deviceInfo")>; fileName is used only in log messages. It
	 * returns null when the file is missing or is not a JSON object.
	 */
	private static JSONObject getSdCardData(String fileName){
		JSONObject get_sd_card_data = null;
		try {
			StringBuilder builder = new StringBuilder();
			String fileName_path = getSDCardPath(FILENAME_BASE+FILENAME_DATA);

			Log.e("UUID", "fileName " + fileName + " get file Name");
			File file = new File(fileName_path+"/"+md5(DEVICE_INFO));
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line = null;
			while((line = br.readLine()) != null){
				builder.append(line);
			}
			br.close();

			Log.e("UUID","get " + fileName + " Data Success");
			get_sd_card_data = new JSONObject(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UUID", "get SD Card : " + fileName + " File Fail , Data Exception:" + e.getMessage() );
		}
		return get_sd_card_data;
	}

	/**
	 * Returns the 32-character lower-case hex MD5 of the UTF-8 bytes, or "" if MD5 is unavailable.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(string.getBytes(StandardCharsets.UTF_8));
			hash = md5.digest();

			return bytesToHex(hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Each byte becomes two characters, high nibble first, so the output is twice the input
	 * length.
	 */
	private static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Gives the same lower-case hex format as md5, but for raw bytes; single-digit bytes get a
	 * leading zero, so 0x0A becomes "0a". It returns "" if hashing fails.
	 */
	private static String encryptionMD5(byte[] byteStr) {
		MessageDigest messageDigest = null;
		StringBuffer md5StrBuff = new StringBuffer();
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();
			messageDigest.update(byteStr);
			byte[] byteArray = messageDigest.digest();
			for (int i = 0; i < byteArray.length; i++) {
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & byteArray[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			}
		} catch (Exception e) {
		}
		return md5StrBuff.toString();
	}

	private static String getSignMd5Str(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			// Only the first signing certificate goes into the hash.
			byte[] cert = packageInfo.signatures[0].toByteArray();
			return encryptionMD5(cert);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Read-modify-write of the shared data file. It loads every record, sets fileName to value
	 * inside the record chosen by the same key rule as getSdCardDeviceID, and rewrites the whole
	 * file, so other records are kept. It does nothing unless external storage is mounted.
	 */
	private static void savaSdCardData(Context context, String fileName, Object value){
		String data_fileName= "";
		JSONObject ob_content = null;
		try{

			Log.e("UUID","start Sava " + fileName + " Data");
			ob_content = new JSONObject();

			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

				JSONObject ob_card = null;

				ob_card = getSdCardData(fileName);

				String md5 = getSignMd5Str(context) + context.getPackageName();
				md5 = isMIUI() ? encryptionMD5(md5.getBytes()) : DEFAULT;

				// With no readable file it starts an empty object, and ob_content starts as a new
				// record.
				if(ob_card == null){
					ob_card = new JSONObject();
				}else{
					if(ob_card.has(md5)){
						Log.e("UUID", "isMIUI = tue" + " , md5 : " + md5);
						ob_content = new JSONObject(ob_card.optString(md5));
					}
				}

				ob_content.put(fileName, value);
				// When isMIUI is false, md5 already equals DEFAULT, so both branches use the same
				// key.
				if(isMIUI()){
					ob_card.put(md5,ob_content.toString());
				}else{
					ob_card.put(DEFAULT,ob_content.toString());
				}

				FileWriter fw = null;
				String path = getSDCardPath(FILENAME_BASE+FILENAME_DATA);
				File dir = new File(path);
				if(!dir.exists()){
					dir.mkdirs();
				}
				File file =new File(dir+"/"+md5(DEVICE_INFO));
				fw=new FileWriter(file);
				fw.flush();
				fw.write(ob_card.toString());
				fw.close();

				Log.e("UUID",fileName + " Data Sava SD Card Success");

			}else{
				Log.e("UUID", "No Permission Read SD Card , " + fileName + " Sava Data Fail");
			}

		}catch (Exception e){
			e.printStackTrace();
			data_fileName = getSDCardPath(FILENAME_BASE+FILENAME_DATA);
			Log.e("UUID", " Sava SD Card Fail , " + fileName + " Data Exception" + e.getMessage() );
			Log.e("UUID", " Sava SD Card Fail ,filename=== " + data_fileName );
		}
	}

	/**
	 * True when the manufacturer or brand string matches, or when build.prop defines any of the
	 * three listed properties; an unreadable build.prop gives false.
	 */
	private static boolean isMIUI() {
		String manufacturer = Build.MANUFACTURER;
		String brand = Build.BRAND;
		if (manufacturer.equals("Xiaomi") || brand.equals("Xiaomi"))
			return true;
		try {
			Properties prop = new Properties();
			prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
			return prop.getProperty("ro.miui.ui.version.code", null) != null
					|| prop.getProperty("ro.miui.ui.version.name", null) != null
					|| prop.getProperty("ro.miui.internal.storage", null) != null;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Preference key shared by the read in getDeviceID and both saves.
	 */
	private static String getSPDeviceIdKey(){

		return "SP_device_id";
	}

}
