/*
 * Holds one Gson built once at class load, with a custom adapter registered for java.util.Date,
 * and hands the same instance to every caller.
 */
package com.prinetec.www.codes.utils.tools.other;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

// 常用GSON工具
public class JSONUtils {
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new TimestampTypeAdapter())
            .create();

    /**
     * 获取 Gson 实例
     */
    public static Gson getInstance() {
        return gson;
    }
}
