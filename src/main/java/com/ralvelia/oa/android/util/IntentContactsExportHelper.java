/*
 * Process-wide singleton holding one object handed between screens; set it before the receiver
 * reads it, and call recycle to release the reference.
 */
package com.ralvelia.oa.android.util;

public class IntentContactsExportHelper {
	private static IntentContactsExportHelper instance = new IntentContactsExportHelper();
	private Object exportObject;

	public static IntentContactsExportHelper getInstance() {
		return instance;
	}

	public void setObject(Object object) {
		this.exportObject = object;
	}

	public Object getObject() {
		return exportObject;
	}

	public void recycle() {
		this.exportObject = null;
	}

}
