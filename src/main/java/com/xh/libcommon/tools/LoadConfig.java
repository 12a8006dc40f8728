/*
 * Loads a JSON config from the app's assets and exposes two string settings from it through static
 * fields. getInstance lazily builds the singleton and runs loadConfig. loadConfig reads the asset
 * with readFileToString, flattens the JSON into one string map with jsonToMap, and copies two keys
 * into xh_sdk_plugin and xh_sta_global_statistic. The fields start as empty strings, so reading
 * them before loadConfig has run yields the empty string.
 */
package com.xh.libcommon.tools;

import android.content.Context;

import com.huawei.ads.StringFog;
import com.xh.libcommon.global.AppGlobals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfig {

    public static Context context;

    /**
     * Declared volatile so that the double-checked locking in getInstance works across threads.
     */
    private static volatile LoadConfig instance;

    public static String xh_sdk_plugin = "";

    public static String xh_sta_global_statistic = "";


    public static LoadConfig getInstance() {
        // The outer check skips the lock once an instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LoadConfig.class) {
                if (instance == null) {
                    instance = new LoadConfig();
                    // getInstance calls loadConfig only at the moment it creates the instance.
                    instance.loadConfig();
                }
            }
        }
        return instance;
    }

    public LoadConfig() {

    }

    public void loadConfig() {
        String configFile=StringFog.decrypt(new byte[]{}, new byte[]{});
        // If the asset cannot be read, strCfg is empty and the JSONObject constructor throws. The
        // catch below then swallows it, and both fields keep their previous values.
        String strCfg = readFileToString(configFile);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(strCfg);
            // Nested objects are flattened into this one map, so the two keys are found at any
            // depth. A key absent from the map sets its field to null.
            Map<String, String> map=jsonToMap(jsonObj);
            xh_sdk_plugin=map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            xh_sta_global_statistic= map.get(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the context in a static field. readFileToString does not use it; it reaches assets
     * through AppGlobals instead.
     */
    public void setContext(Context context) {
        LoadConfig.context = context;
    }

    public String getXh_sdk_plugin() {
        return xh_sdk_plugin;
    }

    public static String getXh_sta_global_statistic() {
        return xh_sta_global_statistic;
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, so line breaks are lost.
     * On an exception, whatever was read so far, possibly nothing, is still returned. The asset is
     * opened from AppGlobals' application when there is one, and otherwise from AppGlobals'
     * context.
     */
    static String readFileToString(String fileName) {
        String content="";
        InputStream inStream;
        try {
            if(AppGlobals.getApplication()!=null){
                inStream =AppGlobals.getApplication().getAssets().open(fileName);
            }
            else {
                inStream =AppGlobals.getContext().getAssets().open(fileName);
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(inStream,
                    StringFog.decrypt(new byte[]{}, new byte[]{})));
            String str = br.readLine();
            while (str != null) {
                content+=str;
                str = br.readLine();
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every space and two further decrypted substrings from the joined text. Spaces
        // inside JSON string values are therefore removed too.
        content = content.replace(StringFog.decrypt(new byte[]{}, new byte[]{}),"")
                .replace(" ","")
                .replace(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
        return content;
    }

    /**
     * 将JSONObject转成map
     * 嵌套的对象和数组中的键值对会被展开合并到同一个map中
     * */
    public static Map<String,String> jsonToMap(JSONObject jsonObj){
        // Keys from all levels share this map, so a duplicate key keeps whichever value was put
        // last. For example, with {"a":"1","b":{"a":"2"}}, "a" ends up as "2" if "b" is merged
        // after "a".
        Map map=new HashMap<>();

        Iterator<String> keys = jsonObj.keys();
        String key;
        while (keys.hasNext()){
            key = keys.next();
            try {
                Object value = jsonObj.get(key);

                //把一层的键值对放到map里面
                if(value instanceof String){
                    map.put(key, (String) value);
                }
                //嵌套的json对象 递归展开后合并
                else if(value instanceof JSONObject){
                    // Only the nested object's own pairs are kept; the key that holds the object
                    // is not stored.
                    JSONObject jo=(JSONObject) value;
                    if(jo.keys().hasNext()){//跳过空对象
                        Map<String,String> mapFinal=jsonToMap(jo);
                        map=setMap(mapFinal,map);
                    }
                }
                else if(value instanceof JSONArray){
                    JSONArray ja=(JSONArray)value;
                    for(int i=0;i<ja.length();i++){
                        // getJSONObject throws if an element is not an object. The catch below
                        // then ends this key's loop, and pairs already merged from earlier
                        // elements stay in the map.
                        JSONObject jo=ja.getJSONObject(i);
                        if(jo.keys().hasNext()){//跳过空对象
                            Map<String,String> mapFinal=jsonToMap(jo);
                            map=setMap(mapFinal,map);
                        }
                    }
                }
                else{
                    // Numbers, booleans and nulls are stored in their string form, so 3 becomes
                    // "3" and true becomes "true".
                    map.put(key, String.valueOf(value));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
    /**
     * 特别的setMap
     * 它的作用是把map1里面的东西复制到map2中
     * 只能用于map的key,value都是String的情况下
     * */
    public static Map<String,String> setMap(Map<String,String> map1,Map<String,String> map2){
        // If map2 is null, a new map is built and returned; otherwise map2 itself is changed and
        // returned. Callers must use the return value either way.
        if(map2==null){
            map2=new HashMap<>();
        }
        for(String key:map1.keySet()){
            String value=map1.get(key);
            map2.put(key,value);
        }
        return map2;
    }
}
