package com.symeza.wangyoubao.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BookWebActivityTest {
	@Test
	public void showsTheServersPageUnderALoadingBar() {
		// as the side menu's 网优书籍 item starts it, with no "Url"
		BookWebActivity a = Robolectric.buildActivity(BookWebActivity.class).setup().get();
		WebView web = (WebView) ((ViewGroup) a.progressBar.getParent()).getChildAt(1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://127.0.0.1:8090/", shadow.getLastLoadedUrl());

		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, a.progressBar.getVisibility());
		assertEquals(40, a.progressBar.getProgress());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, a.progressBar.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(web, 10);
		assertEquals(View.VISIBLE, a.progressBar.getVisibility());

		// a link opens in the same view
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8090/book/2.htm");
		assertEquals("http://127.0.0.1:8090/book/2.htm", shadow.getLastLoadedUrl());

		// LoadingActivity's start broadcasts com.ui.finish, which closes it
		a.sendBroadcast(new Intent("com.ui.finish"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
