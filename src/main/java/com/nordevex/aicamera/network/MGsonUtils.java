package com.nordevex.aicamera.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers kept apart from GsonUtils.
 */
public class MGsonUtils {

    /**
     * T is erased here, so the elements come back as Gson's own lists and maps, whatever cls is;
     * callers read them that way.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        return new Gson().fromJson(json, new TypeToken<List<T>>() {}.getType());
    }
}
