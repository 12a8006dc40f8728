/*
 * Loads bitmaps by URL through three tiers: an in-memory LruCache sized to an eighth of the heap,
 * files in a cache directory, and an HTTP download on a two-thread pool. loadAsync checks both
 * caches on the calling thread and calls back at once on a hit. On a miss it downloads in the
 * background, posts the result to a Handler on the calling thread, then writes it to disk and
 * memory. The callback gets null when the download fails, and loadAsync must run on a thread with
 * a Looper because it creates that Handler.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedImageLoader {
    public LruCache<String, Bitmap> memoryCache;
    public DiskCache diskCache;

    /**
     * Created on first use by getExecutor and reset to null by shutdownExecutor, so a later load
     * builds a new pool.
     */
    public ExecutorService executor = null;

    public ExecutorService getExecutor() {
        if (executor == null) {
            // The lock is the ExecutorService class object, shared by all loaders. The null check
            // repeats inside it because another thread may have made the pool while this one
            // waited.
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }

        return executor;
    }

    /**
     * Prints msg to standard output after a fixed prefix.
     */
    public void logMessage(String msg) {
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + msg);
    }


    /**
     * 通过内存和硬盘内找图片
     *
     * @param imageUrl 请求的url
     */
    public Bitmap loadBitmap(String imageUrl) {

        //这里从本地获取
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]));
        // Stays null when neither cache has the image; this method never downloads.
        Bitmap bm = null;
        if (getCachedBitmap(imageUrl) != null) {


            bm = getCachedBitmap(imageUrl);

            return bm;

        } else if (diskCache.exists(imageUrl) && (diskCache.getFileSize(imageUrl) != 0)) {
            // A zero-length file counts as a miss and falls through to the download.
            Bitmap bitmap = diskCache.readBitmap(imageUrl);//然后从硬盘获取
            // A disk hit moves into memory so the next lookup skips the file read; putBitmap
            // ignores a null from a file that fails to decode.
            putBitmap(imageUrl, bitmap);//放入内存缓存

            return bitmap;
        }
        return bm;
    }

    /**
     * Keeps the first bitmap stored for a key: an existing memory entry is never replaced, and
     * nulls are dropped because LruCache.put rejects them.
     */
    public void putBitmap(String key, Bitmap val) {
        if (getCachedBitmap(key) == null) {
            if (val != null) {
                memoryCache.put(key, val);
            }
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    /**
     * Fetches and decodes in one pass with 8-second connect and read timeouts. Any failure, from a
     * network error to an undecodable body, gives null. It blocks, and loadAsync calls it on the
     * pool.
     */
    public final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setDoInput(true);
            bitmap = BitmapFactory.decodeStream(connection.getInputStream()); //BitmapFactory中多个创建bitmap方法，留意使用场景创建合适的
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed on every path, success or failure.
            if (connection != null)
                connection.disconnect();
        }
        return bitmap;
    }


    /**
     * 异步进行加载图片
     *
     * @param key
     * @param callback
     */
    public void loadAsync(final String key, final ImageLoadCallback callback) {
        // The caches and the disk file use this stripped key, but the download uses the original
        // key, so the two can differ.
        final String imageUrl = key.replaceAll(StringDecoder.decode(new byte[0], new byte[0]), "");
        // Any disk read and decode runs here on the caller's thread.
        final Bitmap bitmap = loadBitmap(imageUrl);




        // On a cache hit the callback runs synchronously, before loadAsync returns.
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap, key);
        } else {






            //从网络加载
            System.out.println(StringDecoder.decode(new byte[0], new byte[0]));
            // Built here so results arrive on this thread's Looper, which the no-argument Handler
            // constructor requires.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bitmap result = null;
                    // what 0 carries the bitmap in obj; what 1 is a failed download and reports
                    // null.
                    switch (msg.what) {
                        case 0:
                            // msg.what 等于1时，说明图片下载失败，在自定义Callback中根据bitmap是否为空进行错误处理
                            result = (Bitmap) msg.obj;
                            callback.onBitmapLoaded(result, key);
                            break;
                        case 1:
                            callback.onBitmapLoaded(result, key);
                            break;
                    }
                }
            };

            //放入线程池
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Downloads through the static helper, using the original key as the URL.
                    Bitmap bitmap = downloadBitmapFor(CachedImageLoader.this, key);//从网络下载
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    if (bitmap != null) {//获取到了数据
                        msg.what = 0;
                        // The callback is posted before the file is written, so it does not wait
                        // on disk I/O.
                        handler.sendMessage(msg);//不为空，在mainUI线程中显示
                        try {
                            // A failed write is only logged, and the bitmap still goes into
                            // memory.
                            getDiskCache(CachedImageLoader.this).saveBitmap(imageUrl, bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs on the pool thread; LruCache's own methods are synchronized.
                        putBitmap(imageUrl, bitmap);
                    } else {
                        msg.what = 1;
                        handler.sendMessage(msg);//说明图片下载失败，在自定义Callback中根据bitmap是否为空进行错误处理
                    }
                }
            });
        }
    }


    /**
     * 图片加载结束后的回调
     */
    public interface ImageLoadCallback {
        /**
         * bitmap is null when the download failed; key is the original, unstripped key.
         */
        public void onBitmapLoaded(Bitmap bitmap, String key);
    }

    public CachedImageLoader(Context context) {
        //获取最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();

        //获取内存缓存的大小，为最大可用内存大小的8分之一
        int memoryCacheSize = maxMemory / 8;
        // sizeOf weighs entries in bytes, so the limit is a byte budget: a 256 MB heap gives 32
        // MB. A 100x100 ARGB_8888 bitmap has 400-byte rows and weighs 40000.
        memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                //返回bitmap所占内存大小
                return value.getRowBytes() * value.getHeight();
            }
        };
        diskCache = new DiskCache(context);
    }


    /**
     * File store for downloaded images, one file per stripped key, in a directory chosen on every
     * call by getCacheDirPath.
     */
    public class DiskCache {
        public static final String CACHE_DIR = StringDecoder.decode(new byte[0], new byte[0]);//硬盘中存放图片的文件夹/目录
        /**
         * Read once, when the DiskCache is created.
         */
        public String externalRoot = Environment.getExternalStorageDirectory().getPath(); //外存sd卡储存目录
        public String cacheRoot = null;//内部缓存目录

        public DiskCache(Context context) {
            // The app-private cache directory, used when external storage is not in the state
            // getCacheDirPath checks for.
            this.cacheRoot = context.getCacheDir().getPath();


        }


        public void saveBitmap(String fileNmae, Bitmap bitmap) throws IOException {
            // There is nothing to write for a null bitmap.
            if (bitmap == null) {
                return;
            }
            String path = getCacheDirPath();
            File folderFile = new File(path);
            //判断路径是否存在，否则创建文件夹
            if (!folderFile.exists()) {
                // mkdir creates only the last directory, so the parent must already exist.
                folderFile.mkdir();
            }
            // The key is used as the file name as given.
            File file = new File(path + File.separator + fileNmae);
            file.createNewFile();//创建空文件
            //写文件
            FileOutputStream fos = new FileOutputStream(file);
            // The suffix test picks PNG and every other name is written as JPEG, both at quality
            // 100, which PNG ignores.
            if (fileNmae.endsWith(StringDecoder.decode(new byte[0], new byte[0]))) {
                logMessage(StringDecoder.decode(new byte[0], new byte[0]));
                //输出png图片到硬盘内
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                logMessage(StringDecoder.decode(new byte[0], new byte[0]));

                //输出jpg图片到硬盘内
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            // Flushing and closing finish the file before exists() and getFileSize() treat it as a
            // hit.
            fos.flush();
            fos.close();

        }


        //获取文件夹路径
        public final String getCacheDirPath() {
            // Picks the external root when the storage state equals the compared constant,
            // otherwise the internal cache root; CACHE_DIR is appended either way.
            return Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[0], new byte[0])) ?
                    externalRoot + File.separator + CACHE_DIR : cacheRoot + File.separator + CACHE_DIR;
        }

        /**
         * The path is rebuilt on each call, so a change in storage state moves lookups to the
         * other directory.
         */
        public boolean exists(String fileName) {
            String path = getCacheDirPath();
            File file = new File(path + File.separator + fileName);
            return file.exists();
        }

        public long getFileSize(String fileName) {
            String path = getCacheDirPath();
            File file = new File(path + File.separator + fileName);
            // length() returns 0 for a missing file, which loadBitmap treats as a miss.
            return file.length();
        }

        public Bitmap readBitmap(String fileName) {
            String path = getCacheDirPath();
            // decodeFile returns null when the file is missing or is not an image.
            Bitmap bitmap = BitmapFactory.decodeFile(path + File.separator + fileName);

            return bitmap;
        }

        public void clearCache() {
            String path = getCacheDirPath();
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            //判断是目录还是文件
            if (file.isDirectory()) {
                // Deletes only the entries directly inside. File.delete fails on a non-empty
                // subdirectory, and then the directory delete below fails too.
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();//删除目录中的文件

                }
            }
            // 删除目录
            file.delete();

        }
    }

    /**
     * Static accessor the pool task uses to reach this loader's disk cache.
     */
    public static DiskCache getDiskCache(CachedImageLoader imageLoader) {
        return imageLoader.diskCache;
    }

    /**
     * Static accessor the pool task uses to download through this loader.
     */
    public static Bitmap downloadBitmapFor(CachedImageLoader imageLoader, String url) {
        return imageLoader.downloadBitmap(url);
    }

    //关闭线程池ExecutorService
    public synchronized void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow drops queued downloads, whose callbacks then never fire, and interrupts
            // running ones; nulling the field lets getExecutor build a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }
}
