package com.symeza.wangyoubao.web.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;

/**
 * 网页: shows the page of the "Url" extra, or the server's start page without one, in a WebView
 * under a loading bar. Links open in the same WebView.
 */
public class BookWebActivity extends BaseActivity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		WebView webView = new WebView(this);
		webView.setWebViewClient(new BookWebViewClient(this));
		webView.setWebChromeClient(new BookWebChromeClient(this));
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		String url = getIntent().getStringExtra("Url");
		webView.loadUrl(url != null ? url : getString(R.string.URL));
	}
}
