/*
 * Produces timestamp file names and turns an existing File into a Uri, choosing a FileProvider
 * authority on Android 7.0 and later.
 */
package com.sdk.taptapshare.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cs.mastersdk.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    /**
     * 获取文件名称
     * <br>名称格式: 当前时间值(年月日时分秒)
     * @return 文件名称
     */
    public static String getFileName() {
        return getTimeString();
    }

    /**
     * 获取指定格式的时间字符串
     * @return 日期字符串
     */
    private static String getTimeString() {
        // Formats in the default time zone, so two calls within the same second return the same
        // 14-digit name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 获取已建文件的uri
     * @param context 上下文对象
     * @param file 已存在的文件
     * @return 文件对应的uri
     */
    public static Uri getUriFromFile(Context context, File file) {
        Uri uri=null;
        // Returns null when the file is null or does not exist.
        if (file != null && file.exists()) {
            // From API 24 a content Uri from FileProvider is used, and older versions get a plain
            // file Uri. The authority suffix depends on whether QC_APPGAME_APPID meta-data is set,
            // and getRhMetaData yields the text null for a missing key, hence the second test.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(!TextUtils.isEmpty(MetaUtils.getRhMetaData(context,"QC_APPGAME_APPID"))&&!MetaUtils.getRhMetaData(context,"QC_APPGAME_APPID").equals("null")){
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".LRMasterFileProvider", file);
                }else{
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".LRShareFileProvider", file);
                }

            } else {
                uri = Uri.fromFile(file);
            }
        }

        return uri;
    }


}
