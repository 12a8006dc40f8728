/*
 * Application subclass that, after the base class's onCreate, builds a portrait, debug-enabled
 * config and passes it to the SDK singleton's initApplication.
 */
package com.demo.master.sdk;

import com.lib.master.sdk.LRMasterApplication;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.entity.LRMasterConfig;

/**
 * 继承自LRMasterApplication的自定义Application
 */
public class MyApplication extends LRMasterApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		LRMasterConfig config = new LRMasterConfig();
		//设置开屏是否为横屏
		config.setLandscape(false);
		//设置是否开启调试模式
		config.setDebug(true);

		LRMasterSDK.getInstance().initApplication(this,config);
	}
}
