/*
 * Declares the calls that every QcMasterAdApi wrapper forwards to: one-time init with a Context,
 * load and show pairs for reward video, info-stream and interstitial ads, closing the info-stream
 * ad, and three Activity lifecycle hooks. Implementations are built by reflection, so they need a
 * public no-argument constructor.
 */
package com.jalmezo.master.ad;

import android.app.Activity;
import android.content.Context;

import com.jalmezo.master.callback.LRVideoCallBack;

public interface IQcMasterAd {

    public void init(Context act);

    public void loadRewardVideoAd(Activity act, String codeId, String adType, LRVideoCallBack callBack);

    public void showRewardVideoAd(Activity act, String codeId, String adType, LRVideoCallBack callback);

    public void loadInfoStreamAd(Activity act, String codeId, String adType, int width, int height, LRVideoCallBack callBack);

    public void showInfoStreamAd(Activity act, String codeId, String adType, int width, int height, int offsetX, int offsetY, LRVideoCallBack callBack);

    public void closeInfoStreamAd(Activity act);

    public void loadInterstitialAd(Activity act, String codeId, String adType, LRVideoCallBack callBack);

    public void showInterstitialAd(Activity act, String codeId, String adType, LRVideoCallBack callBack);

    public void onResume(Activity act);

    public void onPause(Activity act);

    public void onDestory(Activity act);
}
