/*
 * Turns a tree of Maps, Lists, Strings, Booleans and Numbers into org.json objects by recursion in
 * wrapToJson; toStrJson then renders the result as JSON text.
 */
package com.jalmezo.master.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String toStrJson(Object value){
        try{
            Object object = wrapToJson(value);
            // wrapToJson maps null to JSONObject.NULL, so a null input still yields the text
            // "null".
            return object == null ? "null" : object.toString();
        }catch(JSONException e){
            // A JSONException from put becomes an IllegalArgumentException. An unsupported type
            // already throws IllegalArgumentException, which passes through uncaught.
            throw new IllegalArgumentException("Failed to convert to JSON", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object wrapToJson(Object object) throws JSONException {
        if (object == null) {
            return JSONObject.NULL;
        } else if (object instanceof String || object instanceof Boolean
                || object instanceof Number) {
            // Scalars are stored as they are.
            return object;
        } else if (object instanceof Map) {
            Map<String, Object> origMap = (Map<String, Object>) object;
            JSONObject jsonObject = new JSONObject();
            Iterator entryIterator = origMap.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, Object> e = (Map.Entry)entryIterator.next();
                jsonObject.put(e.getKey(), wrapToJson(e.getValue()));
            }

            return jsonObject;
        } else if (object instanceof List) {
            List<Object> origList = (List<Object>) object;
            JSONArray jsonArray = new JSONArray();
            Iterator itemIterator = origList.iterator();

            while(itemIterator.hasNext()) {
                Object entry = itemIterator.next();
                jsonArray.put(wrapToJson(entry));
            }

            return jsonArray;
        } else {
            throw new IllegalArgumentException("Unsupported type: " + (object == null?"null":object.getClass().getName()));
        }
    }

}
