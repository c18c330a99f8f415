/*
 * Drives NavigationActivity through its first-start guide and through the network check it runs on
 * later starts. Later-start tests first set the start flag and fake the active network. They then
 * broadcast a connectivity change and drain the main looper. Finally they answer the newest alert
 * dialog and check whether the activity started HomeActivity and finished, or only finished.
 */
package cdv.cq.mobilestation.navigation;

import static org.junit.Assert.*;
import static android.content.DialogInterface.*;
import static android.net.ConnectivityManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.Activity.navigation.*;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.service.DownloadService;
import cdv.cq.mobilestation.tools.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void serve() {
		StandIn.start();
	}

	/**
	 * A negative type clears the active network by passing a null NetworkInfo. Any other value
	 * installs a connected network of that ConnectivityManager type. The method reads the
	 * application's ConnectivityManager, so it also works between steps of a test that already has
	 * an activity.
	 */
	public static void net(int type) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
	}

	/**
	 * Setting the start flag before the build sends the activity down the network-check path
	 * instead of the three-page guide that firstStartGuidesThenGoesHome sees.
	 */
	private NavigationActivity later(int type) {
		PrefsUtil.setStartFlag(app);
		net(type);
		return check(Robolectric.buildActivity(NavigationActivity.class).setup().get());
	}

	/**
	 * The connectivity broadcast makes the activity react to whatever net() last set. Idling the
	 * main looper lets the resulting dialog appear before the caller reads it. Calling check again
	 * on the same activity repeats the check after a dialog has been answered.
	 */
	private NavigationActivity check(NavigationActivity a) {
		a.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * A message of 0 skips the text assertion, which the update dialog tests use. Idling after the
	 * click lets the button's handler run, because the dialog hands the tap on through the main
	 * looper.
	 */
	private void click(int message, int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (message != 0) {
			assertEquals(app.getString(message), shadowOf(d).getMessage());
		}
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each start can be asserted only
	 * once.
	 */
	private void assertHome(NavigationActivity a) {
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void firstStartGuidesThenGoesHome() {
		NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class).setup().visible().get();
		LinearLayout dots = a.findViewById(R.id.llayout);
		// The guide shows one indicator dot per page, three in all.
		assertEquals(3, dots.getChildCount());
		NavigationLayout p = a.findViewById(R.id.ScrollLayout);
		// The pager gets a size before snapping so the snap has a page width to work with.
		// Afterwards the dot for the current page, index 1, is the disabled one.
		p.layout(0, 0, 480, 800);
		p.snapToPage(1);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		a.findViewById(R.id.startBtn).performClick();
		// The start button stores the flag as "1", which is what makes later starts take the
		// network-check path.
		assertEquals("1", PrefsUtil.getStartFlag(a));
		assertHome(a);
	}

	@Test
	public void wifiOffersANewerVersion() {
		NavigationActivity a = later(TYPE_WIFI);
		// On wifi a newer version is offered, and the positive button starts DownloadService with
		// the APK address in its "url" extra. The check runs again and is declined, and that path
		// goes home.
		click(0, BUTTON_POSITIVE);
		Intent s = shadowOf(a).getNextStartedService();
		assertEquals(DownloadService.class.getName(), s.getComponent().getClassName());
		assertEquals("http://upload.station.example/apk/cqmobile.apk", s.getStringExtra("url"));
		check(a);
		click(0, BUTTON_NEGATIVE);
		assertHome(a);
	}

	@Test
	public void wifiWithoutUpdateGoesHomeOrSaysCheckFailed() {
		// With the installed versionCode raised to 2 no newer version is offered, so the wifi
		// check goes straight home.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		NavigationActivity a = later(TYPE_WIFI);
		assertHome(a);
		// System.setProperty returns the old value so it can be restored. Pointing the HTTP proxy
		// at port 1 makes the version request fail, which shows the Version_detection_fail toast.
		String port = System.setProperty("http.proxyPort", "1");
		check(a);
		System.setProperty("http.proxyPort", port);
		assertEquals(app.getString(R.string.Version_detection_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mobileNoticeQuitsOrGoesHome() {
		NavigationActivity a = later(TYPE_MOBILE);
		// On a mobile network the notice's negative button only finishes the activity and starts
		// nothing. The positive button goes home.
		click(R.string.Net_statu_3g, BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		check(a);
		click(R.string.Net_statu_3g, BUTTON_POSITIVE);
		assertHome(a);
	}

	@Test
	public void noNetworkQuitsOrRetries() {
		// With no active network the Net_not_load dialog appears. Its negative button quits. Its
		// positive button reruns the check, and net() now supplies a mobile network, so the mobile
		// notice follows.
		NavigationActivity a = later(-1);
		click(R.string.Net_not_load, BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		check(a);
		net(TYPE_MOBILE);
		click(R.string.Net_not_load, BUTTON_POSITIVE);
		click(R.string.Net_statu_3g, BUTTON_NEGATIVE);
	}
}
