/*
 * Static front door to one ad implementation chosen at run time. init reads meta-data through
 * ConfigUtil, picks a class name by the IS_SIGMOB_AD flag, builds that class by reflection and
 * keeps it in a static field. Every later load, show, close and lifecycle call fetches that field
 * and forwards its arguments unchanged, doing nothing when it is null, so init must run first. Two
 * helpers build flat JSONObject payloads from ad identifiers.
 */
package com.jalmezo.master.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QcMasterAdApi {
    private static final String TAG = "LrMasterAdApi";
    /**
     * Shared by all the static methods. It stays null until init builds a class, and each later
     * init call replaces it.
     */
    private static IQcMasterAd adInterface;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        Log.d(TAG, "master_ad start init");
        // Creation comes before the instance's own init, so a failed lookup leaves this null and
        // init is skipped.
        adInterface = createAdInterface(context);
        if (adInterface != null) {
            adInterface.init(context);
        }
    }

    /**
     * 加载激励视频
     *
     * @param act
     * @param codeId
     * @param adType
     * @param iCallBack
     */
    public static void loadRewardVideoAd(Activity act, String codeId, String adType, final LRVideoCallBack iCallBack) {
        Log.d(TAG, "start loadRewardVideoAd");
        // The empty string has no effect, because getLibAdInterface returns the same instance for
        // any ad type.
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.loadRewardVideoAd(act, codeId, adType, iCallBack);
        }
    }

    /**
     * 显示激励视频
     *
     * @param act
     * @param codeId
     * @param adType
     * @param iCallBack
     */
    public static void showRewardVideoAd(final Activity act, final String codeId, String adType, final LRVideoCallBack iCallBack) {
        Log.d(TAG, "start showRewardVideoAd");
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.showRewardVideoAd(act, codeId, adType, iCallBack);
        }
    }

    /**
     * 加载信息流
     *
     * @param act
     * @param codeId
     * @param adType
     * @param width
     * @param height
     * @param iCallBack
     */
    public static void loadInfoStreamAd(Activity act, String codeId, String adType, int width, int height, final LRVideoCallBack iCallBack) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.loadInfoStreamAd(act, codeId, adType, width, height, iCallBack);
        }
    }

    /**
     * 显示信息流
     *
     * @param act
     * @param codeId
     * @param adType
     * @param width
     * @param height
     * @param offsetX
     * @param offsetY
     * @param iCallBack
     */
    public static void showInfoStreamAd(Activity act, String codeId, String adType, int width, int height, int offsetX, int offsetY, final LRVideoCallBack iCallBack) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.showInfoStreamAd(act, codeId, adType, width, height, offsetX, offsetY, iCallBack);
        }
    }

    /**
     * 关闭信息流
     *
     * @param activity
     */
    public static void closeInfoStreamAd(Activity activity) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.closeInfoStreamAd(activity);
        }
    }

    /**
     * 加载插屏
     *
     * @param act
     * @param codeId
     * @param adType
     * @param iCallBack
     */
    public static void loadInterstitialAd(Activity act, String codeId, String adType, final LRVideoCallBack iCallBack) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.loadInterstitialAd(act, codeId, adType, iCallBack);
        }
    }

    /**
     * 显示插屏
     *
     * @param act
     * @param codeId
     * @param adType
     * @param iCallBack
     */
    public static void showInterstitialAd(Activity act, String codeId, String adType, final LRVideoCallBack iCallBack) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.showInterstitialAd(act, codeId, adType, iCallBack);
        }
    }


    /**
     * The lifecycle hooks forward the host Activity, and onDestroy maps to the interface's
     * onDestory.
     */
    public static void onResume(Activity activity) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.onPause(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        IQcMasterAd qcMasterAd = getLibAdInterface("");
        if (qcMasterAd != null) {
            qcMasterAd.onDestory(activity);
        }
    }

    /**
     * Returns the single instance set by init regardless of adtype. It may be null, which is why
     * each caller checks it.
     */
    private static IQcMasterAd getLibAdInterface(String adtype) {
        return adInterface;
    }

    /**
     * 生成广告结果的JSON
     */
    public static JSONObject makeResultJsonObj(String showId, String codeId, String adType, String placement_id, int platform, String extra) {
        // Keys do not match parameter names one to one: showId goes under placement_id, adType
        // under unit_id, and the placement_id argument under type. For example,
        // ("s1","c1","t1","p1",2,"x") gives code_id c1, placement_id s1, unit_id t1, type p1,
        // platform 2 and extra x.
        Map map = new HashMap();
        map.put("code_id", codeId);
        map.put("placement_id", showId);
        map.put("unit_id", adType);
        map.put("type", placement_id);
        map.put("platform", platform);
        map.put("extra", extra);
        return new JSONObject(map);
    }

    /**
     * Uses the same key layout as makeResultJsonObj, plus a msg entry holding the error text.
     */
    public static JSONObject makeErrorJsonObj(String showId, String codeId, String adType, String placement_id, int platform, String extra, String msg) {
        Map map = new HashMap();
        map.put("code_id", codeId);
        map.put("placement_id", showId);
        map.put("unit_id", adType);
        map.put("type", placement_id);
        map.put("platform", platform);
        map.put("extra", extra);
        map.put("msg", msg);
        return new JSONObject(map);
    }

    public static IQcMasterAd createAdInterface(Context context) {
        String adClassName = null;
        String isSigmob = ConfigUtil.getMetaData(context, "IS_SIGMOB_AD");
        // Only the exact string true selects the Sigmob class-name key; any other value falls
        // through to the TopOn key.
        if (isSigmob.equals("true")) {//是否加载sigmob广告
            Log.e("tag", "======LrMasterAdApi加载sigmobAd");
            adClassName = ConfigUtil.getMetaData(context, "SIGMOB_LOGICSIGMOB");
        } else {
            Log.e("tag", "======LrMasterAdApi加载toponAd");
            adClassName = ConfigUtil.getMetaData(context, "MASTER_TOPONAD_CLASS");
        }
        // When no class name was read, null is returned without trying reflection.
        if (adClassName == null) {
            return null;
        }

        try {
            Log.d(TAG, "createAdInterface==" + adClassName);
            // Class.forName loads the named class and newInstance calls its no-argument
            // constructor; the cast requires the class to implement IQcMasterAd.
            Class adClass = Class.forName(adClassName);
            return (IQcMasterAd) adClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only after one of the three caught reflection exceptions, whose stack trace is
        // printed; callers then have no implementation.
        return null;
    }
}
