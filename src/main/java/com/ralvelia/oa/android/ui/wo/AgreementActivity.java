/*
 * Shows a server page in a full-screen WebView, taking the page path and the screen title from the
 * starting intent.
 */
package com.ralvelia.oa.android.ui.wo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvelia.oa.android.service.BaseService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * A page of the server (extra "url", relative to the resource path) under the title "title".
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(BaseService.baseUrlResoure + getIntent().getStringExtra("url"));
		return webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getIntent().getStringExtra("title"));
	}

	/**
	 * Nothing on this page depends on login state.
	 */
	@Override
	public void onLoginStateChange() {
	}
}
