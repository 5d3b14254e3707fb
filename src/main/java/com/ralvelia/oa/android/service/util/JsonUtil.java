package com.ralvelia.oa.android.service.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson in and out; an empty or malformed answer reads as null.
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object o) {
		return GSON.toJson(o);
	}
}
