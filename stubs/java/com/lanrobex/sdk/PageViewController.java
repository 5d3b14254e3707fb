/*
 * Stand-in for the office-document SDK's page navigation (the SDK is not to be had).
 */
package com.lanrobex.sdk;

public interface PageViewController {

	interface PageChangedListener {
		void onPageChanged(int index) throws Exception;
	}

	void setPageChangedListener(PageChangedListener listener);

	/** the page shown, counted from 1; -1 before the document is loaded */
	int getCurrentPage();

	int getPageCount();
}
