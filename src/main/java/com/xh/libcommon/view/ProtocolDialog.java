/*
 * Shows a full-screen consent dialog that stays open until the user accepts or refuses the user
 * agreement and privacy policy, and records acceptance in shared preferences. Construction starts
 * config loading through ProtocolConfigViewModel. The shown route by which a ProtocolConfig
 * reaches this dialog is the bus receiver onProtocolConfig, which keeps it and fills the
 * instructions text. Two clickable spans in the agreement text swap the text panel for a WebView
 * showing the matching URL, and the back button swaps them back. Accepting shows a loading dialog,
 * waits three seconds, stores the flag and dismisses; refusing ends the process.
 */
package com.xh.libcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ads.StringFog;
import com.xh.libcommon.model.ProtocolConfig;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private Button refuseBtn;
    private Button acceptBtn;
    private RelativeLayout contentRl;
    /**
     * Configured in onCreate and loaded later by AgreeClickSpan when a link in the agreement text
     * is tapped.
     */
    private WebView webvie;
    /**
     * Stays null until the bus delivers a config; both onCreate and AgreeClickSpan read its data
     * field.
     */
    private ProtocolConfig protocolConfig;
    private TextView tv_agree_introduce;
    /**
     * Bound to the main looper in onCreate so the delayed accept runs on the UI thread, where
     * dismissing dialogs is allowed.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;
    private ImageButton backIv;
    /**
     * 是否同意协议
     */
    public static String Protocol_state = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     *返回是否同意协议
     * @return true是同意，false是不同意
     */
    public static boolean getProtocolState() {
        // SpUtils returns an Object, so the cast unboxes it; with the false default, a device that
        // has never accepted reports false.
        return (boolean) SpUtils.getValue(Protocol_state, false);
    }

    /**
     * Only acceptProtocol calls this, and always with true, so nothing in this class writes false.
     */
    private void setProtocolState(boolean agreed) {
        SpUtils.putValue(Protocol_state, agreed);
    }

    /**
     * 协议文本
     */
    private SpannableStringBuilder spannable;
    private LinearLayout txtLl;
    private TextView txtTv;

    public ProtocolDialog(Context context) {
        // Because preloading runs here, config loading starts before the dialog is shown and
        // before onCreate builds any views.
        super(context, ResourcesUtil.getStyleId(context, StringFog.decrypt(new byte[]{}, new byte[]{})));
        preloading();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(getContext());
        setContentView(ResourcesUtil.getLayoutId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        // Copying the current attributes before overriding width and height keeps the theme's
        // other window settings while stretching the dialog over the whole screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        //穿透全屏
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // These flags hide the status and navigation bars; IMMERSIVE_STICKY lets an edge swipe
        // show them briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

        // layoutInDisplayCutoutMode exists only from API 28; the value left set and applied is
        // SHORT_EDGES, which lets content extend into a cutout on the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            lp1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            lp1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp1);
        }

        backIv = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        tv_agree_introduce = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        txtLl = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        txtTv = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        String xh_user_start_agreement_txt = ResourcesUtil.getString(getContext(), ResourcesUtil.getStringId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        spannable = new SpannableStringBuilder(xh_user_start_agreement_txt);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick handlers.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans cover characters 4 to 9 and 11 to 16; true opens the user agreement URL and
        // false the privacy policy URL. The string resource must be at least 17 characters long,
        // or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new AgreeClickSpan(true), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreeClickSpan(false), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);
        contentRl = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        refuseBtn = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        acceptBtn = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        webvie = findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));

        WebSettings settings = webvie.getSettings();
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        // With these two settings off, pages loaded from file URLs cannot read other files or
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);

        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        if (protocolConfig != null) {
            tv_agree_introduce.setText(protocolConfig.data.instructions_text);
        }
        // Registration here is balanced by the unregister in dismiss.
        Bus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == refuseBtn.getId()) {
            // Ends the whole process with status 0 instead of just closing; no flag is written, so
            // getProtocolState keeps returning false.
            System.exit(0);
        } else if (v.getId() == acceptBtn.getId()) {
            // Dismissing first means a loading dialog that is already visible is shown afresh.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.show();
            }
            // acceptProtocol runs 3000 ms later on the main thread, and the consent dialog stays
            // open during that wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    acceptProtocol();
                }
            }, 3000);
        } else if (v.getId() == backIv.getId()) {
            // Returns from the web panel to the text panel; the back icon is visible only while
            // the web panel is.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

    private void acceptProtocol() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        initOaid();
        //保存同意协议标记
        setProtocolState(true);
        // The overridden dismiss below also unregisters this dialog from the bus.
        dismiss();
    }

    private void initOaid() {

    }

    private ProtocolConfigViewModel protocolConfigViewModel;

    /**
     * Loads the SDK and channel configs first, then creates the view model with this dialog's
     * context and asks it to fetch the protocol config.
     */
    public void preloading() {
        XHSDKConfig.getInstance().loadConfig();
        ChannelConfig.getInstance().loadConfig();
        protocolConfigViewModel = new ProtocolConfigViewModel();
        protocolConfigViewModel.setContext(getContext());
        protocolConfigViewModel.loadDatas();
    }

    /**
     * Runs on the main thread as set by the mode; tv_agree_introduce may still be null if the
     * event comes before onCreate has found the views.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onProtocolConfig(ProtocolConfig protocolConfig) {

        this.protocolConfig = protocolConfig;
        if (tv_agree_introduce != null) {
            tv_agree_introduce.setText(protocolConfig.data.instructions_text);
        }
    }

    private class AgreeClickSpan extends ClickableSpan {
        private boolean isUserAgree;

        public AgreeClickSpan(boolean isUserAgree) {
            this.isUserAgree = isUserAgree;
        }

        @Override
        public void onClick(View view) {
            // The panels are switched before the load, so the WebView is visible whatever the load
            // does.
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // If no config has arrived yet, reading its data field throws NullPointerException,
            // which the catch prints while the web panel stays shown.
            try {
                if (isUserAgree) {
                    webvie.loadUrl(protocolConfig.data.user_agreement_url);
                } else {
                    webvie.loadUrl(protocolConfig.data.privacy_policy_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline first, so the two lines after it
            // override them.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE); //设置文字颜色
            ds.setUnderlineText(false);
        }
    }

    /**
     * Creates a main-looper handler on the first call and returns that same instance on every
     * later call; it is separate from the handler field.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        }
        return mainHandler;
    }

    private Handler mainHandler;

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops further bus events from reaching a closed
        // dialog.
        Bus.getDefault().unregister(this);
        super.dismiss();
    }
}
