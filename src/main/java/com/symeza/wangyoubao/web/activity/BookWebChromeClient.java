/*
 * Drives the owning activity's progress bar from page load progress: it is hidden at 100, and
 * otherwise shown if gone and set to the current value.
 */
package com.symeza.wangyoubao.web.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BookWebChromeClient extends WebChromeClient
{
	final BookWebActivity activity;

	BookWebChromeClient(BookWebActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
		else
		{
			// 8 is the value of View.GONE, so a bar hidden after a finished load reappears when
			// the next load starts.
			if (activity.progressBar.getVisibility() == 8)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}
}
