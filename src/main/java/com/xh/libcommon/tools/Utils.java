/*
 * Static helpers shared across the app. They read device identifiers and manifest meta-data, hold
 * two app-wide key strings, and turn a string into numbers and back using KEY. They also format
 * how long ago a timestamp was, fetch a public IP over HTTP, open a browser, show toasts, and
 * check the shapes of user-entered fields. Most text constants come from StringFog.decrypt calls
 * made at runtime. The validators each return a Pair of pass flag and description, and the
 * description is null on success. Device lookups go through DeviceUtil and are cached in static
 * fields; the application object comes from AppGlobals.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ads.StringFog;
import com.xh.libcommon.global.AppGlobals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Shared by encode and decode; both must see the same bytes, or decoded text will not match
     * what was encoded.
     */
    private static final String KEY = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Cached only once a lookup returns non-empty, so an empty result makes the next call ask
     * DeviceUtil again.
     */
    private static String imei;
    private static String androidId;
    private static String wifiMacAddress;
    /**
     * Public mutable statics, readable and writable both directly and through the getters and
     * setters below; nothing here sets them, so they stay null until a setter is called.
     */
    public static String KR_APP_KEY;
    public static String KR_APP_SECRETKEY;

    /**
     * Looks up a string under key in this package's application meta-data. It returns null when
     * the key is absent, the bundle is missing, or the PackageManager call throws; the error is
     * logged and swallowed.
     */
    private static String get_metaData(String key) {
        String return_value = null;
        try {
            PackageManager pm = AppGlobals.getApplication().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(AppGlobals.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != info && null != info.metaData) {
                return_value = info.metaData.getString(key);
            }
        } catch (Exception e) {
            LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + key + StringFog.decrypt(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
        return return_value;
    }

    /**
     * Returns the cached value when present; otherwise it asks DeviceUtil, and an empty answer is
     * passed back without being cached.
     */
    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            String s = DeviceUtil.getImei();
            if (TextUtils.isEmpty(s)) {
                return s;
            }
            imei = s;
        }

        return imei;
    }

    public static String getMacAddress() {
        try {
            // NetworkInterface.getNetworkInterfaces may throw SocketException, which is caught
            // below and leads to the fallback return.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface == null || TextUtils.isEmpty(networkInterface.getName())) {
                    continue;
                }

                // Interface names are compared case-insensitively against one decrypted name; only
                // the first matching interface with a non-empty hardware address yields a result.
                if (StringFog.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(networkInterface.getName())) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder str = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte is formatted with a decrypted pattern, and any separator
                            // that pattern adds follows every byte, including the last.
                            str.append(String.format(StringFog.decrypt(new byte[]{}, new byte[]{}), b));
                        }

                        if (str.length() > 0) {
                            // Drops the final character so the separator appended after the last
                            // byte does not end the string.
                            str.deleteCharAt(str.length() - 1);
                        }

                        return str.toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Reached when no interface matches, the matching ones have no hardware address, or
        // enumeration fails.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Same caching rule as getImei: only a non-empty id from DeviceUtil is kept.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            String s = DeviceUtil.getAndroidId();
            if (TextUtils.isEmpty(s)) {
                return s;
            }
            androidId = s;
        }
        return androidId;
    }

    public static String getKrAppKey() {
        return KR_APP_KEY;
    }

    public static void setKrAppKey(String kr_app_key) {
        KR_APP_KEY = kr_app_key;
    }

    public static String getKrAppSecretkey() {
        return KR_APP_SECRETKEY;
    }

    public static void setKrAppSecretkey(String kr_app_secretkey) {
        KR_APP_SECRETKEY = kr_app_secretkey;
    }

    /**
     * 字符串加密MD5
     *
     * @param text 要加密的字符串
     * @return 加密后的字符串
     */
    public static String encodeHexMd5(String text) {
        // Null gives an empty string, and any exception from MD5.md5Hex gives back the input
        // unchanged, so callers always get a non-null string for non-null input.
        if (text == null) {
            return "";
        }
        try {
            return MD5.md5Hex(text);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        return text;
    }

    /**
     * Each byte of the encoded text is added to the key byte at the same position modulo the key
     * length, both taken as unsigned. Each sum, from 0 to 510, is written in decimal after a
     * decrypted prefix. For example, data byte 65 with key byte 3 becomes 68. On any exception the
     * plain text is returned.
     */
    public static String encode(String text) {
        try {
            byte[] data = text.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{}));
            byte[] keyByte = KEY.getBytes();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                int m = (data[i] & 0xFF) + (keyByte[i % keyByte.length] & 0xFF);
                sb.append(StringFog.decrypt(new byte[]{}, new byte[]{}) + m);
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Used by decode to pull the decimal tokens out of an encoded string, so it has to match what
     * encode writes between its numbers.
     */
    private final static Pattern PATTERN = Pattern.compile(StringFog.decrypt(new byte[]{}, new byte[]{}));

    /**
     * Reverses encode: every token matched by PATTERN is parsed as an integer, and the key byte at
     * that index is subtracted. The result is narrowed to a byte and read with the decrypted
     * charset. A token that does not parse returns the input unchanged, as does input with no
     * tokens. For example, 68 minus key byte 3 gives back 65.
     */
    public static String decode(String vaule) {
        if (vaule == null || vaule.length() == 0) {
            return vaule;
        }

        Matcher m = PATTERN.matcher(vaule);
        List<Integer> list = new ArrayList<Integer>();
        while (m.find()) {
            try {
                String s = m.group();
                list.add(Integer.valueOf(s));
            } catch (Exception e) {
                e.printStackTrace();
                return vaule;
            }
        }

        if (list.size() > 0) {
            try {
                byte[] data = new byte[list.size()];
                byte[] keyByte = KEY.getBytes();
                for (int i = 0; i < data.length; i++) {
                    // The byte cast keeps the low eight bits, so a sum above 255 from encode still
                    // comes back as the original signed byte.
                    data[i] = (byte) (list.get(i) - (keyByte[i % keyByte.length] & 0xFF));
                }
                return new String(data, StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return vaule;
    }

    /**
     * 计算时间差
     *
     * @param timestamp 以毫秒为单位的时间戳
     */
    public static String getDateDiff(long timestamp) {
        String result = StringFog.decrypt(new byte[]{}, new byte[]{});
        try {
            SimpleDateFormat sm = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}));
            result = sm.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timestamp <= 0) {
            return result;
        }

        // A timestamp in the future makes diff negative, so every quotient is zero or negative and
        // the final else branch is taken.
        long diff = System.currentTimeMillis() - timestamp;// 获得两个时间的毫秒时间差异  

        final long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数  

        final long nh = 1000 * 60 * 60;// 一小时的毫秒数  

        final long nm = 1000 * 60;// 一分钟的毫秒数  

        final long ns = 1000;// 一秒钟的毫秒数  

        // The long literal is needed here and on the next constant: without it the product
        // overflows int.
        final long nmo = 1000L * 24 * 60 * 60 * 30;// 一月的毫秒数

        final long ny = 1000L * 24 * 60 * 60 * 365;// 一年的毫秒数


        // All quotients are taken from the same diff, so the first non-zero unit in the chain
        // decides the branch. For example, 90 minutes gives hour 1 and day 0, so the hour branch
        // produces "1" plus its suffix.
        long year = diff / ny;
        long month = diff / nmo;
        long day = diff / nd;// 计算差多少天

        long hour = diff / nh;// 计算差多少小时

        long min = diff / nm;// 计算差多少分钟

        long sec = diff / ns;// 计算差多少秒


        String timeStr = "";
        if (year > 0) {
            try {
                SimpleDateFormat sy = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}));
                result = sy.format(new Date(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (month > 0) {
            try {
                SimpleDateFormat sm = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}));
                result = sm.format(new Date(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (day > 0) {
            try {
                SimpleDateFormat sd = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}));
                result = sd.format(new Date(timestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (hour > 0) {
            timeStr += hour + StringFog.decrypt(new byte[]{}, new byte[]{});
            result = timeStr;
        } else if (min > 0) {
            timeStr += min + StringFog.decrypt(new byte[]{}, new byte[]{});
            result = timeStr;
        } else if (sec > 0) {
            result = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            result = StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        return result;
    }

    /**
     * 获得app的名称
     */
    public static String getAppName() {
        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppGlobals.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
            packageManager.getApplicationLabel(applicationInfo).toString();
            return (String) packageManager.getApplicationLabel(applicationInfo);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + e.toString());
            return null;
        }
    }

    /**
     * 获取网络ip
     */
    public static String GetNetIp() {
        String line = "";
        URL infoUrl = null;
        try {
            infoUrl = new URL(StringFog.decrypt(new byte[]{}, new byte[]{}));
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;

            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, StringFog.decrypt(new byte[]{}, new byte[]{})));
                StringBuilder strber = new StringBuilder();
                // When the loop ends, line is null, so a 200 response with no JSON span found
                // returns null rather than an empty string.
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();
                //从反馈的结果中截取JSON部分并读取其中的字段
                int start = strber.indexOf(StringFog.decrypt(new byte[]{}, new byte[]{}));
                int end = strber.indexOf(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // The slice runs from the first start marker through the first end marker
                // inclusive, and is skipped when either is missing or the end comes before the
                // start.
                String json = start >= 0 && end >= start ? strber.substring(start, end + 1) : null;
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString yields an empty string when the field is absent, whereas a
                        // JSONException leaves line null.
                        line = jsonObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return line;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return line;
    }

    /**
     * 跳转到浏览器指定网址
     */
    public static boolean openBroswer(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringFog.decrypt(new byte[]{}, new byte[]{}));
            intent.addCategory(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Needed because the activity is started from the application context rather than an
            // Activity, which Android refuses without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            AppGlobals.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 检查两边空格
    public static boolean checkEditTextTrim(TextView editText, String tip) {
        String value = editText.getText().toString();
        if (!value.equals(value.trim())) {
            Utils.toastInfo(editText.getContext(), tip, false);
            return true;
        } else {
            return false;
        }
    }

    // Toast
    public static void toastInfo(Context context, String info, boolean isLong) {
        Toast.makeText(context, info, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Handler sMainThreadHandler = new Handler(Looper.getMainLooper());

    private static boolean isRunOnMainThread() {
        // True only when the calling thread is the thread owned by the main looper.
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public static final String[] REALNAME_ERROR = new String[]{};

    /**
     * Passes when the trimmed name is 2 to 10 characters long and containsChinese finds at least
     * one matching character; any failure, including null, takes entry 0 of REALNAME_ERROR as its
     * description.
     */
    public static Pair<Boolean, String> validRealname(String realname) {
        boolean result = false;
        String des = null;
        if (realname != null) {
            realname = realname.trim();
        }
        if (realname != null && realname.length() >= 2 && realname.length() <= 10 && containsChinese(realname)) {
            result = true;
        } else {
            des = REALNAME_ERROR[0];
        }
        return new Pair<Boolean, String>(result, des);
    }

    static final String IDREG_PATTERN = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Null or blank input is checked before the pattern, so it gets entry 3 rather than entry 1 of
     * REALNAME_ERROR; String.matches requires the whole trimmed id to fit IDREG_PATTERN.
     */
    public static Pair<Boolean, String> validId(String id) {
        boolean result = false;
        String des = null;

        if (id != null) {
            id = id.trim();
        }

        if (id == null || id.length() == 0) {
            des = REALNAME_ERROR[3];
        } else if (!id.matches(IDREG_PATTERN)) {
            des = REALNAME_ERROR[1];
        } else {
            result = true;
        }

        return new Pair<Boolean, String>(result, des);
    }

    static final String PHONE_PATTERN = StringFog.decrypt(new byte[]{}, new byte[]{});

    static final String[] PHONECODE_ERROR = new String[]{};

    /**
     * Every failure, whether null, blank or a pattern mismatch, shares entry 1 of PHONECODE_ERROR;
     * Pattern.matches requires the whole trimmed value to match.
     */
    public static Pair<Boolean, String> validPhone(String phone) {
        boolean result = false;
        String des = null;

        if (phone != null) {
            phone = phone.trim();
        }

        if (phone != null && phone.length() != 0 && Pattern.matches(PHONE_PATTERN, phone)) {
            result = true;
        } else {
            des = PHONECODE_ERROR[1];
        }

        return new Pair<Boolean, String>(result, des);
    }

    /**
     * Tests each character on its own against a decrypted pattern, compiling it again for every
     * character, and stops at the first hit; null or whitespace-only input is false.
     */
    public static boolean containsChinese(String str) {
        boolean hasChinese = false;
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (Pattern.matches(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(c))) {
                hasChinese = true;
                break;
            }
        }
        return hasChinese;
    }

    static final int PASSWORD_MIN = 6;
    static final int PASSWORD_MAX = 16;
    static final String PASSWORD_PATTERN = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String NUMBER_PATTERN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String[] PASSWORD_ERROR = new String[]{};

    /**
     * Checks run in order on the trimmed value: empty gives entry 3. Then a length outside 6 to
     * 16, a whole match of NUMBER_PATTERN, or a failure to match PASSWORD_PATTERN all give entry
     * 10. For example, a 5-character value fails on length before either pattern is tried.
     */
    public static Pair<Boolean, String> validPassWord_Reg(String pw) {
        boolean result = false;
        String des = null;

        if (pw != null) {
            pw = pw.trim();
        }

        if (pw == null || pw.length() == 0)//无效密码
        {
            des = PASSWORD_ERROR[3];
        } else if (pw.length() < PASSWORD_MIN || pw.length() > PASSWORD_MAX) {
            des = PASSWORD_ERROR[10];
        } else if (pw.matches(NUMBER_PATTERN)) {
            des = PASSWORD_ERROR[10];
        } else if (!Pattern.matches(PASSWORD_PATTERN, pw)) {
            des = PASSWORD_ERROR[10];
        } else {
            result = true;
        }

        return new Pair<Boolean, String>(result, des);
    }

    static final int ACCOUNT_MIN = 6;
    static final int ACCOUNT_MAX = 16;
    static final String ACCOUNT_PATTERN = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String[] ACCOUNT_ERROR = new String[]{};

    /**
     * After trimming, empty input gives entry 2 of ACCOUNT_ERROR. A length outside 6 to 16, a full
     * match of NUMBER_PATTERN, or a miss on ACCOUNT_PATTERN give entry 6. Only a value of valid
     * length that fails NUMBER_PATTERN and matches ACCOUNT_PATTERN passes.
     */
    public static Pair<Boolean, String> validUserName_Reg(String account) {
        boolean result = false;
        String des = null;
        if (account != null) {
            account = account.trim();
        }

        if (account == null || account.length() == 0) {
            des = ACCOUNT_ERROR[2];
        } else if (account.length() >= ACCOUNT_MIN && account.length() <= ACCOUNT_MAX) {
            if (account.matches(NUMBER_PATTERN)) {
                des = ACCOUNT_ERROR[6];
            } else if (Pattern.matches(ACCOUNT_PATTERN, account)) {
                result = true;
            } else {
                des = ACCOUNT_ERROR[6];
            }
        } else {
            des = ACCOUNT_ERROR[6];
        }

        return new Pair<Boolean, String>(result, des);
    }

  
    /**
     * BigDecimal parsing rejects null and non-numeric text first, and its canonical string is what
     * gets matched. For example, "1E+3" parses but stays "1E+3" after toString, so the pattern
     * decides whether exponent forms count.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String bigStr;
        try {
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;// 异常 说明包含非数字。
        }

        Matcher isNum = pattern.matcher(bigStr); // matcher是全匹配
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

   

    /**
     * Returns the application object from AppGlobals, so any Context use here is tied to the
     * application rather than an Activity.
     */
    public static Context getContext() {
        return AppGlobals.getApplication();
    }


}
