/*
 * Obtains the device's OAID and passes it to a caller-supplied callback, caching it in the static
 * OAID field so later requests return at once. The public getOaid path runs an emulator check and
 * then asks the DeviceID library. A separate chain works through reflection in three steps: an
 * older MdidSdkHelper listener API, then a newer listener interface, then a certificate-based
 * init. Each step hands over to the next when a class is missing, the supplier reports no support,
 * or reflection throws. The certificate step reads a PEM from assets or fetches it over HTTP with
 * a signed app_id.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OAIDReflexUtil {
    private static final String TAG = "OAIDReflexUtil";
    /**
     * Set only when InitCert returns true. While it is true, initOaidPem does nothing at all,
     * including not calling the callback.
     */
    private static boolean initCert = false;
    /**
     * Replaced in getHighVersionOaid by the package name joined to this suffix, so package
     * com.example.app gives com.example.app.cert.pem.
     */
    private static String ASSET_FILE_NAME_CERT = ".cert.pem";// 证书文件名
    /**
     * Gates Logger and print only; the Log.e calls written directly in this class log regardless.
     */
    private static boolean isDebug = true;// 日志开关
    /**
     * Written by getOaid and read by getTapTapOaid, which takes no context of its own; it is null
     * until getOaid has run.
     */
    private static Context mContext;

    /**
     * Tries the JLibrary.InitEntry entry point by reflection. If that class is absent, it loads
     * the msaoaidsec native library, but only when a matching file is found in the app's native
     * library directory.
     */
    public static void init(Context context){
        try {
            Class<?> jLibraryClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntryMethod = jLibraryClazz.getMethod("InitEntry", Context.class);
            initEntryMethod.invoke(null, context);
            OAIDReflexUtil.Logger("======初始化 oaid 1.0.13======");
        }catch (ClassNotFoundException e){
            try {
                if (soFileExist(context, "msaoaidsec")){
                    OAIDReflexUtil.Logger("------msaoaidsec.so exist");
                    System.loadLibrary("msaoaidsec");
                } else {
                    OAIDReflexUtil.Logger("------msaoaidsec.so not exist");
                }
            } catch (Exception loadExp) {
                loadExp.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Process-wide cache; getOaid treats null or empty as not yet obtained and queries again.
     */
    public static String OAID;
    /**
     * Failure paths in this class deliver an empty string to valid rather than null.
     */
    public interface OAIDCallBack{
        void valid(String oaid);
    }

    public static void getOaid(Context context, OAIDCallBack callBack){
        // Kept so getTapTapOaid can read preferences later without a context argument.
        mContext = context;
        // 如果有缓存就直接取出使用
        if (!TextUtils.isEmpty(OAID)){
            callBack.valid(OAID);
            return;
        }
        // Only a device that passes the emulator check queries DeviceID. On a detected emulator
        // the callback gets a fixed constant at once and the cache is left untouched.
        if (!OaidEmulatorDetector.isEmulator(context)) {
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    Log.e("tag","rh-sdk-cnoaid OAIDReflexUtil get oaid onOAIDGetComplete:" + oaid);
                    // Cached before the callback, so a getOaid call made from inside valid already
                    // hits the cache.
                    OAID = oaid;
                    callBack.valid(OAID);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    Log.e("tag","rh-sdk-cnoaid OAIDReflexUtil get oaid onOAIDGetError:" + error.toString());
                    // The error path leaves OAID unset, so the next getOaid call tries again.
                    callBack.valid("");
                }
            });
        }else{
            callBack.valid("00000000-0000-0000-0000-000000000000");
        }
    }


    /**
     * Starts the reflective chain at its middle step, skipping getLowVersionOaid; the banner lines
     * bracket the log output of that synchronous start.
     */
    private static void realGetOAID(Context context, final OAIDCallBack callBack){
        print("**以下错误信息可忽略**");
        getCenterVersionOaid(context, callBack);

        print("**以上错误信息可忽略**");
    }

    /**
     * Registers a dynamic proxy for the old listener interface through MdidSdkHelper.InitSdk. A
     * failure at any stage, before or inside the callback, moves on to getCenterVersionOaid.
     */
    private static void getLowVersionOaid(Context context, OAIDCallBack callback){
        try {
            Class<?> IdentifierIdClazz = Class.forName("com.bun.supplier.IIdentifierListener");

            final Class<?> MdidSdkHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");

            Method InitSdkMethod = MdidSdkHelperClazz.getMethod("InitSdk", Context.class, boolean.class, IdentifierIdClazz);

            InvocationHandler mInvocationHandler = new InvocationHandler() {
                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) {
                    // Only OnSupport is acted on; any other method invoked on the proxy simply
                    // returns an empty string.
                    if (method != null && "OnSupport".equals(method.getName()) && args != null) {
                        try {
                            // This listener version carries the supplier in the second argument. A
                            // shorter args array throws here, which the catch turns into the next
                            // fallback.
                            Object obj = args[1];
                            if (obj != null) {
                                Class<?> IdSupplier = Class.forName("com.bun.supplier.IdSupplier");

                                Method isSupport = IdSupplier.getMethod("isSupported");
                                if ((boolean) isSupport.invoke(obj)) {
                                    Method getOAIDMethod = IdSupplier.getMethod("getOAID");

                                    String oaid = (String) getOAIDMethod.invoke(obj);
                                    OAID = oaid;
                                    callback.valid(oaid);
                                    Logger("" + "oaid 1.0.13: OnSupport get oaid success oaid " + oaid);
                                } else {
                                    Logger("oaid 1.0.13: OnSupport with nothing");
                                    getCenterVersionOaid(context, callback);
                                }
                            }
                        } catch (Exception e) {
                            Logger("oaid 1.0.13: OnSupport Exception ", e);
                            getCenterVersionOaid(context, callback);
                        }
                    }
                    return "";
                }
            };

            // 初始化
            Object identifierId = Proxy.newProxyInstance(context.getClass().getClassLoader(),
                    new Class<?>[]{IdentifierIdClazz},
                    mInvocationHandler);
            // InitSdk's return code is only logged; the OAID itself arrives later through the
            // proxy's OnSupport.
            int initCode = (Integer) InitSdkMethod.invoke(null,context, true,identifierId);
            Logger("oaid 1.0.13: InitSdk Code " + String.valueOf(initCode));
        } catch (Exception e) {
            Logger("oaid 1.0.13: get Exception ", e);
            getCenterVersionOaid(context, callback);
        }
    }

    /**
     * Same pattern as getLowVersionOaid, but against the listener in the interfaces package. Every
     * failure moves on to getHighVersionOaid.
     */
    private static void getCenterVersionOaid(final Context context, final OAIDCallBack callback){
        try {
            Class<?> MdidSdkHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> IdentifierIdClazz = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Method InitSdkMethod = MdidSdkHelperClazz.getMethod("InitSdk", Context.class, boolean.class, IdentifierIdClazz);

            // 构建InvocationHandler实例
            InvocationHandler mInvocationHandler = new InvocationHandler() {
                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) {
                    if (method != null && "OnSupport".equals(method.getName()) && args != null) {
                        try {
                            // Takes the last argument as the supplier, however many arguments
                            // OnSupport receives.
                            Object obj = args[args.length - 1];
                            if (obj != null) {
                                Class<?> IdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                                Method isSupport = IdSupplier.getMethod("isSupported");
                                if ((boolean) isSupport.invoke(obj)) {
                                    Method getOAIDMethod = IdSupplier.getMethod("getOAID");

                                    String oaid = (String) getOAIDMethod.invoke(obj);
                                    Logger("oaid 1.0.25 ： " + oaid);
                                    // Here the callback runs before OAID is cached, the reverse of
                                    // the order in getOaid.
                                    callback.valid(oaid);
                                    OAID = oaid;
                                    Logger("oaid 1.0.25：get oaid success");
                                } else {
                                    Logger("oaid 1.0.25 ：OnSupport with nothing");
                                    getHighVersionOaid(context, callback);
                                }
                            }
                        } catch (Exception e) {
                            Logger("oaid 1.0.25 ：OnSupport Exception ", e);
                            getHighVersionOaid(context, callback);
                        }
                    }
                    return null;
                }
            };
            // 初始化
            Object identifierId = Proxy.newProxyInstance(context.getClass().getClassLoader(),
                    new Class<?>[]{IdentifierIdClazz},
                    mInvocationHandler);
            int initCode = (Integer) InitSdkMethod.invoke(null,context, true, identifierId);
            Logger("oaid 1.0.25: InitSdk Code :"  + String.valueOf(initCode));
        } catch (Exception e) {
            Logger("oaid 1.0.25: get Exception ", e);
            getHighVersionOaid(context, callback);
        }
    }


    /**
     * CertChecker is looked up only to confirm that this SDK generation is present. If it is
     * absent, the catch below ends the whole chain with an empty string.
     */
    private static void getHighVersionOaid(final Context context, final OAIDCallBack callback){
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class<?> MdidSdkHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> IdentifierIdClazz = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

            ASSET_FILE_NAME_CERT = context.getPackageName() + ".cert.pem";
            // assets下没有证书时从服务器获取
            if (!assetsFileExist(context, ASSET_FILE_NAME_CERT)) {
                Logger(" oaid 证书不存在:"+ASSET_FILE_NAME_CERT);

                // The body is app_id plus a sign computed over it; sign is added after signing, so
                // it is not part of its own input.
                Map<String,Object> map = new HashMap<>();
                map.put("app_id", ConfigUtil.getAppgameAppId(context));
                String sign = ParamterUtils.getSign(context, map);
                map.put("sign", sign);
                LRHttpRequestAsyTask.newInstance().doPost(context, LRMasterHttp.URL_GET_OAID_PEM, map, new LRHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "======oaid_pem请求返回：" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // ret == 1 carries the PEM in content.pem. Any other ret, a JSON
                            // error, or a cancel falls back to the asset file, whose name was just
                            // missing from the listing. That read normally fails, so InitCert
                            // receives an empty string.
                            if (json.getInt("ret") == 1) {
                                String pem = json.getJSONObject("content").getString("pem");
                                initOaidPem(context, MdidSdkHelperClazz, IdentifierIdClazz, pem, callback);
                            } else { // 兼容本地证书获取
                                String certPem = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
                                initOaidPem(context, MdidSdkHelperClazz, IdentifierIdClazz, certPem, callback);
                            }
                        } catch (JSONException e) { // 兼容本地证书获取
                            Log.e("tag", "json异常");
                            String certPem = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
                            initOaidPem(context, MdidSdkHelperClazz, IdentifierIdClazz, certPem, callback);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 兼容本地证书获取
                        String certPem = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
                        initOaidPem(context, MdidSdkHelperClazz, IdentifierIdClazz, certPem, callback);
                    }
                });
            } else {
                initOaidPem(context, MdidSdkHelperClazz, IdentifierIdClazz, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT), callback);
            }
        } catch (Exception e) {
            // Reached on a missing class or a throwing call before the request; the chain stops
            // here with an empty result.
            Logger("oaid 2.0.0: get Exception ", e);
            callback.valid("");
        }
    }
    /**
     * Writes at error level under one tag; String.valueOf turns a null msg into the text "null".
     */
    public static void Logger(String msg, Throwable t) {
        if (isDebug)
            Log.e("OAIDReflex", String.valueOf(msg), t);
    }

    /**
     * Same as the overload above, without a throwable.
     */
    public static void Logger(String msg) {
        if (isDebug)
            Log.e("OAIDReflex", String.valueOf(msg));
    }

    /**
     * Frames msg between two separator lines at debug level so it stands out in logcat.
     */
    public static void print(String msg) {
        if (isDebug) {
            Log.d("tag",
                    "=================================================================");
            Log.d("tag", "=======================" + msg
                    + "=======================");
            Log.d("tag",
                    "=================================================================");
        }
    }

    // 检查assets下指定文件是否存在
    public static boolean assetsFileExist(Context context, String fileName) {
        // Lists only the assets root, so a file in a subfolder is never found. The match is exact
        // after trimming fileName, and a listing error counts as not found.
        try {
            String[] fileList = context.getAssets().list("");
            if (fileList == null) {
                return false;
            }

            for (String item : fileList) {
                if (item.equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    // 检查so文件是否存在
    public static boolean soFileExist(Context context, String fileName) {
        // Matches by substring, so msaoaidsec finds libmsaoaidsec.so as packaged. A missing or
        // unreadable directory gives false.
        try {
            String soLibsPath = context.getApplicationInfo().nativeLibraryDir;
            Logger("nativeLibraryDir:" + soLibsPath);
            File soLibsFile = new File(soLibsPath);

            String[] fileList = soLibsFile.list();
            if (fileList == null) {
                return false;
            }

            for (String item : fileList) {
                if (item.contains(fileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Rejoins the lines with '\n', so CRLF endings become LF and the last line always ends with a
     * newline. An IOException yields an empty string once both streams are closed.
     */
    static String loadPemFromAssetFile(Context context, String certFileName) {
        InputStream myCert = null;
        BufferedReader bufferedReader = null;
        try {
            myCert = context.getAssets().open(certFileName);
            bufferedReader = new BufferedReader(new InputStreamReader(myCert));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myCert != null) {
                try {
                    myCert.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Becomes true once setGlobalTimeout reports success, after which the 5000 value is not sent
     * again.
     */
    private static boolean globalTimeout = false;
    /**
     * Calls InitCert with the PEM, sets the global timeout once, then runs InitSdk with a proxy
     * for the listener. Unlike the earlier steps, every failure here ends with an empty-string
     * callback rather than a further fallback.
     */
    private static void initOaidPem(final Context context, Class<?> MdidSdkHelperClazz, Class<?> IdentifierIdClazz, String certPem, final OAIDCallBack callback){
       if (!initCert){
           try {
               // 初始化
               Object cert = MdidSdkHelperClazz.getMethod("InitCert", Context.class, String.class).invoke(null, context, certPem);
               // The reflective result is cast to boolean; a null result throws here and reaches
               // the outer catch.
               initCert = (boolean) cert;
               Logger("initCert:" + (initCert ? " cert init success(证书初始化成功) " : " cert init failed(证书初始化失败)"));
               if (initCert) {
                   if (!globalTimeout) {
                       Object globalTime = MdidSdkHelperClazz.getMethod("setGlobalTimeout", long.class).invoke(null, 5000);
                       globalTimeout = (boolean)globalTime;
                   }

                   InvocationHandler mInvocationHandler = new InvocationHandler() {
                       @Override
                       public final Object invoke(Object proxy, Method method, Object[] args) {
                           // This listener uses the lowercase onSupport name and passes the
                           // supplier as args[0].
                           if (method != null && "onSupport".equals(method.getName()) && args != null) {
                               try {
                                   Object obj = args[0];
                                   if (obj != null) {
                                       Class<?> IdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

                                       Method isSupport = IdSupplier.getMethod("isSupported");
                                       if ((boolean) isSupport.invoke(obj)) {
                                           Method getOAIDMethod = IdSupplier.getMethod("getOAID");

                                           String oaid = (String) getOAIDMethod.invoke(obj);
                                           callback.valid(oaid);
                                           OAID = oaid;
                                           Logger("oaid 2.0.0 get oaid success oaid ："+String.valueOf(oaid));
                                       } else {
                                           callback.valid("");
                                           Logger("oaid 2.0.0: OnSupport with nothing");
                                       }
                                   }
                               } catch (Exception e) {
                                   callback.valid("");
                                   Logger("oaid 2.0.0: OnSupport Exception ", e);
                               }
                           }
                           return "";
                       }
                   };

                   // 初始化oaid sdk
                   Object identifierId = Proxy.newProxyInstance(context.getClass().getClassLoader(),
                           new Class<?>[]{IdentifierIdClazz},
                           mInvocationHandler);
                   // The int code is only logged; the OAID comes back through the proxy's
                   // onSupport.
                   int initCode = (Integer) MdidSdkHelperClazz.getMethod("InitSdk", Context.class, boolean.class, IdentifierIdClazz).invoke(null, context, true, identifierId);
                   Logger("oaid 2.0.0 InitSdk Code:" + String.valueOf(initCode));
               }else {
                   Logger("oaid 2.0.0: cer init failed(证书初始化失败)");
                   callback.valid("");
               }
           } catch (Exception e) {
               // Covers any reflection error, such as a missing InitCert or setGlobalTimeout
               // method.
               callback.valid("");
           }
       }
    }

    /**
     * Reads the stored lr_oaid preference with an empty default, not the OAID field. It relies on
     * mContext having been set by an earlier getOaid call.
     */
    public static String getTapTapOaid(){
        return (String) SharedPreferenceUtil.getPreference(mContext, "lr_oaid", "");
    }

    private static void commonOAIDFun(Context context, OAIDCallBack callBack){
    }

    public static String getPreOaid(String channelName) {
        return "";
    }
}
