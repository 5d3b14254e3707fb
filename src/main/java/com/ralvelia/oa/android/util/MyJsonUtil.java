/*
 * Pulls id/name pairs out of a flat JSON-like string by scanning quote and colon positions,
 * without a JSON parser. getList uses up the stored string, so a second call adds nothing and
 * returns the same list.
 */
package com.ralvelia.oa.android.util;

import java.util.ArrayList;

public class MyJsonUtil {

	/**
	 * json串
	 */
	private String json;

	/**
	 * 结果集
	 */
	private ArrayList<Content> list;

	public MyJsonUtil(String json) {
		this.json = json;
		list = new ArrayList<Content>();
	}

	/**
	 * 获取结果集
	 * @return
	 */
	public ArrayList<Content> getList() {
		// Example: {"a":"x","b":"y"} gives (a,x) and then (b,y). The two characters skipped after
		// each colon must be the colon and the value's opening quote, so a space after the colon
		// shifts the name.
		while (json.contains(":")) {
			Content content = new Content();
			String str = json.substring(json.indexOf("\"") + 1);
			content.id = str.substring(0, str.indexOf("\""));
			str = str.substring(str.indexOf(":") + 2);
			content.name = str.substring(0, str.indexOf("\""));
			if (str.contains(":")) {
				json = str.substring(str.indexOf("\"") + 1);
			} else {
				json = "";
			}
			list.add(content);
		}
		return list;
	}

	/**
	 * 结果集的类
	 *
	 */
	public static class Content {
		public String id;
		public String name;
	}
}
