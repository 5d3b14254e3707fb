/*
 * Stand-in for the office-document SDK's slide-show settings (the SDK is not to be had).
 */
package com.lanrobex.sdk;

public interface PresentationController {
	/** turn slides by horizontal swipes */
	void setHorizontallyFlipPage();
}
