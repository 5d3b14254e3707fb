/*
 * Stand-in for the office-document SDK's viewer widget (the SDK is not to be had); see
 * DocumentViewFactory.
 */
package com.lanrobex.sdk;

import android.view.View;

public interface DocumentView {
	DocumentViewController getController();

	View asView();

	void destroy();
}
