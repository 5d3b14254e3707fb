/*
 * Stand-in for the office-document SDK's document controller (the SDK is not to be had); see
 * DocumentViewFactory.
 */
package com.lanrobex.sdk;

import java.io.File;
import java.io.IOException;

public interface DocumentViewController {

	interface PrintListener {
		void onProgressChanged(int progress);
	}

	/** Reads the file and tells whether it needs a password; loadFile then opens this file. */
	boolean checkEncrypted(File file) throws IOException;

	/** Opens the file on a worker thread; the listener is called there. */
	void loadFile(String password, LoadListener listener);
}
