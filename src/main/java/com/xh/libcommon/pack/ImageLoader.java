/*
 * Logs each call and forwards image loads to an ImageLoadHelper, passing its two callbacks through
 * into this class's own LoadCallback of the same shape.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageLoader {
    public ImageLoadHelper loader;

    public ImageLoader(Context context) {
        log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // One helper per wrapper, built with the given context.
        loader = new ImageLoadHelper(context);
    }

    public void loadImage(String url, final LoadCallback callback) {
        log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loader.loadImage(url, new ImageLoadHelper.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String error) {
                // Bitmap and error text go through unchanged.
                callback.onLoaded(bitmap, error);
            }
            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }

    public void log(String msg) {
        // Messages go to standard output after a fixed prefix.
        System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
    }

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String error);
        void onFailed(String error);
    }
}
