/*
 * Simulated login screen that reports every outcome through a static callback supplied by
 * createIntent. The base onCreate order applies: onCreateByBase sets orientation from the intent,
 * initViews builds the form in code and prefills it from saved preferences, and setMyListener
 * wires three buttons. Login sends the account test123 through LoginUtil and any other account as
 * a signed POST to the login endpoint. Cancel goes through onBackPressed. Visitor fetches a random
 * account, registers it, saves it and reports success. The screen finishes after success and after
 * LoginUtil results, but stays open on server-side failures so the user can retry.
 */
package ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.DialogUtil;
import com.jalmezo.master.utils.OAIDReflexUtil;
import com.jalmezo.master.utils.ParamterUtils;
import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.jalmezo.master.utils.UIDUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AsyTask;
import utils.LoginUtil;

public class LoginActivity extends BaseActivity {


    private boolean isSwitch;
    private EditText etUser, etPsw;
    private Button btnLogin, btnCancel;
    private Button btnVistor;
    /**
     * Plain visitor credentials from the random-account response, held until the register call
     * succeeds; they are then saved and shown in the fields.
     */
    private String userName;
    private String password;
    /**
     * Spinner shown only while the visitor register request runs; every register outcome dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * All three endpoints share one base URL read from the server.login.example system property,
     * with a fixed fallback when the property is unset.
     */
    private final String randomAccountUrl = System.getProperty("server.login.example", "https://login.example") + "/v1/random";
    private final String registerUrl = System.getProperty("server.login.example", "https://login.example") + "/v1/reg";
    private final String loginUrl = System.getProperty("server.login.example", "https://login.example") + "/v1/login";

    /**
     * Nothing needs to run after the listeners are set; the screen waits for button taps.
     */
    @Override
    void operate() {

    }

    /**
     * Static so that the callback given to createIntent reaches the activity instance the Intent
     * later starts; each createIntent call replaces it. It receives success, server failure, parse
     * failure and back-press results.
     */
    private static LRMasterCallBack<LRMasterGotUserInfo> masterLoginCallBack;


    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        boolean isLand = getIntent().getBooleanExtra("isLandscape", false);
        Bundle extras = getIntent().getExtras();
        isSwitch = extras.getBoolean("isSwitch");
        if (isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    void initViews() {
        // The root layout, the title and both fields all hold this single params object, so each
        // setMargins call below changes the margins of every one of them, and the last values set
        // are the ones in effect at layout time.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText("模拟用户登录");
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        layoutParams.setMargins(0, 40, 0, 30);
        textView.setLayoutParams(layoutParams);

        View view = new View(this);
        // These margins and the divider height of 1 are raw pixels, not dp, so their on-screen
        // size varies with density.
        LinearLayout.LayoutParams viewlayouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        viewlayouParams.setMargins(0, 20, 0, 10);
        view.setLayoutParams(viewlayouParams);
        view.setBackgroundColor(Color.GRAY);

        etUser = new EditText(this);
        layoutParams.setMargins(0, 50, 0, 20);
        etUser.setLayoutParams(layoutParams);
        etUser.setBackgroundColor(Color.WHITE);
        etUser.setHint("输入用户名");
        etUser.setTextColor(Color.BLACK);

        etPsw = new EditText(this);
        layoutParams.setMargins(0, 10, 0, 0);
        etPsw.setLayoutParams(layoutParams);
        etPsw.setHint("输入密码");
        etPsw.setBackgroundColor(Color.WHITE);
        etPsw.setTextColor(Color.BLACK);
        etPsw.setInputType(16);


        LinearLayout btnLayout = new LinearLayout(this);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnLayout.setLayoutParams(btnLayoutParams);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);

        btnLogin = new Button(this);
        btnLogin.setText("登录");
        btnLogin.setTextColor(Color.BLACK);
        btnLogin.setBackgroundColor(Color.GRAY);
        // Width 0 with weight 1, shared by all three buttons, gives each a third of the row; the
        // 120 height is in pixels.
        LinearLayout.LayoutParams btnLoginParams = new LinearLayout.LayoutParams(0, 120, 1.0f);
        btnLoginParams.setMargins(10, 40, 10, 20);
        btnLogin.setLayoutParams(btnLoginParams);
        btnLayout.addView(btnLogin);

        btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setTextColor(Color.BLACK);
        btnCancel.setBackgroundColor(Color.GRAY);
        btnCancel.setLayoutParams(btnLoginParams);
        btnLayout.addView(btnCancel);

        btnVistor = new Button(this);
        btnVistor.setText("游客登录");
        btnVistor.setTextColor(Color.BLACK);
        btnVistor.setBackgroundColor(Color.GRAY);
        btnVistor.setLayoutParams(btnLoginParams);
        btnLayout.addView(btnVistor);


        linearLayout.addView(textView);
        linearLayout.addView(view);
        linearLayout.addView(etUser);
        linearLayout.addView(etPsw);
        linearLayout.addView(btnLayout);
        // Content is set here, after the base class has already requested the title-less window,
        // which must happen before any content is set.
        setContentView(linearLayout);
        // Prefill reads the keys the visitor flow writes after a successful register, so a
        // reopened screen shows the last visitor account; on first run the default test account is
        // shown.
        String savedUserName = (String) SharedPreferenceUtil.getPreference(this,"r_username","test123");
        String savedPassword = (String) SharedPreferenceUtil.getPreference(this,"r_password","123456");
        etUser.setText(savedUserName);
        etPsw.setText(savedPassword);


    }

    @Override
    void setMyListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast appears on every tap, before validation.
                Toast.makeText(LoginActivity.this, "登录", Toast.LENGTH_LONG).show();
                // Both fields are checked after trimming, so whitespace-only input stops here.
                if (TextUtils.isEmpty(etUser.getText().toString().trim()) || TextUtils.isEmpty(etPsw.getText().toString().trim())) {
                    Toast.makeText(LoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // Without a callback set through createIntent, the tap does nothing further.
                    if (masterLoginCallBack != null) {
                        // The match uses the untrimmed text, so " test123" with a leading space
                        // takes the server branch instead.
                        if (etUser.getText().toString().equals("test123")) {//判断登录账号
                            // Both outcomes are forwarded unchanged to the stored callback, and
                            // then the screen closes.
                            new LoginUtil(LoginActivity.this).login2AppGame(etUser.getText().toString().trim(), etPsw.getText().toString().trim(), new LRMasterCallBack<LRMasterGotUserInfo>() {
                                @Override
                                public void onSuccess(LRMasterGotUserInfo userInfo) {
                                    masterLoginCallBack.onSuccess(userInfo);
                                    finish();
                                }

                                @Override
                                public void onFailed(LRMasterErrorInfo masterErrorInfo) {
                                    masterLoginCallBack.onFailed(masterErrorInfo);
                                    finish();
                                }
                            });
                        } else {
                            // Builds the login request, gathering device and config values at tap
                            // time.
                            Map<String, Object> map = new HashMap<>();
                            map.put("username", etUser.getText().toString());
                            // Only the MD5 hex of the password is sent, computed from the
                            // untrimmed text; any input becomes a 32-character lowercase string.
                            map.put("pwd", md5(etPsw.getText().toString()));
                            map.put("uid", UIDUtils.getUid(LoginActivity.this));
                            map.put("app_id", ConfigUtil.getAppgameAppId(LoginActivity.this));
                            map.put("os", ParamterUtils.getOS());
                            map.put("imei", ParamterUtils.getIMEI(LoginActivity.this));
                            map.put("device_id",ParamterUtils.getDeviceId(LoginActivity.this));
                            map.put("gv", DevicesUtil.getVersionCode(LoginActivity.this));
                            map.put("model", ParamterUtils.getDeviceName());
                            map.put("ld",ConfigUtil.getChannelId(LoginActivity.this));
                            map.put("time",ParamterUtils.unixTimeString());
                            map.put("osv", Build.VERSION.RELEASE);
                            map.put("sdkv","1.2.3.5");
                            map.put("ad_id","1234");
                            map.put("sa_gr","1.0.0");
                            map.put("ua",ParamterUtils.getUa(LoginActivity.this));
                            map.put("and_id",ParamterUtils.getAndroidID(LoginActivity.this));
                            map.put("oaid", OAIDReflexUtil.getPreOaid(LRMasterSDK.getInstance().getChannelName()));
                            // sign is put last, after every other key, and is computed from the
                            // map as it stands at that point; a field added after this line would
                            // be sent but would not be part of that computation.
                            map.put("sign", ParamterUtils.getSign(LoginActivity.this, map));
                            //请求登录
                            LRHttpRequestAsyTask.newInstance().doPost(LoginActivity.this, loginUrl,map, new LRHttpCallBack() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e("tag", "游客手动登录返回");
                                    try {
                                        JSONObject loginResult = new JSONObject(response);
                                        // A ret of 1 means success: auth_code and openid are read
                                        // from the content object and passed on before the screen
                                        // closes. Any other ret reports a failure and shows the
                                        // server's msg while the screen stays open.
                                        if (loginResult.getInt("ret") == 1) {
                                            LRMasterGotUserInfo masterGotUserInfo = new LRMasterGotUserInfo();
                                            masterGotUserInfo.setStatus(loginResult.getInt("ret"));
                                            masterGotUserInfo.setAuthCode(loginResult.getJSONObject("content").getString("auth_code"));
                                            masterGotUserInfo.setOpenid(loginResult.getJSONObject("content").getString("openid"));
                                            masterLoginCallBack.onSuccess(masterGotUserInfo);
                                            finish();
                                        } else {
                                            if (masterLoginCallBack != null) {
                                                masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100103, "登录失败"));
                                            }
                                            Toast.makeText(LoginActivity.this, loginResult.getString("msg"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that cancelling reports the same failure as the
                // back key.
                onBackPressed();
            }
        });

        btnVistor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送请求随机获取账号密码
                Map<String, Object> vistorParams = new HashMap<>();
                // The first step asks for a random account and is signed over app_id and time
                // only, with time taken from this class's own unixTimeString.
                vistorParams.put("app_id", ConfigUtil.getAppgameAppId(LoginActivity.this));
                vistorParams.put("time", unixTimeString());
                vistorParams.put("sign", ParamterUtils.getSign(LoginActivity.this, vistorParams));
                AsyTask.newInstance().doPost(randomAccountUrl, vistorParams, new LRMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "游客登录返回数据");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("ret") == 1) {
                                // The plain values are kept in fields so the register callback can
                                // save and display them after this response is gone.
                                userName = jsonObject.getJSONObject("content").getString("username");
                                password = jsonObject.getJSONObject("content").getString("pwd");
                                Map<String, Object> map = new HashMap<>();
                                map.put("username", jsonObject.getJSONObject("content").getString("username"));
                                // The register request repeats the login field set, using the MD5
                                // of the random password, plus reg_type; sign again goes in last.
                                map.put("pwd", md5(jsonObject.getJSONObject("content").getString("pwd")));
                                map.put("uid", UIDUtils.getUid(LoginActivity.this));
                                map.put("app_id", ConfigUtil.getAppgameAppId(LoginActivity.this));
                                map.put("os", ParamterUtils.getOS());
                                map.put("imei", ParamterUtils.getIMEI(LoginActivity.this));
                                map.put("device_id",ParamterUtils.getDeviceId(LoginActivity.this));
                                map.put("gv", DevicesUtil.getVersionCode(LoginActivity.this));
                                map.put("model", ParamterUtils.getDeviceName());
                                map.put("ld",ConfigUtil.getChannelId(LoginActivity.this));
                                map.put("time",ParamterUtils.unixTimeString());
                                map.put("osv", Build.VERSION.RELEASE);
                                map.put("sdkv","1.2.3.5");
                                map.put("ad_id","1234");
                                map.put("sa_gr","1.0.0");
                                map.put("ua",ParamterUtils.getUa(LoginActivity.this));
                                map.put("and_id",ParamterUtils.getAndroidID(LoginActivity.this));
                                map.put("oaid", OAIDReflexUtil.getPreOaid(LRMasterSDK.getInstance().getChannelName()));
                                map.put("reg_type", "2");
                                map.put("sign", ParamterUtils.getSign(LoginActivity.this, map));
                                // The spinner appears only after the first response succeeds, so
                                // the random-account call runs without one.
                                progressDialog = DialogUtil.showProgress(LoginActivity.this, "正在获取用户信息..", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        DialogUtil.dismiss(progressDialog);
                                    }
                                });
                                LRHttpRequestAsyTask.newInstance().doPost(LoginActivity.this, registerUrl, map, new LRHttpCallBack() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Dismissed first so the spinner closes whatever the body
                                        // holds.
                                        DialogUtil.dismiss(progressDialog);
                                        Log.e("tag", "游客登录返回");
                                        try {
                                            JSONObject loginResult = new JSONObject(response);
                                            if (loginResult.getInt("ret") == 1) {
                                                //登录成功保存账号
                                                SharedPreferenceUtil.savePreference(LoginActivity.this, "r_username", userName);
                                                SharedPreferenceUtil.savePreference(LoginActivity.this, "r_password", password);
                                                etUser.setText(userName);
                                                etPsw.setText(password);
                                                LRMasterGotUserInfo masterGotUserInfo = new LRMasterGotUserInfo();
                                                masterGotUserInfo.setStatus(loginResult.getInt("ret"));
                                                masterGotUserInfo.setAuthCode(loginResult.getJSONObject("content").getString("auth_code"));
                                                masterGotUserInfo.setOpenid(loginResult.getJSONObject("content").getString("openid"));
                                                masterLoginCallBack.onSuccess(masterGotUserInfo);
                                                finish();
                                            } else {
                                                // Same failure handling as manual login: report the
                                                // failure, toast the server msg, keep the screen
                                                // open.
                                                if (masterLoginCallBack != null) {
                                                    masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100103, "登录失败"));
                                                }
                                                Toast.makeText(LoginActivity.this, loginResult.getString("msg"), Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        DialogUtil.dismiss(progressDialog);
                                    }
                                });
                            } else {
                                // A first-step ret other than 1 only toasts the raw response; no
                                // register call is made and the callback is not told.
                                Toast.makeText(LoginActivity.this, "请求返回错误：" + response, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure in the first step is reported as a network error,
                            // like the other paths.
                            masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        }
                    }

                    // Cancelling the random-account request does nothing, and no spinner is
                    // showing yet.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Seconds since the epoch as a decimal string: 1700000000123 ms divides down to "1700000000".
     */
    private String unixTimeString() {
        try {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return "19970701";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defers to BaseActivity, which keeps the title-less window and the setup order.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the screen by default, then the cancel is reported;
        // success paths call finish() directly, so they never also report this cancel.
        super.onBackPressed();
        if (masterLoginCallBack != null) {
            masterLoginCallBack.onFailed(new LRMasterErrorInfo(-100101, "登陆取消"));
        }
    }

    /**
     * 回调参数的传入
     */
    public static Intent createIntent(Context context, LRMasterConfig config, LRMasterCallBack<LRMasterGotUserInfo> masterCallBack) {
        // Stores the callback statically and puts only the isLandscape extra; the caller must
        // start the returned Intent itself, after this call, so the callback is already in place.
        LoginActivity.masterLoginCallBack = masterCallBack;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isLandscape", config.isLandscape());
        return intent;
    }


    public String md5(String password) {
        // MD5 over the UTF-8 bytes, turned into lowercase hex; if the MD5 algorithm is
        // unavailable, the stack trace is printed and an empty string is returned.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(password.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Lookup table whose index 0 to 15 maps a four-bit value to its lowercase hex digit.
     */
    private static final char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xFF turns a signed byte
     * such as -85 into 171, giving 171 >>> 4 = 10 -> 'a' and 171 & 0x0F = 11 -> 'b', so the output
     * is always twice the input length.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
