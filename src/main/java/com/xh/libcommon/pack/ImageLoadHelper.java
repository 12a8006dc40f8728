/*
 * Wraps CachedImageLoader behind a two-outcome callback: loadImage starts an asynchronous load and
 * reports a non-null Bitmap through onLoaded and a null one through onFailed, both with the URL
 * the loader reports. Progress lines go to standard output through log.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片加载助手类
 * 基于CachedImageLoader封装，提供便捷的图片加载接口
 */
public class ImageLoadHelper {
    
    public CachedImageLoader imageLoader;
    
    /**
     * 加载回调接口
     */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String url);
        void onFailed(String url);
    }
    
    /**
     * 构造函数
     * @param context 上下文
     */
    public ImageLoadHelper(Context context) {
        log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.imageLoader = new CachedImageLoader(context);
    }
    
    /**
     * 加载图片
     * 
     * @param urlString 图片URL字符串
     * @param callback 加载回调
     */
    public void loadImage(String urlString, LoadCallback callback) {
        log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        imageLoader.loadAsync(urlString, new CachedImageLoader.ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String loadedUrl) {
                // A null bitmap is the only failure signal handled here. callback is dereferenced
                // without a check, so a null one throws when the load completes.
                if (bitmap != null) {
                    callback.onLoaded(bitmap, loadedUrl);
                } else {
                    callback.onFailed(loadedUrl);
                }
            }
        });
    }
    
    /**
     * 日志输出方法
     */
    public void log(String message) {
        System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
    }
}
