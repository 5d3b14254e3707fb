/*
 * Eagerly created singleton that carries one untyped object between callers until recycle clears
 * it; readers get null when nothing is set.
 */
package com.ralvelia.oa.android.util;

public class IntentContactsHelper {
	private static IntentContactsHelper instance = new IntentContactsHelper();
	private Object object;

	public static IntentContactsHelper getInstance() {
		return instance;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public void recycle() {
		this.object = null;
	}

}
