/*
 * Works out a 12-character channel tag for the running app, trying in order a tag appended to the
 * tail of the installed APK file, a value stored under DEFAULT_TAG in the SDK config map, and
 * finally a tag built from the app id and channel id. checkTag decides whether the first two
 * sources are usable, rejecting empty, wrong-length and all-zero values, while the built default
 * is returned without that check. getChannelIdByTag then reads the channel id back as the last two
 * characters of a tag.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.entity.LRMasterSDKConfigInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 渠道分包
 */

public class LRChannelUtils {
    /**
     * 默认tag
     */
    public static final String DEFAULT_TAG = "jy_DefaultTag";

    /**
     * 1.首先从apk包尾部获取
     * 2.如果没有从配置文件中获取
     * 3.以上都没有获取到就使用默认的渠道号（默认渠道：appid+00000+01）
     */
    public static String getChannelTag(Context context, String appId, String channelId) {
        String tag = "";
        //渠道默认标记  例如 67090000001
        String defaultTag = getDefaultTag(appId, channelId);
        //从apk中获取渠道标记
        String pkgTag = getTagInApk(context);
        String configTag = getConfigTag();
        Log.e("tag", "getChannelTag=====" + "getDefaultTag="+defaultTag
                +"\n=====pkgTag="+pkgTag
                +"\n=====ttTag="
                +"\n=======configTag="+configTag);
        String result = "";
        // The APK tag wins over the config tag; the built default is not passed through checkTag,
        // so an empty default is returned as is.
        if (checkTag(pkgTag)) {
            result = "获取到apk文件中的分包标识";
            tag = pkgTag;
        } else if (checkTag(configTag)) {
            result = "获取到配置文件中的分包标识";
            tag = configTag;
        } else {
            result = "获取到默认标识";
            tag = defaultTag;
        }
        Log.e("tag", "getChannelTag=====" + result+"=====tag="+tag);
        return tag;
    }


    //默认渠道tag
    public static String getDefaultTag(String appId, String channelId) {
        String defaultTag = "";
        try {
            String s = "00000%02d";
            // Five zeros then the channel id padded to two digits, e.g. appId "6709" and channelId
            // "1" give "6709" + "00000" + "01" = "67090000001"; a null or non-numeric channelId
            // throws NumberFormatException, which is caught and leaves the result "".
            defaultTag = String.format("%s"+s, appId, Integer.valueOf(channelId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTag;
    }

    //从apk中获取渠道tag
    public static String getTagInApk(Context context) {
        String key = "SDK_TAG_END_V01";
        // All-zero value returned when no marked tag is found; checkTag rejects exactly this
        // value.
        String tag = "000000000000";
        RandomAccessFile raf = null;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.publicSourceDir;
            // Falls back from publicSourceDir to sourceDir to getPackageCodePath, keeping the
            // first non-empty path.
            if (sourceDir == null || sourceDir.length() <= 0) {
                sourceDir = appinfo.sourceDir;
            }
            if (sourceDir == null || sourceDir.length() <= 0) {
                sourceDir = context.getPackageCodePath();
            }
            if (sourceDir.length() > 0) {
                raf = new RandomAccessFile(sourceDir, "r");
                // 文件末尾: 12位tag + 结束标记
                long beginIndex = raf.length() - 12 - key.length();
                if (beginIndex > 0) {
                    raf.seek(beginIndex);
                    byte[] tagBytes = new byte[12];
                    byte[] keyBytes = new byte[key.length()];
                    raf.readFully(tagBytes);
                    raf.readFully(keyBytes);
                    String keyRead = new String(keyBytes);
                    // The tag is taken only when the trailing bytes spell the marker exactly; both
                    // are decoded with the platform default charset.
                    if (key.equals(keyRead)) {
                        tag = new String(tagBytes);
                    }
                }
            }
            if (raf != null) {
                // Nulled after closing so the finally block does not close it a second time; if
                // reading threw, the finally block closes it instead.
                raf.close();
                raf = null;
            }
        } catch (Exception e) {
            // A missing file or null path lands here and the all-zero value is returned.
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tag;
    }

    //验证渠道tag是否合法
    public static boolean checkTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            Log.e("tag", "checkTag====" + "tag=" + tag + "======result=" + "tag为空");
            return false;
        }
        if (tag.length() != 12) {
            Log.e("tag", "checkTag====" + "tag=" + tag + "======result=" + "tag长度不等于12");
            return false;
        }
        if (tag.equals("000000000000")) {
            Log.e("tag", "checkTag====" + "tag=" + tag + "======result=" + "tag=000000000000");
            return false;
        }
        Log.e("tag", "checkTag====" + "tag=" + tag + "======result=" + "tag参数正确");
        return true;
    }

    //从配置文件中获取渠道tag
    public static String getConfigTag(){
        String tag="";
        try{
            LRMasterSDKConfigInfo configInfo = new LRMasterSDKConfigInfo();
            // A missing key, or a non-String value whose cast throws, leaves tag as "".
            String value = (String) configInfo.getSdkConfigMap().get(DEFAULT_TAG);
            if(!TextUtils.isEmpty(value)){
                tag = value;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("tag", "getConfigTag====" + tag);
        return tag;
    }

    /**
     * 根据tag获取渠道id  后两位为渠道id
     */
    public static int getChannelIdByTag(String channelTag){
        int channelId=1;
        // Any other length, such as the 11-character default "67090000001", yields channel 1.
        if(channelTag.length()!=12){
            return channelId;
        }
        // E.g. "670900000103" gives "03" and channel id 3; non-digit final characters throw
        // NumberFormatException, which is not caught here, and a null tag throws
        // NullPointerException above.
        channelId = Integer.valueOf(channelTag.substring(10, 12));
        return channelId;
    }
}
