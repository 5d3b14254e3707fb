/*
 * Stand-in for the office-document SDK's load callbacks (the SDK is not to be had).
 */
package com.lanrobex.sdk;

public interface LoadListener {
	void onWrongPassword();

	/** progress 0..10000 */
	void onProgressChanged(int progress);

	void onError(String msg, Throwable throwable);

	void onDocumentLoaded();
}
