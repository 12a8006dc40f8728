/*
 * Keeps a JSON list of saved accounts in the "cs_swl_account" preference. saveSwlAccountInfo
 * merges a new JSONObject into an in-memory list and writes the whole list back. getSwlAccountInfo
 * returns the stored JSON text, and isDuplicate scans that text for a username. The static list is
 * loaded from the preference only while it is empty, so after the first save it becomes the source
 * of truth for later saves in the same process.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取SWL的账号密码工具类
 */
public class DataUtils {
    /**
     * Process-wide cache of account JSONObjects, with the newest entry at index 0 after each save.
     */
    private static ArrayList<Object> list = new ArrayList<>();

    public static void saveSwlAccountInfo(Context context, JSONObject jsonObject) {
        if (list.isEmpty()) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")))) {
                try {
                    JSONArray array = new JSONArray(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        list.add(object);
                    }
                    list.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                list.add(jsonObject);
            }
        } else {
            list.add(jsonObject);
        }
        // The new entry was appended last, so reversing puts it at index 0; the older entries flip
        // order on every call.
        Collections.reverse(list);
        // Entries with an empty password are pruned only when at least two entries exist, so a
        // single password-less entry is kept.
        if (list.size() >= 2) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (TextUtils.isEmpty(((JSONObject) list.get(i)).getString("password"))) {
                        list.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // ArrayList.toString joins the JSONObjects as "[{...}, {...}]", which is JSON array text
        // that the readers below parse back.
        SharedPreferenceUtil.savePreference(context, "cs_swl_account", list.toString());
        Log.e("tag", "数据：" + list.size());

    }

    public static String getSwlAccountInfo(Context context) {
        return (String) SharedPreferenceUtil.getPreference(context, "cs_swl_account", "");
    }

    /**
     * Returns true when any stored entry with a non-empty password has exactly this username. An
     * entry lacking either key throws JSONException, which ends the scan and returns what was
     * found so far.
     */
    public static boolean isDuplicate(Context context, String userName) {
        boolean isDuplicate = false;
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")))) {
            try {
                JSONArray array = new JSONArray(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (!TextUtils.isEmpty(object.getString("password"))) {
                        if (object.getString("username").equals(userName)) {
                            isDuplicate = true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isDuplicate;
    }


}
