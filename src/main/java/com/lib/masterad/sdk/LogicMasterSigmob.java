/*
 * Adapts the WindMill ad SDK to the IQcMasterAd interface, so the game can load and show reward
 * videos and interstitials through one object. Each ad kind keeps one SDK ad object, a loaded flag
 * and two callbacks: the one from the last load call and the one from the last show call. Each
 * load that runs installs a fresh SDK listener. The listener turns SDK events into numeric codes
 * plus a JSON built by QcMasterAdApi. A show call either shows a ready ad or starts a load whose
 * success shows it. Closing an ad clears its flag and, when a load callback is stored, starts the
 * next load.
 */
package com.lib.masterad.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalmezo.master.ad.IQcMasterAd;
import com.jalmezo.master.ad.QcMasterAdApi;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.utils.ConfigUtil;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillConsentStatus;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.WindMillUserAgeStatus;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import org.json.JSONObject;

public class LogicMasterSigmob implements IQcMasterAd {
    //sigmob激励视频对象
    private WMRewardAd mRewardVideoAd;
    /**
     * Ad-type label put into every reward video result JSON; the interstitial constant below does
     * the same for interstitials.
     */
    private final String TYPE_REWARDVIDEO = "RewardedVideo";
    private final String TYPE_INTERSTITIAL = "Interstitial";
    private WMInterstitialAd mInterstitialAd;
    private static final String TAG = "SigmobMasterAd";
    /**
     * Gate for reward loads: true from onVideoAdLoadSuccess until a close, a load error, a play
     * error, or a show that finds the SDK ad no longer ready. While true, loadRewardVideoAd does
     * nothing.
     */
    private boolean isLoadVideoSuccess = false;//视频是否加载成功
    /**
     * Gate for interstitial loads, set on load success and cleared on close, load error, play
     * error, or a show that finds the ad not ready.
     */
    private boolean isLoadInterstitalVideoSuccess = false;//插屏是否广告成功
    /**
     * Replaced by every loadRewardVideoAd call. It decides whether showRewardVideoAd may load on
     * demand and whether a close triggers a reload.
     */
    private LRVideoCallBack loadVideoCallBack;//激励视频加载回调对象
    /**
     * Set only by showRewardVideoAd, so play, click, reward and close events before the first show
     * are logged and dropped.
     */
    private LRVideoCallBack rewardVideoCallback;//激励视频展现回调对象
    private LRVideoCallBack interstitialVideoCallback;//插屏展现回调对象
    /**
     * Used for the reload after an interstitial closes; showInterstitialAd swaps it only around
     * its own load call.
     */
    private LRVideoCallBack interstitialLoadVideoCallBack;//插屏加载回调对象
    /**
     * Raw SIGMOB_PLACEMENTID value, read again on each load and on each interstitial show. The SDK
     * placement is this value without its first three characters.
     */
    private String mPlacementMeta;

    @Override
    public void init(Context context) {

        Log.d(TAG, "LogicSigmob start init");
        // Fixed consent, age and personalization flags go to the shared SDK instance before
        // startWithAppId is called.
        WindMillAd.sharedAds().setAdult(true);
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true); //  个性化推荐

        WindMillAd.sharedAds().setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);
        WindMillAd.sharedAds().setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);

        WindMillAd.sharedAds().setDebugEnable(true);
        // Read through ConfigUtil under the key SIGMOB_APPID and passed unchanged to
        // startWithAppId and to the log below.
        String sigmobAppId = ConfigUtil.getMetaData(context,"SIGMOB_APPID");
        // The start listener only logs, and nothing in this class waits for onInitSuccess before a
        // load is requested.
        WindMillAd.sharedAds().startWithAppId(context, sigmobAppId, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "LogicSigmob onInitSuccess");

                // 初始化成功，可以开始加载广告。
            }

            @Override
            public void onInitFailed(final int errorCode, final String errorMsg) {

                Log.d(TAG, "LogicSigmob onInitFailed:errorCode="+errorCode+"====errorMsg:"+errorMsg);
                // 初始化失败，继续初始化或终止流程。
            }
        });

        String versionId = WindMillAd.sharedAds().getOaidVersion();
        Log.d(TAG,"sigmob_oaid_version："+ versionId+"===sigmobAppId:"+sigmobAppId);

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onDestory(Activity activity) {

    }

    @Override
    public void loadRewardVideoAd(final Activity activity,final String codeId,final String extra, final LRVideoCallBack iCallBack) {
        Log.e(TAG, "LogicMasterSigmob start loadRewardVideoAd");
        this.loadVideoCallBack = iCallBack;//记录加载的回调对象，供视频关闭以后重新加载
        this.mPlacementMeta = ConfigUtil.getMetaData(activity,"SIGMOB_PLACEMENTID");//信秒激励视频广告位ID
        // Skipped while a loaded ad is waiting, so a repeated load call only refreshes the stored
        // load callback.
        if(!isLoadVideoSuccess){//如果视频未加载完成的时候才需要进行加载
            // The codeId argument is not used for the placement. The id is the meta value minus
            // its first three characters, so a 10-character value gives a 7-character id. A null
            // value throws NullPointerException, and one under three characters throws
            // StringIndexOutOfBoundsException.
            loadVideo(activity,mPlacementMeta.substring(3, mPlacementMeta.length()),extra,iCallBack);//信秒激励视频广告位ID
        }
    }

    /**
     * 加载视频激励
     */
    private void loadVideo(final Activity activity, final String codeId, final String extra, final LRVideoCallBack iCallBack){
        // Created once, so the placement from the first call is kept for all later loads; later
        // codeId values only reach the result JSON.
        if (mRewardVideoAd == null) {
            //创建激励视频广告对象
            Log.e(TAG, "创建mRewardVideoAd对象");
            mRewardVideoAd = new WMRewardAd(activity, new WMRewardAdRequest(codeId, "", null));
        }
        //设置广告交互回调监听
        mRewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(final String placementId) {
                Log.d(TAG, "------onVideoAdLoadSuccess------"+placementId);
                // Setting the flag before the callbacks means a callback that calls
                // showRewardVideoAd goes straight to the show branch.
                isLoadVideoSuccess = true;
                // 200 goes first to the load callback, then also to the show callback if a show
                // has happened.
                iCallBack.callback(200, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_REWARDVIDEO,0,extra));
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdLoadSuccess rewardVideoCallback为空------:"+placementId);
                    return;
                }
                rewardVideoCallback.callback(200, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_REWARDVIDEO,0,extra));
            }

            // Play start, play end, click, close and reward go only to the show callback as 205,
            // 206, 202, 201 and 204, with network details taken from AdInfo.
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdPlayEnd------");
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdPlayEnd rewardVideoCallback为空------");
                    return;
                }
                rewardVideoCallback.callback(206, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_REWARDVIDEO,adInfo.getAdType(),extra));
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdPlayStart------");
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdPlayStart rewardVideoCallback为空------");
                    return;
                }
                rewardVideoCallback.callback(205, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_REWARDVIDEO,adInfo.getAdType(),extra));
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdClicked------");
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdClicked rewardVideoCallback为空------");
                    return;
                }
                rewardVideoCallback.callback(202, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_REWARDVIDEO,adInfo.getAdType(),extra));
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d(TAG, "------onVideoAdClosed------");

                // Cleared first so the loadRewardVideoAd call below passes its gate. The reload
                // rebinds the listener to the stored load callback, not to any show wrapper.
                isLoadVideoSuccess = false;
                if(loadVideoCallBack != null){
                    Log.d(TAG, "------onVideoAdClosed 重新加载广告loadVideo------");
                    loadRewardVideoAd(activity,codeId,extra,loadVideoCallBack);
                }
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdClosed rewardVideoCallback奖励回调对象为空--------");
                    return;
                }
                // The close code is sent after the reload has already been started.
                rewardVideoCallback.callback(201, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_REWARDVIDEO,adInfo.getAdType(),extra));
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                Log.d(TAG, "------onVideoRewarded------");
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoRewarded rewardVideoCallback奖励回调对象为空--------");
                    return;
                }
                rewardVideoCallback.callback(204, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_REWARDVIDEO,adInfo.getAdType(),extra));
            }

            @Override
            public void onVideoAdLoadError(final WindMillError error,final String placementId) {
                Log.d(TAG, "------onVideoAdLoadError------："+placementId+",error:"+error.toString());
                // Clearing the flag lets the next load call retry. -1 with the SDK error text goes
                // to the load callback, then to the show callback if one is set.
                isLoadVideoSuccess = false;
                if(loadVideoCallBack != null){
                    Log.d(TAG, "------onVideoAdLoadError 重新加载广告loadVideo------"+placementId);
                }
                iCallBack.callback(-1,QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_REWARDVIDEO,0,extra,error.toString()));
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdLoadError rewardVideoCallback奖励回调对象为空--------");
                    return;
                }
                rewardVideoCallback.callback(-1, QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_REWARDVIDEO,0,extra,error.toString()));
            }

            @Override
            public void onVideoAdPlayError(final WindMillError error,final String placementId) {
                Log.d(TAG, "------onVideoAdPlayError------："+"error:"+error.toString()+",placementId:"+placementId);
                // A play error clears the flag but starts no reload; the next load or show call
                // does.
                isLoadVideoSuccess = false;
                if(rewardVideoCallback == null){
                    Log.d(TAG, "------onVideoAdPlayError rewardVideoCallback为空------"+placementId);
                    return;
                }
                rewardVideoCallback.callback(-1, QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_REWARDVIDEO,0,extra,error.toString()));
            }
        });
        //开始加载
        mRewardVideoAd.loadAd();
    }

    @Override
    public void showRewardVideoAd(final Activity activity, final String codeId, final String extra, final LRVideoCallBack iCallBack) {
        Log.d(TAG, "LogicSigmob start showRewardVideoAd："+"codeId:"+codeId);
        // Stored first so events from an ad loaded on demand reach this caller.
        this.rewardVideoCallback = iCallBack;//记录展现回调对象

        // 207 is sent on every show call, before it is known whether an ad can be shown.
        iCallBack.callback(207, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_REWARDVIDEO,0,extra));

        // An ad that the SDK has expired since it loaded counts as not loaded, so it is loaded again.
        if(isLoadVideoSuccess && !mRewardVideoAd.isReady()){
            isLoadVideoSuccess = false;
        }
        if(!isLoadVideoSuccess){//如果视频还未加载完成
            // On-demand loading needs an earlier loadRewardVideoAd. Without one, this call sends
            // only 207 and shows nothing.
            if(loadVideoCallBack != null){
                Log.d(TAG, "showRewardVideoAd进行加载广告。。。"+"codeId:"+codeId+",extra:"+extra);
                // That earlier load already created the ad object, so this codeId only reaches the
                // result JSON. The wrapper shows the ad on 200 and ignores every other code,
                // including -1.
                loadVideo(activity,codeId,extra,new LRVideoCallBack(){
                    @Override
                    public void callback(int code, JSONObject jsonObject) {
                        if(code == 200){
                            if(mRewardVideoAd != null && mRewardVideoAd.isReady()){
                                Log.d(TAG, "showRewardVideoAd 加载展示");
                                mRewardVideoAd.show(activity, null);
                            }
                        }
                    }
                });
            }else{
                Log.d(TAG, "showRewardVideoAd进行加载。。。loadVideoCallBack为空");
            }

        }else{

            // A ready ad is shown at once, and its events flow through the listener installed by
            // the last load that ran.
            if(mRewardVideoAd != null && mRewardVideoAd.isReady()){
                Log.d(TAG, "showRewardVideoAd 加载展示");
                mRewardVideoAd.show(activity, null);
            }
        }


    }

    @Override
    public void loadInterstitialAd(final Activity activity, final String codeId,final String extra,final LRVideoCallBack iCallBack) {
        Log.d(TAG, "------loadInterstitialAd------");
        // Read again on every call, but the trimmed placement is used only when the interstitial
        // object is first created.
        this.mPlacementMeta = ConfigUtil.getMetaData(activity,"SIGMOB_PLACEMENTID");//信秒广告位ID
        // When showInterstitialAd loads on demand, it puts the game's callback back here after
        // the load, so the reload after close reports to the game, not to its show-once wrapper.
        this.interstitialLoadVideoCallBack = iCallBack;//记录加载的回调对象，供视频关闭以后重新加载
        // Returning here still leaves the stored load callback updated and keeps the existing
        // listener.
        if(isLoadInterstitalVideoSuccess){//如果视频已经加载成功，则不需要进行加载操作
            return;
        }
        if(mInterstitialAd == null){
            //创建插屏广告对象
            mInterstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(mPlacementMeta.substring(3, mPlacementMeta.length()), "", null));
        }
        //设置回调接口，监听广告相关事件
        mInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                Log.d(TAG, "------onInterstitialAdLoadSuccess------"+placementId);
                // The flag is set first, then 200 goes to the load callback (the show-once wrapper
                // during an on-demand load) and to the show callback if one is stored.
                isLoadInterstitalVideoSuccess = true;
                iCallBack.callback(200, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_INTERSTITIAL,0,extra));
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdLoadSuccess interstitialVideoCallback为空------:"+placementId);
                    return;
                }
                interstitialVideoCallback.callback(200, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_INTERSTITIAL,0,extra));
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                Log.d(TAG, "------onInterstitialAdPlayStart------"+adInfo.getPlacementId());
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdPlayStart interstitialVideoCallback为空------");
                    return;
                }
                interstitialVideoCallback.callback(205, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_INTERSTITIAL,adInfo.getAdType(),extra));
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG, "------onInterstitialAdPlayEnd------"+adInfo.getPlacementId());
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdPlayEnd interstitialVideoCallback为空------");
                    return;
                }
                interstitialVideoCallback.callback(206, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_INTERSTITIAL,adInfo.getAdType(),extra));
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                Log.d(TAG, "------onInterstitialAdClicked------"+adInfo.getPlacementId());
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdClicked interstitialVideoCallback为空------");
                    return;
                }
                interstitialVideoCallback.callback(202, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_INTERSTITIAL,adInfo.getAdType(),extra));
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                Log.d(TAG, "------onInterstitialAdClosed------"+adInfo.getPlacementId());
                // The flag is always cleared, but with no show callback stored the method returns
                // before any reload.
                isLoadInterstitalVideoSuccess = false;
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdClosed interstitialVideoCallback为空--------");
                    return;
                }
                interstitialVideoCallback.callback(201, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_INTERSTITIAL,adInfo.getAdType(),extra));

                // Reload only when a load callback is stored; the flag was cleared above, so
                // loadInterstitialAd passes its gate and installs a new listener.
                if(interstitialLoadVideoCallBack != null){
                    Log.d(TAG, "------onInterstitialAdClosed 重新加载广告loadVideo------");
                    loadInterstitialAd(activity,codeId,extra,interstitialLoadVideoCallBack);
                }

                // 204 is sent after the close code and the reload, so interstitials report it on
                // every close rather than on a reward event.
                interstitialVideoCallback.callback(204, QcMasterAdApi.makeResultJsonObj(codeId,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(),TYPE_INTERSTITIAL,adInfo.getAdType(),extra));
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error,String placementId) {
                Log.d(TAG, "------onInterstitialAdLoadError------"+error.toString()+":"+placementId);
                isLoadInterstitalVideoSuccess = false;
                // -1 with the SDK error text goes to the load callback, then to the show callback
                // if set; no reload follows.
                iCallBack.callback(-1,QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_INTERSTITIAL,0,extra,error.toString()));
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdLoadError interstitialVideoCallback为空--------");
                    return;
                }
                interstitialVideoCallback.callback(-1, QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_INTERSTITIAL,0,extra,error.toString()));
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                Log.d(TAG, "------onInterstitialAdPlayError------"+error.toString()+":"+placementId);
                // A play error also clears the loaded flag, as on the reward video path.
                isLoadInterstitalVideoSuccess = false;
                if(interstitialVideoCallback == null){
                    Log.d(TAG, "------onInterstitialAdPlayError interstitialVideoCallback为空------"+placementId);
                    return;
                }
                interstitialVideoCallback.callback(-1, QcMasterAdApi.makeErrorJsonObj(codeId,placementId,"",TYPE_INTERSTITIAL,0,extra,error.toString()));
            }
        });
        //开始加载广告
        if(mInterstitialAd != null){
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void showInterstitialAd(final Activity activity,final String codeId,final String extra,final LRVideoCallBack iCallBack) {
        this.mPlacementMeta = ConfigUtil.getMetaData(activity,"SIGMOB_PLACEMENTID");
        // Stored first so events from an on-demand load reach this caller.
        this.interstitialVideoCallback = iCallBack;//记录展现回调对象

        // 207 goes out on every call, before readiness is checked.
        iCallBack.callback(207, QcMasterAdApi.makeResultJsonObj(codeId,"","",TYPE_INTERSTITIAL,0,extra));
        // A flag left true while the SDK reports the ad not ready is cleared, which sends this
        // call into the on-demand load.
        if(isLoadInterstitalVideoSuccess && !mInterstitialAd.isReady()){
            isLoadInterstitalVideoSuccess = false;
        }
        if(!isLoadInterstitalVideoSuccess){//如果视频还未加载完成
            if(interstitialVideoCallback != null){
                Log.d(TAG, "showInterstitialAd进行加载广告。。。"+"codeId:"+codeId+",extra:"+extra);
                // Saved because loadInterstitialAd overwrites the field with the wrapper. If no
                // load call came before, null is saved and restored, so the close after this show
                // does not reload.
                LRVideoCallBack loadCallBack = interstitialLoadVideoCallBack;
                // Unlike the reward path, this load needs no earlier load call. The wrapper shows
                // on 200 and ignores other codes.
                loadInterstitialAd(activity,codeId,extra,new LRVideoCallBack(){
                    @Override
                    public void callback(int code, JSONObject jsonObject) {
                        if(code == 200){
                            if(mInterstitialAd != null && mInterstitialAd.isReady()){
                                Log.d(TAG, "showInterstitialAd 加载展示");
                                mInterstitialAd.show(activity, null);
                            }
                        }
                    }
                });
                // Restored as soon as loadInterstitialAd returns; the wrapper stays reachable only
                // through the listener that load installed.
                interstitialLoadVideoCallBack = loadCallBack;
            }else{
                Log.d(TAG, "showInterstitialAd进行加载。。。interstitialVideoCallback为空");
            }

        }else{
            // A ready ad is shown at once, and its events use the listener from the last load that
            // ran.
            if(mInterstitialAd != null && mInterstitialAd.isReady()){
                Log.d(TAG, "showInterstitialAd 加载展示");
                mInterstitialAd.show(activity, null);
            }
        }
    }

    @Override
    public void loadInfoStreamAd(Activity activity, String codeId, String extra, int width, int height, LRVideoCallBack iCallBack) {

    }

    @Override
    public void showInfoStreamAd(Activity activity, String codeId, String extra, int width, int height, int x, int y, LRVideoCallBack iCallBack) {

    }

    @Override
    public void closeInfoStreamAd(Activity activity) {

    }
}
