/*
 * Makes every link a loaded page follows open in the same WebView instead of being handed to
 * another app.
 */
package com.symeza.wangyoubao.web.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BookWebViewClient extends WebViewClient
{
	final BookWebActivity activity;

	BookWebViewClient(BookWebActivity activity)
	{
		super();
		this.activity = activity;
	}

	// Keep every navigation inside this WebView
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		// Returning true tells the WebView the navigation is handled here, since loadUrl has
		// already started it.
		return true;
	}
}
