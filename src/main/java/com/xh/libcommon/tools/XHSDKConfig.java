/*
 * Holds SDK identifiers read from a JSON file in the app's assets. getInstance creates the single
 * instance and calls loadConfig, which reads the asset with readFileToString, flattens the JSON
 * with jsonToMap and copies five looked-up values into static fields that the getters return.
 * Because all state is static, the getters return their empty starting values until loadConfig has
 * run. getXhMid prefers MIDEA_MID, which callers set through setMideaMid, whenever that value
 * passes isNonEmptyNumeric.
 */
package com.xh.libcommon.tools;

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

public class XHSDKConfig {
    private static String XH_PID = "";
    private static String XH_GID = ""; // GID
    private static String XH_GAME_KEY = "";
    private static String XH_MID = "";
    private static String XH_P_MID = "";
    public static String SDK_VERSION = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static volatile XHSDKConfig instance = null;
    public static String MIDEA_MID = "";

    public XHSDKConfig(){
    }

    /**
     * Double-checked locking on the class: only the thread that creates the instance calls
     * loadConfig, inside the lock, so the file is loaded once per process through this path.
     */
    public static XHSDKConfig getInstance(){
        if (instance == null) {
            synchronized (XHSDKConfig.class) {
                if (instance == null) {
                    instance = new XHSDKConfig();
                    loadConfig();
                }
            }
        }
        return instance;
    }

    /**
     * If the asset could not be read, readFileToString returns an empty string and the JSONObject
     * constructor throws; that exception is caught and logged, leaving the fields unchanged.
     */
    public static void loadConfig() {
        String configFileName = StringFog.decrypt(new byte[]{}, new byte[]{});
        String configText = readFileToString(configFileName);
        try {
            JSONObject jsonObj = new JSONObject(configText);
            Map<String, String> map = jsonToMap(jsonObj);
            // Lookups go against the flattened map, so a key may come from any nesting level; an
            // absent key sets its field to null, since HashMap.get returns null.
            XH_PID = map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            XH_GID = map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            XH_GAME_KEY = map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            XH_MID = map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
            XH_P_MID = map.get(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtil.e(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public static String getXhPid() {
        return XH_PID;
    }
    public static String getXhGid() {
        return XH_GID;
    }
    public static String getXhGameKey() {
        return XH_GAME_KEY;
    }
    public static String getXhMid() {
        // A null or empty MIDEA_MID always falls back to XH_MID; otherwise the choice depends on
        // the pattern checked in isNonEmptyNumeric.
        if(isNonEmptyNumeric(getMideaMid())){
            return getMideaMid();
        }
        return XH_MID;
    }
    public static String getXhPMid() {
        return XH_P_MID;
    }

    public static String getMideaMid() {
        return MIDEA_MID;
    }
    public static void setMideaMid(String mideaMidStr) {
        MIDEA_MID = mideaMidStr;
    }

    /**
     * 将 assets 文件中读取到的内容以字符串的形式返回
     */
    static String readFileToString(String fileName) {
        //定义一个字符串用来存储文件内容
        String result = "";
        //定义一个缓冲字符输入流
        BufferedReader in;
        try {
            InputStream inputStream;
            // The Application's assets are used when one is registered, otherwise those of the
            // plain context.
            if (AppGlobals.getApplication()!=null){
                inputStream=AppGlobals.getApplication().getAssets().open(fileName);
            } else {
                inputStream=AppGlobals.getContext().getAssets().open(fileName);
            }
            in = new BufferedReader(new InputStreamReader(inputStream,StringFog.decrypt(new byte[]{}, new byte[]{})));
            // readLine drops line terminators, so lines are joined with no separator: the lines
            // "{" and "\"a\":1}" become "{\"a\":1}".
            String line = in.readLine();
            while (line != null) {
                result += line;
                line = in.readLine();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every occurrence of two decrypted substrings and every space, including spaces
        // inside JSON string values, so a value "a b" is read back as "ab".
        result = result.replace(StringFog.decrypt(new byte[]{}, new byte[]{}), "").replace(" ","").replace(StringFog.decrypt(new byte[]{}, new byte[]{}),"");
        return result;
    }

    /**
     * Flattens to one level: string values are kept, other scalars go through String.valueOf, and
     * non-empty nested objects, including objects inside arrays, are merged into this map under
     * their own keys. For example {"x":{"b":"1"}} yields {b=1}. A JSONException on one key, such
     * as an array element that is not an object, is printed and the loop moves on to the next key.
     */
    public static Map<String, String> jsonToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();

        Iterator<String> keyIter = jsonObject.keys();
        String key;
        Object value;
        while (keyIter.hasNext()) {
            key = keyIter.next();
            try {
                value = jsonObject.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                } else if (value instanceof JSONObject) {
                    JSONObject valueJson = (JSONObject) value;
                    if (valueJson.keys().hasNext()) {
                        Map<String, String> valueMap = jsonToMap(valueJson);
                        map = setMap(valueMap,map);
                    }
                } else if (value instanceof JSONArray) {
                    JSONArray valueJsonArray = (JSONArray) value;
                    JSONObject valueJson;
                    Map<String, String> valueMap;
                    for (int index = 0; index < valueJsonArray.length(); index++) {
                        valueJson = valueJsonArray.getJSONObject(index);
                        if (valueJson.keys().hasNext()) {
                            valueMap = jsonToMap(valueJson);
                            map = setMap(valueMap,map);
                        }
                    }
                } else {
                    // 非字符串的值转为字符串存入
                    map.put(key, String.valueOf(value));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Copies every entry of source into map, overwriting equal keys, and returns the map it
     * filled, creating one when map is null.
     */
    public static Map<String, String> setMap(Map<String, String> source,Map<String, String> map) {

        if (map == null) map = new HashMap<>();

        for (String key : source.keySet()) {
            String param = source.get(key);
            map.put(key, param);
        }
        return map;
    }

    /**
     * Null and empty strings are rejected first, so matches is only called on a non-empty string.
     */
    public static boolean isNonEmptyNumeric(String str) {
        return str != null
                && !str.isEmpty()
                && str.matches(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }


}
