/*
 * Tracks which SDK entry points and lifecycle callbacks a game integration has called during
 * testing. Callers record names through the shared instance's addLifeCycle. printLifeCycle then
 * compares the deduplicated record against a fixed list of expected names and logs each one that
 * was never recorded.
 */
package com.jalmezo.master.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 测试时检查接入情况
 */
public class TestUtils {

    private static ArrayList<String> lifeList;

   private static  ArrayList<String> compareList;

    private static ArrayList<String> listInterface;


    private static TestUtils testUtils;

    public static TestUtils getInstance() {

        // A new instance and an empty record list are created only when either is missing, so
        // earlier records survive repeated getInstance calls.
        if (testUtils == null|| lifeList == null) {
            testUtils = new TestUtils();
            lifeList = new ArrayList<>();
        }
        return testUtils;
    }

    /**
     * add一个生命周期回掉名称
     * @param lifecycleName 生命周期名称
     */
    public void addLifeCycle(String lifecycleName){
        lifeList.add(lifecycleName);
    }

    /**
     *  获取去重后的生命周期回掉名称
     * @return
     */
    public List<String> getAllLifeCycle(){

        // LinkedHashSet drops repeats but keeps first-seen order: [onCreate, onResume, onCreate]
        // becomes [onCreate, onResume].
        Set<String> set = new LinkedHashSet<>(lifeList);
        return new ArrayList<>(set);
    }

    /**
     * 打印哪个回调没有被调用
     *
     */
    public void printLifeCycle(){

        // getAllInterface builds a fresh list on each call, and the clone gives printLifeCycle its
        // own copy to subtract recorded names from.
        compareList = (ArrayList<String>) getAllInterface().clone();
        if(getAllLifeCycle() != null || getAllLifeCycle().size() > 0){
            compareList.removeAll(getAllLifeCycle());
            for(int j = 0;j < compareList.size();j++){

                // CODE_USER_INVALID gets a dedicated message on how to trigger the account-switch
                // callback; every other missing name gets a generic log line.
                if(compareList.get(j).equals("CODE_USER_INVALID")){

                    Log.e("jygame","切换账号回调没调用：请点击悬浮窗-切换账号-模拟失败进行测试回调是否回退出游戏，回到登录页");
                }else {
                    Log.e("jygame","请检查未接入接口：" + compareList.get(j));
                }


            }
        }

    }

    // 所有接口
    private ArrayList<String> getAllInterface(){
        listInterface = new ArrayList<>();
        listInterface.add("initApplication");
        listInterface.add("initGameActivity");
        listInterface.add("YdMasterSplashActivity");
        listInterface.add("onCreate");
        listInterface.add("setFloatViewSwitchAccountListener");
        listInterface.add("onStart");
        listInterface.add("onResume");
        listInterface.add("login");
        listInterface.add("onPause");
        listInterface.add("onSaveInstanceState");
        listInterface.add("onStop");
        listInterface.add("submitUserInfo");
        listInterface.add("onRestart");
        listInterface.add("CODE_USER_INVALID");
        listInterface.add("onDestroy");
        listInterface.add("getUserAge");
        listInterface.add("setAntiAddictTimeLimited");
        return listInterface;
    }
}
