/*
 * Builds and sends HTTP requests through the x library, shows a loading dialog while they run, and
 * turns JSON replies into the typed object asked for by a CallBack. A subclass fills its URL and
 * body parameters through the chained setters and implements initDatas, which runs just before
 * each request. get and post then read the callback's generic argument, map the reply with
 * fastjson and report either onSuccess or onError. The static helpers add shared request
 * parameters and sign them with a digest of the sorted key/value text plus a key.
 */
package com.xh.libcommon.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.ads.StringFog;
import com.alibaba.fastjson.JSON;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.view.LoadingDialog;
import com.xh.libcommon.xutils.common.Callback;
import com.xh.libcommon.xutils.http.RequestParams;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the request setup; one instance holds one RequestParams, so parameters added
 * for one call remain for later calls on the same instance.
 */
public abstract class BaseViewModel<T> implements CallBack<T> {
    public static final String CODE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String UINFO = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ANDROID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SIGN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String GID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String P_MID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String MID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String OS = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String IDFA = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String MOBILE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TM = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ACCESS_TOKEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String REAL_NAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String UNAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PASSWORD = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ID_NUMBER = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TYPE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ROLE_INFO = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ACTION = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Prefix joined onto relative paths by setUrlNotHost.
     */
    private static String baseHost = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String url;
    public int errorCode = -100;
    public final int successCode = 200;

    /**
     * Loads the SDK config and initialises the x library with the application before any request
     * can run. baseParams is already set here, because field initialisers run before the
     * constructor body.
     */
    protected BaseViewModel() {
        XHSDKConfig.getInstance().loadConfig();
        x.Ext.init(AppGlobals.getApplication());
    }

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private LoadingDialog loadingDialog;

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Not called by the code in this class; only initDatas is run by get and post.
     */
    public abstract void loadDatas();

    /**
     * Called at the start of get and post before the request is sent. Any exception it throws is
     * logged and the request still goes ahead.
     */
    public abstract void initDatas();

    /**
     * Joins baseHost and the given path directly, so any separator between them must be part of
     * the argument.
     */
    public BaseViewModel setUrlNotHost(String url) {
        this.url = baseHost + url;
        baseParams.setUri(this.url);
        return this;
    }

    public BaseViewModel setUrl(String url) {
        this.url = url;
        baseParams.setUri(this.url);
        return this;
    }

    /**
     * Each entry is added as a body parameter. A repeated key is added again, not replaced.
     */
    public BaseViewModel addParams(HashMap<String, String> param) {// 接口除了公共参数以外的都必须要传递过来。
        for (Map.Entry<String, String> entry : param.entrySet()
        ) {
            baseParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public BaseViewModel addParam(String key, String val) {// 接口除了公共参数以外的都必须要传递过来。
        baseParams.addBodyParameter(key, val);
        return this;
    }

    /**
     * Holds the URI and every body parameter for this instance. It is shared by all calls to get
     * and post.
     */
    private RequestParams baseParams = new RequestParams();
    private Handler mainHandler;

    /**
     * Created lazily on the main looper. Every dialog change and toast is posted through it, so
     * they run on the UI thread whichever thread the request callbacks use.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        } else {
            return mainHandler;
        }
        return mainHandler;
    }

    /**
     * Sends a POST and returns at once; the result arrives later through callBack. A null callBack
     * still sends the request, but the reply is dropped.
     */
    public BaseViewModel post(CallBack<T> callBack) {
        try {
            initDatas();
        } catch (Exception e) {
            LogUtil.e(this.getClass().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.toString());
        }
        showLoading();
        x.http().post(baseParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + baseParams.toString());
                LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + url + StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
                // Runs before the callback check, so the dialog closes even when no callback was
                // given.
                closeLoading();
                if (callBack == null) {//防止用户没有传入回调接口
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    callBack.onError(errorMsgDataEmpty);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Replies without the required top-level key are reported as a parsing error
                    // before any typed mapping.
                    if (!jsonObject.has(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callBack.onError(errorMsgDataParsingException);
                        return;
                    }
                    // Its value is discarded, but getInt throws JSONException when the value is
                    // not numeric, which sends the reply to the catch below.
                    jsonObject.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));

                    // The target type comes from the callback's own class. For an anonymous new
                    // CallBack<User>(){}, the first type argument is User, and the whole reply
                    // text is mapped onto that class.
                    ParameterizedType type = findParameterizedType(callBack.getClass());
                    Type argument = type.getActualTypeArguments()[0];
                    T data = (T) convert(result, argument);
                    // convert returns null when fastjson parses the reply to null, and that case
                    // is reported as a parsing error.
                    if (data == null) {
                        callBack.onError(errorMsgDataParsingException);
                    } else {
                        callBack.onSuccess(data);
                    }
                } catch (JSONException e) {
                    // A JSON failure here gives the parsing message, while get reports the general
                    // errorMsg for the same case.
                    callBack.onError(errorMsgDataParsingException);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server failures all reach the caller as the single errorMsg, without
                // the exception details.
                closeLoading();
                ex.printStackTrace();
                if (callBack != null) callBack.onError(errorMsg);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                closeLoading();
                LogUtil.e(cex.toString());

            }

            @Override
            public void onFinished() {
                // The x library calls this after success, error or cancel, so closeLoading can run
                // twice. The second call finds the dialog no longer showing and does nothing.
                closeLoading();

            }
        });
        return this;
    }

    /**
     * Posted to the main thread. It only dismisses a dialog that is showing, so it is fine when no
     * dialog was set.
     */
    private void closeLoading() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) return;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * A dialog that is already showing is dismissed first and then shown again, so a second
     * request in flight reuses the same dialog.
     */
    private void showLoading() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) return;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.show();
            }
        });
    }

    /**
     * Looks first for CallBack among the interfaces the class declares directly with type
     * arguments. If none is found, it walks up the superclasses and returns the first generic
     * superclass of any raw type. Returns null when neither search finds one.
     */
    public static ParameterizedType findParameterizedType(Class<?> subclass) {
        for (Type type : subclass.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CallBack.class) {
                return (ParameterizedType) type;
            }
        }
        Type superclass = subclass.getGenericSuperclass();
        // The loop stops at the first parameterized superclass, or at Object, whose getSuperclass
        // is null.
        while (!(superclass instanceof ParameterizedType) && subclass.getSuperclass() != null) {
            subclass = subclass.getSuperclass();
            superclass = subclass.getGenericSuperclass();
        }
        if (superclass instanceof ParameterizedType) {
            return (ParameterizedType) superclass;
        }
        return null;
    }

    /**
     * Message passed to onError for transport failures and, in get, for JSON exceptions.
     */
    private String errorMsg = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String errorMsgDataParsingException = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String errorMsgDataEmpty = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Same flow as post, but sends a GET. Here the dialog is closed in onSuccess, onError and
     * onCancelled, and onFinished does nothing.
     */
    public BaseViewModel get(CallBack<T> callBack) {
        try {
            initDatas();
        } catch (Exception e) {
            LogUtil.e(this.getClass().getName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + e.toString());
        }
        showLoading();
        x.http().get(baseParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + baseParams.toString());
                LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}) + url + StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
                closeLoading();
                if (callBack == null) {//防止用户没有传入回调接口
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    callBack.onError(errorMsgDataEmpty);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.has(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        callBack.onError(errorMsgDataParsingException);
                        return;
                    }
                    jsonObject.getInt(StringFog.decrypt(new byte[]{}, new byte[]{}));

                    ParameterizedType type = findParameterizedType(callBack.getClass());
                    Type argument = type.getActualTypeArguments()[0];
                    T data = (T) convert(result, argument);
                    if (data == null) {
                        callBack.onError(errorMsgDataParsingException);
                    } else {
                        callBack.onSuccess(data);
                    }
                } catch (JSONException e) {
                    // Unlike post, malformed JSON here gives the general errorMsg, not the parsing
                    // message.
                    callBack.onError(errorMsg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(ex.toString());
                if (callBack != null) callBack.onError(errorMsg);
                closeLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e(cex.toString());
                closeLoading();
            }

            @Override
            public void onFinished() {

            }
        });
        return this;
    }

    /**
     * Parses the text into a generic JSON object, writes it back to a string and parses that into
     * the requested type. Any type fastjson can bind, including generic types, works here.
     */
    public Object convert(String response, Type type) {
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject != null) {
            return JSON.parseObject(jsonObject.toString(), type);
        }
        return null;
    }

    /**
     * Adds the ids, timestamp, platform and device id to the caller's map, then signs it. SIGN is
     * put last, so the digest covers every earlier entry, including those the caller added before
     * the call.
     */
    public static HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        String sp_p_mid = (String) SpUtils.getValue(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        String sp_mid = (String) SpUtils.getValue(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        params.put(PID, XHSDKConfig.getInstance().getXhPid());
        params.put(GID, XHSDKConfig.getInstance().getXhGid());
        // Both ids are chosen by whether the stored mid is empty. When it is empty, both come from
        // config. Otherwise both come from storage, even when the stored p_mid is empty.
        params.put(P_MID, TextUtils.isEmpty(sp_mid) ? XHSDKConfig.getInstance().getXhPMid() : sp_p_mid);
        params.put(MID, TextUtils.isEmpty(sp_mid) ? XHSDKConfig.getInstance().getXhMid() : sp_mid);
        // Integer division turns milliseconds into whole seconds, so 1700000000999 becomes
        // "1700000000".
        params.put(TM, String.valueOf(System.currentTimeMillis() / 1000));//取秒时间戳
        params.put(OS, ANDROID);
        params.put(IDFA, XhImp.getInstance().getOAID());//获取oaid
        params.put(SIGN, encodeMd5Parameter(params, XHSDKConfig.getInstance().getXhGameKey()));
        return params;
    }

    /**
     * Same as addCommonParams, but the ids and the signing key come from ChannelConfig instead of
     * XHSDKConfig.
     */
    public static HashMap<String, String> addChannelCommonParams(HashMap<String, String> params) {
        String sp_p_mid = (String) SpUtils.getValue(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        String sp_mid = (String) SpUtils.getValue(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        params.put(PID, ChannelConfig.getInstance().getXhPid());
        params.put(GID, ChannelConfig.getInstance().getXhGid());
        params.put(P_MID, TextUtils.isEmpty(sp_mid) ? ChannelConfig.getInstance().getXhPMid() : sp_p_mid);
        params.put(MID, TextUtils.isEmpty(sp_mid) ? ChannelConfig.getInstance().getXhMid() : sp_mid);
        params.put(TM, String.valueOf(System.currentTimeMillis() / 1000));//取秒时间戳
        params.put(OS, ANDROID);
        params.put(IDFA, XhImp.getInstance().getOAID());//获取oaid
        params.put(SIGN, encodeMd5Parameter(params, ChannelConfig.getInstance().getXhGameKey()));
        return params;
    }

    /**
     * 使用MD5加密
     * 传递过来的HashMap参数是为了去获取所有的key值然后排序，把所有非空的参数拼接起来。
     * 然后再加上渠道的key最终生成sign值传递给后端。
     */
    public static String encodeMd5Parameter(HashMap<String, String> map, String appKey) {
        // Keys are sorted in natural String order, so the signed text does not depend on HashMap
        // iteration order.
        Set<String> set = map.keySet();
        List<String> list = new ArrayList<String>(set);
        Collections.sort(list);

        StringBuilder buider = new StringBuilder();
        // map.size() equals list.size() because the list was copied from the key set.
        for (int i = 0; i < map.size(); i++) {
            String key = list.get(i);
            // One key, named by this literal, is left out of the signed text.
            if (key.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                continue;
            }
            Object val = map.get(list.get(i));
            // Only null values are skipped; empty strings are still joined as key, separator,
            // empty value, separator.
            if (val == null)
                continue;
            buider.append(key).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(val).append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        // 日志中不输出key
        LogUtil.i(StringFog.decrypt(new byte[]{}, new byte[]{}) + buider.toString());
        // The key is appended after the logging, so it never appears in the log line above.
        buider.append(appKey);
        String sign = encryptionMd5(buider.toString());
        LogUtil.i(StringFog.decrypt(new byte[]{}, new byte[]{}) + sign);
        return sign;
    }

    /**
     * Returns the digest as lowercase hex. If the algorithm named by the literal is not available,
     * it returns an empty string. getBytes uses the platform default charset.
     */
    public static String encryptionMd5(String plainText) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so -1 becomes 255, which prints as "ff".
                if (i < 0)
                    i += 256;
                // Values 0 to 15 give one hex digit, so a prefix is added first to keep two
                // characters per byte. For example, 5 becomes the prefix followed by "5".
                if (i < 16)
                    buf.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The toast is posted to the main thread and uses the application context, so it can be called
     * from any thread and does not depend on the context set through setContext.
     */
    public void showMsg(String msg) {
        try {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception exception) {
            LogUtil.e(exception.toString());
        }
    }
}
