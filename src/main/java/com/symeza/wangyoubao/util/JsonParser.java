/*
 * Uses Gson to turn a JSON string into an instance of the given class. A new Gson is built for
 * each call, and parse failures are logged and return null instead of throwing.
 */
package com.symeza.wangyoubao.util;

import com.google.gson.Gson;

/**
 * JSON 文本解析类
 * 
 */
public class JsonParser {
	private static JsonParser instance;

	private JsonParser() {
	}

    public static synchronized JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }

        return instance;
    }

	@SuppressWarnings("unchecked")
	public static <T> T fromJson2(String json, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            System.err.println("错误：" + e.getMessage());
            return null;
        }
	}
}
