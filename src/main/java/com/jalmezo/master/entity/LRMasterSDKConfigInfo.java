/*
 * Serializable holder of SDK configuration: string key-value entries plus an error code, a game
 * name and a proDebug flag that defaults to false.
 */
package com.jalmezo.master.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LRMasterSDKConfigInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private Map<String,String> sdkConfigMap = new HashMap<>();

    private int errorCode;
    private String gameName;
    private boolean proDebug = false;

    /**
     * Putting an existing key replaces its value, because the entries live in a HashMap.
     */
    public void put(String key,String value){
        sdkConfigMap.put(key,value);
    }

    /**
     * Returns the internal map itself, so changes made through it alter this object's
     * configuration.
     */
    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isProDebug() {
        return proDebug;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }
}
