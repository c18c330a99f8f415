/*
 * Every link tapped in an article loads in the same WebView: shouldOverrideUrlLoading loads the
 * link itself and returns true to mark it handled.
 */
package cdv.cq.mobilestation.Activity.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @see 文章中的链接在本页的WebView中打开
 */
class NewsWebViewClient extends WebViewClient {
	final HomeTypeNewsActivity activity;

	NewsWebViewClient(HomeTypeNewsActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
