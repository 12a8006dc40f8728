/*
 * AsyncTask that fetches the first url on a background thread, decodes it with BitmapFactory and
 * sets the result on the ImageView on the main thread. Any error in fetching or decoding ends as a
 * null bitmap, which onPostExecute ignores.
 */
package com.sdk.taptapshare.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the picture at the given url and shows it in the ImageView; on failure the view is left as it is.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Held for the whole life of the task, so the view stays referenced until the download ends.
     */
    private final ImageView imageView;

    public ImageDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only urls[0] is used; calling execute() with no argument throws
            // ArrayIndexOutOfBoundsException, which the catch turns into null.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Only the connect phase is limited to 10000 ms.
            connection.setConnectTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the body is not a decodable image, which is
                // treated the same as a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                // try-with-resources closes the stream before this finally runs, so the connection
                // is released after reading.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("tag", "image download failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so setting the bitmap here needs no handoff.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
