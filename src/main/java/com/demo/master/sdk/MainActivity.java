/*
 * Runs a demo integration of the SDK from a single activity. onCreate inflates the layout, binds
 * and wires the buttons, takes the SDK singleton, registers the activity and the switch-account
 * listener, starts SDK initialization and logs display and signing-certificate details. Taps go to
 * onClick, which starts login, a sample payment, auto-login, or loading and showing a reward
 * video. A successful login acknowledges verification and then submits sample role data. The
 * lifecycle, result and permission callbacks each call super and then pass the same arguments on
 * to the SDK. A confirmed back press calls destroySDK and then finish.
 */
package com.demo.master.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.data.EventReporter;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterCpUserInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.enums.LRStatusCode;
import com.jalmezo.master.utils.ResourceUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate from the singleton. The lifecycle forwards and most click cases use it
     * without a null check, so they rely on onCreate having run first.
     */
    private LRMasterSDK masterSDK;
    private Button bt_login;
    private Button bt_pay;
    private Button btnLoadVideo;
    private Button btnShowVideo;
    private Button btnGetOaid;
    private TextView tv_username;
    private EditText et_amount;
    private WebView webView;
    /**
     * Written only by loginCallBack's success handler, along with openId below.
     */
    private String auth_code;
    private String openId;
    private Button btnAutoLogin;
    private LRMasterGotUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time through ResourceUtil. It must be set before
        // findViewId, because findViewById can only find views that are already inflated.
        setContentView(ResourceUtil.getLayoutId(this, "activity_main"));

        // Binding comes before the SDK calls. An id that does not resolve to a view gives null,
        // and the setOnClickListener calls inside would then throw.
        findViewId();

        // initGameActivity and onCreate are given the same activity, in that order, before any
        // listener is registered or init is started.
        masterSDK = LRMasterSDK.getInstance();
        masterSDK.initGameActivity(this);
        masterSDK.onCreate(this);

        // switchAccountCallback is a field initializer, so it already holds its object when
        // onCreate runs and is never null here.
        masterSDK.setFloatViewSwitchAccountListener(this, switchAccountCallback);

        // Initialization reports back through the callback, and both outcomes only log. Nothing in
        // this activity waits for success before enabling the buttons.
        masterSDK.initSDK(this, new LRMasterInitCallBack() {
            @Override
            public void onInitSuccess() {
                //TODO SDK初始化成功
                Log.e("tag", "rhsdk初始化成功");
            }

            @Override
            public void onInitFail() {
                //TODO SDK初始化失败
                Log.e("tag", "rhsdk初始化失败");
            }
        });

        // The metrics are filled from the default display of this activity's window manager, and
        // only densityDpi is logged.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.e("tag", "屏幕dpi:" + dm.densityDpi);
        Log.e("tag", "手机名称：" + Build.MODEL + "手机品牌：" + Build.BRAND + "系统版本：" + Build.VERSION.RELEASE);

        // getSignatureDigest reads the package info again for each of the three algorithms. If a
        // name is not accepted by MessageDigest, or any other step fails, that digest comes back
        // null and the log shows "null".
        Log.e("tag", "签名信息：" + "md5:" + getSignatureDigest("MD5") + ",sha1:" + getSignatureDigest("SHA1") + ",sha256:" + getSignatureDigest("SHA256"));


    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more. Pending
        // events are flushed at that point, while the process is still alive. Other trim levels do
        // nothing beyond super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            EventReporter.getInstance(this).flush();// 触发一次数据上报
        }
    }

    private void loadWebview(final Activity activity) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tag", "拦截链接：" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;//返回false的话，点击链接还是在webview中打开；返回true的话，点击链接会跳转到浏览器或其他应用
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl("https://v.douyin.com/i5Hfa6BT");
    }

    /**
     * Each id is resolved by its name string. The field named btnAutoLogin is bound to the
     * "btn_logout" view, which matches the auto-login case in onClick. The username, amount and
     * web views are bound but get no listener here.
     */
    private void findViewId() {
        btnAutoLogin = (Button) findViewById(ResourceUtil.getId(this, "btn_logout"));
        bt_login = (Button) findViewById(ResourceUtil.getId(this, "bt_login"));
        bt_pay = (Button) findViewById(ResourceUtil.getId(this, "bt_pay"));
        tv_username = (TextView) findViewById(ResourceUtil.getId(this, "tv_username"));
        et_amount = (EditText) findViewById(ResourceUtil.getId(this, "et_amount"));
        btnLoadVideo = (Button) findViewById(ResourceUtil.getId(this, "btn_loadVideo"));
        btnShowVideo = (Button) findViewById(ResourceUtil.getId(this, "btn_showVideo"));
        webView = (WebView) findViewById(ResourceUtil.getId(this, "wv_webview"));
        btnGetOaid = (Button) findViewById(ResourceUtil.getId(this, "btn_getOaid"));
        // All six buttons share this activity as their listener, so onClick tells them apart by
        // view id.
        btnGetOaid.setOnClickListener(this);
        btnAutoLogin.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        btnLoadVideo.setOnClickListener(this);
        btnShowVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with the app's own R constants. A view whose id matches no case does
        // nothing.
        switch (v.getId()) {
            //登录
            case R.id.bt_login:
                // This is the only case that checks masterSDK for null. The result arrives in
                // loginCallBack.
                if (masterSDK != null)
                    masterSDK.login(MainActivity.this, loginCallBack);
                break;
            //支付
            case R.id.bt_pay:

                // Every field is a fixed sample value except the two millisecond timestamps.
                // Amount and ids are passed as strings, and the count as an int.
                final LRMasterCpPayInfo payInfo = new LRMasterCpPayInfo();
                // 设置用户信息
                LRMasterCpUserInfo.Builder builder = new LRMasterCpUserInfo.Builder();
                // The builder's user info is attached to payInfo just below through setCpUserInfo.
                builder.setRoleName("fuckman")//角色名
                        .setRoleId("1234560")//角色id
                        .setGameLevel("10")//角色等级
                        .setVipLevel("6")//vip等级
                        .setBalance("0")//角色剩余余额
                        .setZoneId("1")//角色区服id
                        .setCpTimestamp(String.valueOf(System.currentTimeMillis()));//时间戳

                // The order id set below is the millisecond clock, for example "1700000000123".
                payInfo.setCpUserInfo(builder.build());
                // 设置支付回调地址
                payInfo.setDeveloperUrl("https://www.test_notifyUrl.com");
                //支付的金额
                payInfo.setAmount("10");
                //* 商品名
                payInfo.setProductName("圣墟仙途");
                //商品描述
                payInfo.setProductDesc("10钻石玩具");
                //商品id
                payInfo.setProductId("001");
                //应用名称
                payInfo.setAppName("测试游戏01");
                // 区服id
                payInfo.setZoneId("1");
                //区服名称
                payInfo.setZoneName("测试一区");
                //* 订单号
                payInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
                payInfo.setExtraData("test333");
                //不含数量的商品名
                payInfo.setProductNameNoCount("钻石");
                //商品个数
                payInfo.setCount(60);
                payInfo.setProductDesc("6元商品");
                payInfo.setExtend("");

                // On success, the toast shows the bundle's "key_order_id" entry. A missing key
                // makes Bundle.get return null, and the toast then reads "null".
                masterSDK.doPayBySDK(this, payInfo, new LRMasterCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(MainActivity.this, "支付成功:" + bundle.get("key_order_id"), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(LRMasterErrorInfo errorInfo) {
                        // On failure, only the error message is shown.
                        Toast.makeText(MainActivity.this, "支付失败:" + errorInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                });

                break;
            //自动登录
            case R.id.btn_logout:
                // Logs the channel value read from the installed package through ChannelReaderUtil
                // before auto-login starts.
                Log.e("tag", "获取到的渠道号：" + ChannelReaderUtil.getChannel(getApplicationContext()));
                // Both callbacks are empty. Unlike the login button, a successful auto-login here
                // does not store the auth code, call onLoginVerifyResponse or submit role data.
                masterSDK.autoLogin(MainActivity.this, new LRMasterCallBack<LRMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(LRMasterGotUserInfo userInfo) {
                    }

                    @Override
                    public void onFailed(LRMasterErrorInfo errorInfo) {
                    }
                });
                break;

            //加载广告
            case R.id.btn_loadVideo:
                // Loads the reward video for placement id "xxx". Only the loaded and error
                // statuses show a toast, and any other status is ignored.
                masterSDK.loadRewardVideoAd(this, "xxx", new LRVideoCallBack() {
                    @Override
                    public void callback(int status, JSONObject jsonObject) {
                        if (status == LRStatusCode.STATUS_AD_LOADED) {
                            Toast.makeText(MainActivity.this, "视频加载成功", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_ERROR) {
                            Toast.makeText(MainActivity.this, "视频加载失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                break;
            //展示广告
            case R.id.btn_showVideo:
                // Shows the video for the same placement id. The else-if chain maps each known
                // status to one toast. A status that matches no branch shows nothing, and
                // jsonObject is not read.
                masterSDK.showRewardVideoAd(this, "xxx", new LRVideoCallBack() {
                    @Override
                    public void callback(int status, JSONObject jsonObject) {
                        if (status == LRStatusCode.STATUS_AD_LOADED) {
                            Toast.makeText(MainActivity.this, "展示加载成功", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_ERROR) {
                            Toast.makeText(MainActivity.this, "播放失败", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_VIDEO_REWARD) {
                            Toast.makeText(MainActivity.this, "激励视频奖励发放", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_START) {
                            Toast.makeText(MainActivity.this, "广告播放开始", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_VIDEO_START) {
                            Toast.makeText(MainActivity.this, "视频播放开始", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_VIDEO_COMPLETE) {
                            Toast.makeText(MainActivity.this, "视频播放完毕", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_CLICK) {
                            Toast.makeText(MainActivity.this, "广告点击", Toast.LENGTH_LONG).show();
                        } else if (status == LRStatusCode.STATUS_AD_CLOSE) {
                            Toast.makeText(MainActivity.this, "广告关闭", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                break;


        }
    }


    @Override
    public void onBackPressed() {
        //判断当前平台是否使用平台UI
        Log.e("tag", "虚拟返回按钮触发");
        // If the platform supplies its own quit UI, the SDK shows it and reports the choice
        // through quit or cancel. Otherwise the game shows its own dialog below.
        if (masterSDK.hadPlatformQuitUI()) {
            masterSDK.quit(this, new LRMasterQuitCallBack() {
                @Override
                public void quit() {
                    // destroySDK runs while the activity is still alive. finish then leads to
                    // onDestroy, which calls masterSDK.onDestroy as well, so the SDK sees both
                    // calls in that order.
                    masterSDK.destroySDK(MainActivity.this);
                    MainActivity.this.finish();
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            // Both dialog buttons only act when tapped. Dismissing it, or tapping cancel, leaves
            // the activity running.
            Toast.makeText(this, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
            new AlertDialog.Builder(this)
                    .setTitle("确认退出游戏？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same teardown order as the platform quit path: destroySDK first,
                            // then finish.
                            masterSDK.destroySDK(MainActivity.this);
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    }

    /**
     * Created when the activity is constructed and used by the login button. On success it shows
     * the auth code, stores the auth code and openid, and logs them. It then acknowledges
     * verification, and only after that submits role data.
     */
    private LRMasterCallBack<LRMasterGotUserInfo> loginCallBack = new LRMasterCallBack<LRMasterGotUserInfo>() {
        @Override
        public void onSuccess(LRMasterGotUserInfo userInfo) {
            Toast.makeText(MainActivity.this, "登录成功：" + userInfo.getAuthCode(), Toast.LENGTH_LONG).show();
            auth_code = userInfo.getAuthCode();
            openId = userInfo.getOpenid();
            Log.e("tag", "openId:" + userInfo.getOpenid());
            Log.e("tag", userInfo.toString());

            // The fixed string "123" is passed as the verification response for this login.
            masterSDK.onLoginVerifyResponse(MainActivity.this, "123");

            subUserInfo();
        }

        @Override
        public void onFailed(LRMasterErrorInfo errorInfo) {
            errorInfo.getErrorCode();
            // Only the error message reaches the user. The error code is not shown or stored.
            Toast.makeText(MainActivity.this, errorInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Called only from the login success path. It builds the platform role info from fixed sample
     * values and submits it under the ENTER_SERVER action.
     */
    private void subUserInfo() {
        LRMasterPlatformSubUserInfo.Builder builder = new LRMasterPlatformSubUserInfo.Builder();
        builder.setPower(444)
                .setReincarnation("1")
                .setExtrData("")
                .setProfessionId(101)
                .setProfession("魔法师")
                .setGuildName("第一公会")
                .setGuildId(1001)
                .setGuildTitleId(1)
                .setGuildTitleName("帮主")
                .setGender("男")
                .setUserName("")
                .setRoleName("测试角色")
                .setRoleId("123456789")
                .setGameLevel("10")
                .setZoneId("9001")
                .setZoneName("测试一区")
                .setRoleCTime(1000000000L)
                .setRoleFirstMoney("6")//首次付费金额
                .setRoleTotalMoney("1000")//总付费金额
                .setCpSign("")
                .setCpSignMode("2")
                .setCpTimestamp("7889999")
                .setRoleLevelMTime(123456789L)
                .setVipLevel("6"); //vip等级
        //好友列表
        ArrayList<Map<String, Object>> friendsList = new ArrayList<>();
        // Each friend is a map keyed "roleid", "intimacy", "nexusid" and "nexusname". The values
        // mix String and autoboxed Integer, hence the Object value type. This list holds one
        // friend.
        Map<String, Object> friends = new HashMap<>();
        friends.put("roleid", "123456790");
        friends.put("intimacy", 1000);
        friends.put("nexusid", 6);
        friends.put("nexusname", "爱慕");
        friendsList.add(friends);
        builder.setFriendsList(friendsList);

        // The role info built above is submitted under the ENTER_SERVER game action.
        masterSDK.submitUserInfo(MainActivity.this, LRMasterGameAction.ENTER_SERVER, builder.build());
    }

    /**
     * After an account switch it shows a toast and runs initSDK again with empty callbacks. No
     * login is started from here, so a new session begins only when the login button is tapped.
     */
    private LRMasterSwitchAccountCallback switchAccountCallback = new LRMasterSwitchAccountCallback() {
        @Override
        public void onSwitchSuccess() {
            // 切换账号成功后重新初始化SDK
            Toast.makeText(MainActivity.this, "悬浮窗失效", Toast.LENGTH_LONG).show();
            masterSDK.initSDK(MainActivity.this, new LRMasterInitCallBack() {
                @Override
                public void onInitSuccess() {
                }

                @Override
                public void onInitFail() {
                }
            });


        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forward below follows this pattern: the framework method runs first, then the SDK
        // receives the same arguments with this activity.
        masterSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        masterSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        masterSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        masterSDK.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart, onResume, onPause, onStop and onRestart mirror the framework lifecycle one to
        // one to the SDK.
        masterSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        masterSDK.onResume(this);
        Log.e("tag", "触发到onResume了啊");
    }

    @Override
    protected void onPause() {
        super.onPause();
        masterSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        masterSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        masterSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // masterSDK.onDestroy is also reached after a quit, which has already called destroySDK.
        masterSDK.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other forwards, this one passes no activity to the SDK.
        masterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //获取签名
    public void sign(Context context) {
        // Logs every signer signature of this app's package as a character string.
        // NameNotFoundException is only printed.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                Log.d("Signature", signature.toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the first signature as an X.509 certificate and digests its encoded form with the
     * named algorithm. The bytes are written as lowercase hex, two characters each, so MD5's 16
     * bytes become 32 characters and SHA-256's 32 bytes become 64. It returns null when there are
     * no signatures or any step throws.
     */
    public String getSignatureDigest(String digestType) {
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            // Only signatures[0] is digested, so any further signers do not affect the result.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            Certificate cert = certFactory.generateCertificate(
                    new ByteArrayInputStream(signatures[0].toByteArray()));
            byte[] digest = MessageDigest.getInstance(digestType).digest(cert.getEncoded());

            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte treats a negative value as unsigned. For example, -1 becomes "ff"
                // and 10 becomes "0a".
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isDeviceRooted() {
        // The su check runs first and blocks until su exits. The file scan runs only if that check
        // returned false.
        return isRootedByExecutingSu() || isRootFilesExist();
    }

    private static boolean isRootedByExecutingSu() {
        try {
            // su's input is closed so that its shell ends at once; waitFor blocks the calling
            // thread until su exits. Any exception, such as no su binary, counts as not rooted.
            Process process = Runtime.getRuntime().exec("su");
            process.getOutputStream().close();
            int exitValue = process.waitFor();
            // Only an exit code of 0 from su counts as rooted.
            return exitValue == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true at the first listed path that exists. A path that is missing, or cannot be
     * checked, counts as absent.
     */
    private static boolean isRootFilesExist() {
        String[] pathsToCheck = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};

        for (String path : pathsToCheck) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }
}
