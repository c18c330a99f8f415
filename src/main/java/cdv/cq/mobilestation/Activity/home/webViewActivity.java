package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cdv.cq.mobilestation.R;

/**
 * Shows the page of the HTMLPATH extra; its links open here too. Back goes back in the page
 * history, and closes the screen on its first page.
 */
public class webViewActivity extends Activity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		webView = (WebView) findViewById(R.id.web_view);
		findViewById(R.id.web_btn_back).setOnClickListener(this);
		// JavaScript is turned on for the loaded pages.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("HTMLPATH"));
	}

	/**
	 * The back button and the Back key share this method, so both walk the page history before
	 * closing.
	 */
	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// True consumes Back, so the default finish never runs while history remains.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
