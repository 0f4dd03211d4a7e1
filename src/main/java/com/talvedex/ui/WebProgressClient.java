/*
 * Makes publicGrid, recommendLayout, oneKeyButton and scanButton of the Content screen visible
 * once the article's WebView reports at least 30 percent progress.
 */
package com.talvedex.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

	private final ContentHandler handler;

	WebProgressClient(ContentHandler handler) {
		this.handler = handler;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// Runs on every later progress step too, so 30, 70 and 100 each set the views visible
		// again without further effect.
		if (newProgress >= 30) {
			handler.content.publicGrid.setVisibility(View.VISIBLE);
			handler.content.recommendLayout.setVisibility(View.VISIBLE);
			handler.content.oneKeyButton.setVisibility(View.VISIBLE);
			handler.content.scanButton.setVisibility(View.VISIBLE);
			handler.content.webView.postInvalidate();
		}

	}

}
