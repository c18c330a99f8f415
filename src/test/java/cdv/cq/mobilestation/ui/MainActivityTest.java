/*
 * Tests the WebView home screen. It checks that the screen loads the home page and shows a privacy
 * dialog whose links open the two policy pages; agreeing is remembered across starts, while
 * disagreeing is not. It also checks the error view for failed page loads, sharing the current
 * page, the update offer with its download and install, and the install report that sets INSTALL
 * in the "cqmobile" preferences. Back is checked for full-screen video, page history and the home
 * page.
 */
package cdv.cq.mobilestation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.service.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String HOME = "https://m.station.example/?topShow=0";

	@Before
	public void serve() {
		StandIn.start();
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The WebView is the first child of the browser_view frame.
	 */
	private static WebView web(MainActivity activity) {
		return (WebView) ((FrameLayout) activity.findViewById(R.id.browser_view)).getChildAt(0);
	}

	/**
	 * Returns the first showing AlertDialog whose title starts with the given text, or null if
	 * there is none.
	 */
	private static AlertDialog dialog(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& shadowOf((AlertDialog) d).getTitle().toString().startsWith(title)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Taps a dialog button; the dialog hands the tap on through the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheSiteAndAgreeingToThePolicyKeepsIt() {
		MainActivity activity = start();
		assertEquals(HOME, shadowOf(web(activity)).getLastLoadedUrl());
		AlertDialog policy = dialog("用户隐私政策概要");
		TextView message = policy.findViewById(android.R.id.message);
		// The policy message holds clickable spans. The first opens the user agreement page and
		// the second the privacy policy page, each as a started activity's data.
		ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
		links[0].onClick(message);
		assertEquals("https://www.station.example/userpotocal.html",
				shadowOf(activity).getNextStartedActivity().getDataString());
		links[1].onClick(message);
		assertEquals("https://www.station.example/privacyPolicy.html",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Agreeing keeps the screen open. A second start shows no policy dialog, so the agreement
		// was stored.
		click(policy, DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		start();
		assertNull(dialog("用户隐私政策概要"));
	}

	@Test
	public void disagreeingClosesTheScreenAndTheNextStartAsksAgain() {
		MainActivity activity = start();
		// Disagreeing finishes the screen. The next start asks again, so nothing was stored.
		click(dialog("用户隐私政策概要"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		start();
		assertNotNull(dialog("用户隐私政策概要"));
	}

	/** A failed request for the given address, as the page itself or as one of its pictures. */
	private static void fail(WebView webView, String url, boolean page) {
		// isForMainFrame carries the page flag, which decides whether the failure belongs to the
		// page itself or to a resource such as a picture. The error is reported as a host lookup
		// failure.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return page; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
		}, new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription() { return "net::ERR_FAILED"; }
		});
	}

	/**
	 * Calls the client in the order a real load does: started, then an optional failure, then
	 * finished.
	 */
	private static void load(WebView webView, String url, String failing, boolean page) {
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		if (failing != null) {
			fail(webView, failing, page);
		}
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
	}

	@Test
	public void aFailedPageShowsTheErrorViewAndReloadLoadsItAgain() {
		MainActivity activity = start();
		WebView webView = web(activity);
		View error = activity.findViewById(R.id.error_layout);
		// A failed picture on a page that otherwise loads keeps the error view hidden.
		load(webView, HOME, "https://m.station.example/img/1.jpg", false);
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(activity.findViewById(R.id.browser_view).isShown());

		String page = "https://m.station.example/news/1.html";
		// A failed main-frame load shows the error view and hides the browser frame.
		load(webView, page, page, true);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertFalse(activity.findViewById(R.id.browser_view).isShown());

		// Back with history goes back once, and a later clean load hides the error view again.
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		load(webView, HOME, null, false);
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(activity.findViewById(R.id.browser_view).isShown());

		load(webView, page, page, true);
		webView.loadUrl(page);
		// The reload tap hides the error view at once. The browser frame is shown again when the
		// reloaded page finishes without failure.
		activity.findViewById(R.id.reload_layout).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());
		load(webView, page, null, true);
		assertTrue(activity.findViewById(R.id.browser_view).isShown());
	}

	@Test
	public void shareOffersTheCurrentPage() {
		MainActivity activity = start();
		// Sharing opens a chooser wrapping an ACTION_SEND intent whose text contains the current
		// page address.
		activity.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(HOME));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedThenInstalled() {
		MainActivity activity = start();
		// The update dialog appears asynchronously after start. Its positive button starts
		// DownloadService.
		StandIn.waitFor(() -> dialog("发现新版本") != null);
		click(dialog("发现新版本"), DialogInterface.BUTTON_POSITIVE);
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

		// Running the service downloads cqmobile.apk, 64 KiB, into the files directory. It then
		// starts an APK-type install activity from the application, not from MainActivity.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Context app = RuntimeEnvironment.getApplication();
		StandIn.waitFor(() -> shadowOf((android.app.Application) app).peekNextStartedActivity() != null);
		Intent install = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(64 * 1024, new File(app.getFilesDir(), "cqmobile.apk").length());
	}

	@Test
	public void aVersionThatIsNotNewerOffersNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With the installed versionCode raised to 2 nothing newer exists. The INSTALL flag shows
		// the startup requests have run; the sleep and looper idle give any late dialog time to
		// appear before asserting there is none.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		MainActivity activity = start();
		StandIn.waitFor(() -> activity.getSharedPreferences("cqmobile", 0).getBoolean("INSTALL", false));
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(dialog("发现新版本"));
	}

	@Test
	public void theFirstStartReportsTheInstallOnce() {
		MainActivity activity = start();
		// The first start reports the install and sets INSTALL to true once that succeeds.
		StandIn.waitFor(() -> activity.getSharedPreferences("cqmobile", 0).getBoolean("INSTALL", false));
	}

	@Test
	public void aFailedInstallReportShowsItsErrorAndIsSentAgainNextTime() {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// An empty MAC address makes the report fail with a missing machine code toast. INSTALL
		// stays false, so the report is sent again on the next start.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("");
		MainActivity activity = start();
		StandIn.waitFor(() -> "缺少机器码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.getSharedPreferences("cqmobile", 0).getBoolean("INSTALL", false));
	}

	@Test
	public void backLeavesAFullScreenVideoForThePage() {
		MainActivity activity = start();
		WebView webView = web(activity);
		FrameLayout video = new FrameLayout(activity);
		int[] hidden = { 0 };
		// Showing a custom video view hides the WebView. Back then removes the video view, shows
		// the page again and calls the hide callback once, without going back in history or
		// showing a toast.
		shadowOf(webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0]++);
		assertEquals(View.GONE, webView.getVisibility());
		activity.onBackPressed();
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(1, hidden[0]);
		assertEquals(0, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGoesBackInThePagesButOnTheHomePageAsksToPressAgain() {
		MainActivity activity = start();
		WebView webView = web(activity);
		// Off the home page, back goes back in history. On the home page, back only shows the
		// press-again toast, even though history exists, and the screen stays open.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.station.example/news/1.html", null);
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
		activity.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}
}
