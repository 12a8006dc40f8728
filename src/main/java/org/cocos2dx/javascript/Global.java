/*
 * Static fields shared by every class in the bridge. They stay null or false until set, and
 * _Application is set in Application.onCreate.
 */
package org.cocos2dx.javascript;

import com.lib.master.sdk.LRMasterSDK;

public class Global {
  public static Application _Application;         // 全局的 Application
  public static boolean IS_LOG;                   // 日志输出
  public static AppActivity App;                  // 全局的上下文
  public static boolean isInitSuccess = false;    // 初始化是否成功
  public static LRMasterSDK masterSDK;            // sdk

}
