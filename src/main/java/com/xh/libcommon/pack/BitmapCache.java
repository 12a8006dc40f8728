/*
 * Loads bitmaps into ImageViews through two cache levels: an in-memory LruCache measured in
 * kilobytes, and PNG files in the app cache directory named from the URL's hash code. loadImage
 * and loadCircleImage first call getCachedBitmap, which checks memory, then disk, and copies a
 * disk hit into memory. On a miss they show the placeholder and start a BitmapLoadTask. The task
 * downloads on a background thread. Back on the main thread it crops when asked, sets the view and
 * saves the shown bitmap to both levels under the URL, through the shared instance.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.xh.libcommon.tools.ResourcesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapCache {

    // 单例实例
    public static BitmapCache instance;

    // 内存缓存
    public LruCache<String, Bitmap> memoryCache;

    // 磁盘缓存目录
    public File cacheDir;

    // 占位图
    public Bitmap placeholder;

    /**
     * maxMemory is turned into kilobytes so the budget and sizeOf use one unit; a 256 MB heap
     * gives 262144 KB and a cache of 32768 KB.
     */
    public BitmapCache(Context context) {
        // 设置内存缓存大小为应用最大可用内存的1/8
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Each entry weighs its pixel bytes in KB, so a 100x100 ARGB_8888 bitmap of 40000
                // bytes counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };

        // The app-private cache directory can be cleared by the system, so disk entries can vanish
        // between runs.
        cacheDir = context.getCacheDir();
        // Decoded once here and reused for every miss and every failed download.
        placeholder = BitmapFactory.decodeResource(context.getResources(), ResourcesUtil.getDrawableId(context, StringDecoder.decode(new byte[]{}, new byte[]{}))); // 一张占位图
    }

    // 单例获取方法
    public static BitmapCache getInstance(Context context) {
        // Only the first caller's context builds the instance; later calls get that same object
        // whatever context they pass.
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache(context);
                }
            }
        }
        return instance;
    }

    // 从缓存或网络加载图片
    public void loadImage(String url, ImageView imageView) {
        // A hit is set at once; a miss sets the placeholder first so the view does not keep its
        // previous image while the download runs.
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(placeholder);
            // Each miss starts its own task, so two views asking for one URL each download it.
            new BitmapLoadTask(url, imageView,false).execute();
        }
    }

    public void loadCircleImage(String url, ImageView imageView) {
        Bitmap bitmap = getCachedBitmap(url);
        // A cached bitmap is cropped again on each call, making a new bitmap every time.
        if (bitmap != null) {
            // 确保裁剪后的圆形图片也被正确设置
            imageView.setImageBitmap(cropToCircle(bitmap));
        } else {
            imageView.setImageBitmap(placeholder);
            new BitmapLoadTask(url, imageView,true).execute();
        }
    }

    // 从缓存获取图片
    public final Bitmap getCachedBitmap(String url) {
        // 检查内存缓存
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) return bitmap;

        // 检查磁盘缓存
        String fileName = url.hashCode() + StringDecoder.decode(new byte[]{}, new byte[]{});
        // The name is the URL's hashCode plus a fixed suffix, so different URLs with equal hash
        // codes map to one file.
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // A file that fails to decode counts as a miss and is left on disk.
            if (bitmap != null) {
                // Promoting the disk hit means the next lookup skips file decoding until the LRU
                // evicts it.
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }
        return null;
    }

    // 异步加载图片
    public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

        public String url;
        public ImageView imageView;
        public boolean circle;

        public BitmapLoadTask(String url, ImageView imageView,boolean circle) {
            this.url = url;
            this.imageView = imageView;
            this.circle = circle;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                // Bad URLs, connection failures and error responses all throw here or at
                // getInputStream and end as null in the catch.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream gives null when the body is not a decodable image, which
                    // onPostExecute treats like a failure.
                    return BitmapFactory.decodeStream(input);
                } finally {
                    // Runs after try-with-resources has closed the stream.
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                if(circle){
                    // Cropping before caching means the stored copy under this URL is the circular
                    // one.
                    bitmap = circleCrop(bitmap);
                }
                imageView.setImageBitmap(bitmap);
                // Saves through the singleton from the view's context rather than the enclosing
                // object; both are one object when the cache is built only through getInstance.
                cacheBitmap(getInstance(imageView.getContext()), url, bitmap);
            } else {
                imageView.setImageBitmap(placeholder);
            }
        }
    }


    // 缓存图片
    public static void cacheBitmap(BitmapCache cache, String url, Bitmap bitmap) {
        cache.saveBitmap(url, bitmap);
    }

    // 保存图片到缓存
    public final void saveBitmap(String url, Bitmap bitmap) {
        // 保存到内存缓存
        if (memoryCache.get(url) == null) {
            // An existing memory entry for the URL is kept, not replaced.
            memoryCache.put(url, bitmap);
        }

        // 保存到磁盘缓存
        String fileName = url.hashCode() + StringDecoder.decode(new byte[]{}, new byte[]{});
        File file = new File(cacheDir, fileName);
        // An existing file is never overwritten, so the first saved version stays on disk.
        if (!file.exists()) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless and keeps alpha, so circular crops keep their transparent
                // corners; the quality value is ignored for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                // A failed write is only logged; the memory copy stays usable.
                e.printStackTrace();
            }
        }
    }

    // 获取占位图
    public static Bitmap getPlaceholder(BitmapCache cache) {
        return cache.placeholder;
    }


    public static Bitmap circleCrop(Bitmap original) {
        return cropToCircle(original);
    }

    // 裁剪为圆形图片
    public static Bitmap cropToCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output square uses the shorter side: a 300x200 source gives a 200x200 result.
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, size, size);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(0xFF424242);
        // The opaque oval acts as a mask; only its alpha matters for the next draw.
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the oval already painted, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination share the rect from (0,0), so the top-left square of a non-square
        // source is used, not its centre.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
