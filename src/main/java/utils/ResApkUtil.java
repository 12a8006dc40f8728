/*
 * Loads a bitmap from the app's assets by file name and returns null when the file cannot be
 * opened or read.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {
    public static Bitmap getBitmapFromAssets(final Context context, final String fileName) {
        Bitmap bitmap = null;
        // A null result means the asset could not be opened or decoded, and callers must handle
        // that case.
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
