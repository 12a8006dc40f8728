/*
 * Configures a WebView subclass when it is built: every constructor runs initSettings, which sets
 * scrolling, focus, text encoding, zoom, JavaScript and cache behaviour, then applies further
 * settings through reflective calls on WebSettings whose method names come from StringDecoder. A
 * public flag lets drawing fall back to a software layer, and onDraw checks it on each frame. A
 * focus listener writes a float field of WebView by reflection whenever the view gains focus. Two
 * static helpers delete cached files and databases for a given Context, walking directories
 * recursively.
 */
package com.xh.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xh.libcommon.pack.ReflectInvoker;
import com.xh.libcommon.pack.StringDecoder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

public class WebViewBase extends WebView {

    /**
     * Read on every onDraw; when false, the view switches itself to a software layer the first
     * time it draws on a hardware canvas.
     */
    public boolean hardwareAccelerated = true;

    public WebViewBase(Context context) {
        super(context);
        // Only this constructor tags the view with the WebView class object; the other two leave
        // the tag unset.
        setTag(WebView.class);
        initSettings();
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }


    private String getAppCachePath() {
        Context applicationContext = this.getContext().getApplicationContext();
        File file = applicationContext.getCacheDir();
        return file.getAbsolutePath();
    }

    private String getDataBasePath() {
        Context applicationContext = this.getContext().getApplicationContext();
        // getDir creates the directory under the app's private data area if it does not exist yet,
        // so the returned path can be handed straight to the settings below.
        File dir = applicationContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        return dir.getPath();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (!hardwareAccelerated) {
            useSoftwareLayer(canvas);
        }
        super.onDraw(canvas);

    }

    /**
     * Only the flag changes here; a software layer already applied by onDraw stays in place, since
     * nothing in this class sets the layer type back.
     */
    public void setEnableHardwareAccelerated(boolean accelerated) {
        if (hardwareAccelerated != accelerated) {
            this.hardwareAccelerated = accelerated;
        }
    }

    public final void useSoftwareLayer(Canvas canvas) {
        // A software canvas reports false here, so once the view draws in software, setLayerType
        // is not called again on later frames.
        if (canvas.isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }


    public final void initSettings() {
        setInitialScale(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        requestFocusFromTouch();
        requestFocus();
        setFocusable(true);
        //websettings
        WebSettings webSettings = this.getSettings();
        webSettings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // further settings are applied by reflective method calls
        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Boolean.TRUE});
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Boolean.TRUE});

        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Boolean.TRUE});

        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{getDataBasePath()});

        // Passed as a long: 1024 * 1024 * 8L is 8,388,608 bytes, that is 8 MiB.
        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{1024 * 1024 * 8L});

        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Boolean.TRUE});

        String cacheDirPath = getAppCachePath();

        ReflectInvoker.invoke(webSettings, StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{cacheDirPath});

        //focus
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Any reflective failure, such as the field not existing on this platform's
                    // WebView, is swallowed and leaves focus handling unchanged.
                    try {
                        Field declaredField = WebView.class
                                .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        declaredField.setAccessible(true);
                        declaredField.setFloat(WebViewBase.this, 1.0f);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    public static void clearWebCache(Context context) {
        // With zero days to keep, the cutoff is the current time, so every file and emptied
        // directory under the cache directory that was last modified before now is deleted.
        deleteFilesOlderThan(context.getCacheDir(), 0);
        System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getCacheDir());
        context.deleteDatabase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.deleteDatabase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int deleteFilesOlderThan(File dir, int daysToKeep) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                try {
                    long cutOffTime = (new Date()).getTime();
                    int len = files.length;

                    for (int i = 0; i < len; ++i) {
                        File file = files[i];
                        if (file.isDirectory()) {
                            deletedFiles += deleteFilesOlderThan(file, daysToKeep);
                        }

                        // One day is 86,400,000 ms, so with daysToKeep 7 the cutoff moves back
                        // 604,800,000 ms. The recursive call above has already emptied any
                        // subdirectory, so File.delete can then remove the directory itself, which
                        // fails while it still has children; each successful delete, of a file or
                        // a directory, adds one to the count.
                        if (file.lastModified() < cutOffTime - daysToKeep * 86400000L
                                && file.delete()) {
                            ++deletedFiles;
                        }
                    }
                } catch (Exception e) {
                    // A failure part-way through leaves earlier deletions in place, and the count
                    // returned still includes them.
                    e.printStackTrace();
                }

                return deletedFiles;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
