/*
 * Gson helpers that turn JSON text into objects, lists and maps, and objects into a JSON array.
 * Each method catches any exception, logs it and returns a fallback instead of throwing. Callers
 * must therefore check results: getPerson and toJsonArray give null, and the list methods give an
 * empty or partial list.
 */
package com.nordevex.aicamera.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    public static <T> T getPerson(String json, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            Log.i("utils", e.toString());
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> getPersons(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            // Throws if the top-level JSON is not an array; the catch then returns the still-empty
            // list.
            JsonArray array = parser.parse(json).getAsJsonArray();
            Gson gson = new Gson();
            for (final JsonElement elem : array) {
                // A failure on one element ends the loop, so the list keeps only the elements
                // before it; for example, a bad third element yields two items.
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("utils", e.toString());
        }
        return list;
    }
    public static List<Map<String, Object>> listKeyMaps(String json) {
        List<Map<String, Object>> listMap = new ArrayList<>();
        try {
            // The anonymous TypeToken subclass keeps the generic list type at runtime for Gson.
            // Numeric values inside the maps come back as Double, which is Gson's default for
            // Object.
            List<Map<String, Object>> mapList = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            listMap = mapList;
        } catch (Exception e) {
            Log.i("utils", e.toString());
            e.printStackTrace();
        }
        return listMap;
    }

    public static List<Map<Float, Float>> listMaps(String json) {
        List<Map<Float, Float>> listMap = new ArrayList<>();
        try {
            // Keys are parsed into Float, so a key that is not numeric text fails the parse and
            // the empty list is returned.
            List<Map<Float, Float>> mapList = new Gson().fromJson(json, new TypeToken<List<Map<Float, Float>>>() {
            }.getType());
            listMap = mapList;
        } catch (Exception e) {
            e.getMessage();
            Log.e("yhy", e.getMessage());

        }
        return listMap;
    }

    public static JsonArray toJsonArray(Object json) {
        JsonArray jsonArray=null;
        try {
            Gson gson = new Gson();
            // getAsJsonArray throws unless the value serializes to a JSON array, such as a
            // collection or an array; otherwise the catch leaves jsonArray null.
            jsonArray = gson.toJsonTree(json).getAsJsonArray();
            return jsonArray;
        } catch (Exception e) {
            Log.i("utils", e.toString());
            e.printStackTrace();
        }
        return jsonArray;
    }
}
