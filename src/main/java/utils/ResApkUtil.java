package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {
    public static Bitmap getBitmapFromAssets(final Context mContext, final String strFileRes) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = mContext.getAssets().open(strFileRes);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
