/*
 * Singleton that passes a list of key-value rows between screens: setObject stores the list
 * reference itself, getObject returns that same list or null, and recycle drops it.
 */
package com.ralvelia.oa.android.util;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentContactsImportHelper {
	private static IntentContactsImportHelper instance = new IntentContactsImportHelper();
	private ArrayList<HashMap<String, Object>> importList;

	public static IntentContactsImportHelper getInstance() {
		return instance;
	}

	public void setObject(ArrayList<HashMap<String, Object>> object) {
		this.importList = object;
	}

	public ArrayList<HashMap<String, Object>> getObject() {
		return importList;
	}

	public void recycle() {
		this.importList = null;
	}

}
