/*
 * Shows an app-update dialog: a WebView with the update page, a button row (exit, update) and an
 * underlined link that hands the download URL to another app. Callers use show(url, downloadUrl,
 * title), which stores the three strings, shows the dialog and then reads the package size on a
 * background task. Download progress comes back through UpdateCallback, and the size comes back
 * from readFileSize; both arrive as messages to mhandler. mhandler updates the progress text and
 * bar, switches between the button row and the progress row, and launches the package installer
 * when the download finishes. fileLength is shared state: the background task writes it and the
 * handler reads it to compute totals.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.mastersdk.support.v4.content.FileProvider;
import com.jalmezo.master.callback.LRMasterDownCallback;
import com.jalmezo.master.utils.DownUtils;
import com.jalmezo.master.utils.LRAppPreference;
import com.jalmezo.master.utils.LRNetworkSpeedUtil;
import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class LRMasterUPdateDialog extends BaseDialog {

    private WebView webView;
    private TextView tvTitle,tvBrowserDownload;
    private LinearLayout llBtns,llUpdateProgress;
    private Button btnExit,btnUpdate;
    private String mUrl,mTitle,mDownloadUrl;
    private Activity mContext;
    private FrameLayout frameProbar;
    private TextView update_probar,update_hint,tvNetworkSpeed;
    /**
     * Content-Length of the download URL, set by readFileSize. It stays 0 until that request
     * succeeds, and HttpURLConnection reports -1 when the server sends no length.
     */
    private long fileLength;

    private boolean isLoading = false;
    private String apkPath;

    public LRMasterUPdateDialog(Activity context) {
        super(context, 0.9333333333333332f);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        tvTitle = (TextView) findViewById("tv_title");
        webView = (WebView) findViewById("wv_update_content");
        llBtns = (LinearLayout) findViewById("ll_btns");
        btnExit = (Button) findViewById("btn_update_exit");
        btnUpdate = (Button) findViewById("btn_update");
        llUpdateProgress = (LinearLayout) findViewById("ll_master_update_progress");
        update_hint = (TextView) findViewById("tv_master_update_hint");
        update_probar = (TextView) findViewById("tv_master_update_probar");
        frameProbar = (FrameLayout) findViewById("fm_master_update_probar");
        tvBrowserDownload = (TextView) findViewById("tv_master_download_tip");
        tvNetworkSpeed = (TextView) findViewById("tv_master_network_speed");
        // ORs in the underline flag so that the paint flags the view already has are kept.
        tvBrowserDownload.setPaintFlags(tvBrowserDownload.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

        // mDownloadUrl and mTitle are read during view binding, so they must already be set (by
        // show(String,String,String)). Otherwise the update button stays hidden and the title
        // keeps the layout's text.
        if(TextUtils.isEmpty(mDownloadUrl)){
            btnUpdate.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }

    }

    @Override
    protected void processLogic() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(mUrl);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the clicked link itself instead of handing
                // it to another app.
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process rather than only dismissing the dialog.
                System.exit(0);
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the button row with the progress row, then starts the download.
                // Progress and completion come back through UpdateCallback.
                llBtns.setVisibility(View.GONE);
                llUpdateProgress.setVisibility(View.VISIBLE);
                isLoading = true;
                DownUtils.MultiThreadDownload(mContext,mDownloadUrl,new UpdateCallback());
                //开启显示网络速度线程
                if(networkSpeedUtil != null){
                    networkSpeedUtil.stopTimerTask();
                }
                networkSpeedUtil = new LRNetworkSpeedUtil(mContext, mhandler);
                networkSpeedUtil.startShowNetSpeed();
            }
        });

        tvBrowserDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(mDownloadUrl);
                // ACTION_VIEW on the raw download URL lets another app, such as a browser, fetch
                // the file. NEW_TASK is added because the start is not tied to the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(mContext,"lr_update_dialog"));
    }

    @Override
    public void onClick(View v) {

    }

    public void show(String mUrl,String mDownloadUrl,String title){
        this.mUrl = mUrl;
        this.mDownloadUrl = mDownloadUrl;
        this.mTitle = title;
        // webView is null before the views are bound; in that case processLogic loads mUrl later.
        if(webView != null){
            webView.loadUrl(mUrl);
        }
        show();
        // Runs after show(). The size arrives asynchronously as a FILE_SIZE message, which changes
        // the update button's text.
        readFileSize(LRMasterUPdateDialog.this.mDownloadUrl);
    }

    private void readFileSize(final String urlPath){
        // 创建AsyncTask来执行网络请求
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // 创建URL对象
                    URL url = new URL(urlPath);
                    // 打开URL连接
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // 设置请求方法为GET
                    connection.setRequestMethod("GET");
                    // 设置请求头部信息
                    connection.setRequestProperty("Charset", "UTF-8");
                    // 连接到URL
                    connection.connect();
                    // getContentLength returns an int, so the length is -1 when the server does
                    // not report it.
                    fileLength = connection.getContentLength();
                    Log.e("tag","file length---->" + fileLength);
                    // 通知界面文件长度已获取
                    Message message = mhandler.obtainMessage();
                    message.what = FILE_SIZE;
                    message.obj = fileLength;
                    // Posting through mhandler moves the UI update off the AsyncTask worker
                    // thread.
                    mhandler.sendMessage(message);
                } catch (IOException e) {
                    // On failure no message is sent, so fileLength keeps its previous value and
                    // the button text is not changed.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Receives download results. onSuccess gets either a byte count or a file path: a string
     * containing "apk" is treated as the finished file (COMPLETE), and anything else is parsed as
     * downloaded bytes (PROGRESS).
     */
    class UpdateCallback implements LRMasterDownCallback{

        @Override
        public void onSuccess(String sum) {
            if (sum.contains("apk")) {
                Message message = mhandler.obtainMessage();
                message.what = COMPLETE;
                message.obj = sum;
                mhandler.sendMessage(message);
            } else {
                Message message = mhandler.obtainMessage();
                message.what = PROGRESS;
                message.obj = sum;
                mhandler.sendMessage(message);
            }
        }

        @Override
        public void onFaile() {
            Message message = mhandler.obtainMessage();
            message.what = LOADFAIL;
            // Failure carries a fixed message that the handler shows as a toast.
            message.obj = "网络出错";
            mhandler.sendMessage(message);
        }
    }

    /**
     * Message codes for mhandler. Each must be distinct, because handleMessage dispatches on
     * msg.what alone.
     */
    private final int PROGRESS = 1000;
    private final int LOADFAIL = 1001;
    private final int FILE_SIZE = 1002;
    private final int COMPLETE = 1003;
    private final int NETWORK_SPEED = 100;

    private LRNetworkSpeedUtil networkSpeedUtil;

    /**
     * Runs on the looper of the thread that built the dialog. All view changes from the download,
     * size and speed messages are made here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 在这里更新UI
            if (msg.what == PROGRESS){
                //当前下载的文件
                long downloadedBytes = Long.valueOf(msg.obj.toString());
                //将B单位转为MB
                float currentMb = (float) ((float) Math.round(downloadedBytes / 1024.0 / 1024.0 * 100) / 100.0);
                //文件总数
                float totalMb = (float) ((float) Math.round(fileLength / 1024.0 / 1024.0 * 100) / 100.0);
                //进度
                float progress = (float) (currentMb / totalMb * 100f / 100.0);
                // Sizes are rounded to two decimals in MB. For example, 5,242,880 of 10,485,760
                // bytes gives 5.0M and 10.0M, progress 0.5 and text "50.0". DecimalFormat follows
                // the default locale, so it can emit a comma separator.
                String percentText = new DecimalFormat("0.0").format(progress * 100);
                //显示当前进度M/总M(百分比)
                update_hint.setText(currentMb+"M"+"/"+totalMb+"M(" + percentText + "%"+")");
                //设置进度条
                ViewGroup.LayoutParams lp = update_probar.getLayoutParams();
                // The bar's width is the progress fraction of the frame's measured width, e.g. 0.5
                // × 600 px = 300 px.
                lp.width = Math.round(progress * frameProbar.getMeasuredWidth());
                update_probar.setLayoutParams(lp);
                update_probar.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext,"update_probar_front")));
                // Connectivity is checked on every progress message. When offline, the download
                // threads are closed and the button row returns with a retry label.
                if(!isNetworkConnect(mContext)){
                    Toast.makeText(mContext,"网络异常，请检查是否连接！",Toast.LENGTH_LONG).show();
                    llUpdateProgress.setVisibility(View.GONE);
                    llBtns.setVisibility(View.VISIBLE);
                    btnUpdate.setText("重试下载");
                    DownUtils.closeThread();
                }
                Log.e("tag","在跑哦："+percentText);
                //下载完成
                try {
                    // A non-numeric text, such as "50,0" from a comma locale, is only logged. The
                    // completion check below is then skipped for that message.
                    if (TextUtils.isEmpty(percentText) || percentText.isEmpty() || !isNumeric(percentText)) {
                        Log.e("tag", "Invalid input value for p: " + percentText);
                    } else {
                        float percent = Float.valueOf(percentText);
                        // A percent of 100 can come from rounding while the rounded MB values
                        // still differ. For example, 99.99M of 100.0M gives progress 0.9999, which
                        // formats as "100.0". That case is treated as unfinished and the retry
                        // button is shown.
                        if (percent>=100){
                            Log.e("tag","下载完成："+currentMb+", 下载总数："+totalMb);
                            if (currentMb != totalMb){
                                Log.e("tag","继续下载了");
                                // The toast is skipped when the button already says the retry
                                // label, so repeated messages do not stack toasts.
                                if (!btnUpdate.getText().toString().equals("重试")){
                                    Toast.makeText(mContext,"网络异常，请重试！",Toast.LENGTH_LONG).show();
                                }
                                llUpdateProgress.setVisibility(View.GONE);
                                llBtns.setVisibility(View.VISIBLE);
                                btnUpdate.setText("重试");
                            }
                        }
                    }
                }  catch (NumberFormatException e) {
                    Log.e("tag", "Failed to parse float from input: " + percentText, e);
                }
            }else if(msg.what == LOADFAIL){
                // On failure the button row returns, download threads close and the speed timer
                // stops.
                Toast.makeText(mContext,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                llUpdateProgress.setVisibility(View.GONE);
                llBtns.setVisibility(View.VISIBLE);
                btnUpdate.setText("重试下载");
                DownUtils.closeThread();
                if(networkSpeedUtil != null){
                    networkSpeedUtil.stopTimerTask();
                }
            }else if(msg.what == FILE_SIZE){
                Math.round((float) (fileLength / 1024.0 / 1024.0) * 100f);

                // Only the button label changes once the size is known.
                btnUpdate.setText("立即更新");
            }else if (msg.what == COMPLETE){
                if(networkSpeedUtil != null){
                    networkSpeedUtil.stopTimerTask();
                }
                // Resets the stored "updateSize" to zero once the download is complete.
                LRAppPreference.getInstance(mContext).putLong("updateSize",Long.valueOf("0"));
                Log.e("tag","值买买买的："+msg.obj.toString());

                // 调起安装下载好的apk
                try {
                    // The authority is the package name plus ".LRMasterFileProvider". It must
                    // match a FileProvider declared for the app, or getUriForFile throws and only
                    // a log entry results.
                    Uri apkUri  = FileProvider.getUriForFile(mContext,mContext.getApplicationContext().getPackageName()+".LRMasterFileProvider",new File(msg.obj.toString()));
                    Intent intent = new Intent();
                    // Read permission lets the installer open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Checking resolveActivity avoids ActivityNotFoundException when nothing can
                    // install packages.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    } else {
                        Log.e("InstallApk", "No activity found to handle the intent.");
                    }
                } catch (Exception e) {
                    Log.e("InstallApk", "Failed to get URI for file: " + e.getMessage());
                    e.printStackTrace();
                }
                // Recorded after the try block, so "complete" is saved even if the installer could
                // not be launched.
                SharedPreferenceUtil.savePreference(mContext,"update_tip","complete");
            }else if (msg.what == NETWORK_SPEED){
                tvNetworkSpeed.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Returns true while a network is connecting as well as connected. It returns false when there
     * is no ConnectivityManager or no active network.
     */
    private boolean isNetworkConnect(Activity mActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts anything Float.parseFloat accepts, including "NaN" and "Infinity". It returns false
     * for null or empty input.
     */
    private boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
