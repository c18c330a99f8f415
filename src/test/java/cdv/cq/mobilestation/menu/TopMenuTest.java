/*
 * Tests the two top menu screens, the settings screen and the web page screen. Both menus wait for
 * a 12-entry grid of VOD columns from the station; tapping an entry opens the VOD screen with that
 * column's name and id. NewTopMenuActivity requires a login for reorder and download, while
 * TopMenuActivity requires it only for reorder. Login comes from preferences reloaded with
 * PrefsUtil.refresh before a screen is built.
 */
package cdv.cq.mobilestation.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import cdv.cq.mobilestation.Activity.home.*;
import cdv.cq.mobilestation.Activity.login.MemberLoginActivity;
import cdv.cq.mobilestation.Activity.vod.NewVodActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.tools.*;
import cdv.cq.mobilestation.videodown.DownLoadActivity;
import cdv.cq.mobilestation.widget.MySlipSwitch;

@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {
	/**
	 * The about page address. It is both the expected settings link and the web test's starting
	 * page.
	 */
	static final String ABOUT = "http://gd1.station.example/cms/index.php?r=mobile/about";

	/**
	 * isPushOn is static and the settings test turns it off, so it is reset to on.
	 */
	@Before public void up() { StandIn.start(); AppConfig.isLogin = false; AppConfig.isPushOn = true; }

	private static GridView grid(Activity a) {
		GridView g = a.findViewById(R.id.home_gridView_content);
		StandIn.waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 12);
		return g;
	}

	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void opens(Activity a, int id, Class<?> screen) {
		assertEquals(screen.getName(), tap(a, id).getComponent().getClassName());
	}

	@Test public void entriesOpenTheirVodColumnAndLogoutIsSeen() {
		NewTopMenuActivity a = Robolectric.buildActivity(NewTopMenuActivity.class).setup().get();
		// Grid position 3 is the column with id c4.
		shadowOf(grid(a)).performItemClick(3);
		Intent vod = shadowOf(a).getNextStartedActivity();
		assertEquals("综艺", vod.getStringExtra("VOD_NAME"));
		assertEquals("c4", vod.getStringExtra("VOD_ID"));
		// Building the VOD screen with that intent loads the column's two items into the static
		// newVodList.
		Robolectric.buildActivity(NewVodActivity.class, vod).setup();
		StandIn.waitFor(() -> NewVodActivity.newVodList.size() == 2);
		// A null next intent means the tap started nothing.
		assertNull(tap(a, R.id.home_visibilit_btn_reorder));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(tap(a, R.id.home_visibilit_btn_download));
		opens(a, R.id.home_visibilit_btn_login, MemberLoginActivity.class);
		opens(a, R.id.home_visibilit_btn_setting, SettingActivity.class);
		opens(a, R.id.home_visibilit_btn_search, NewUserSearchActivity.class);

		PrefsUtil.putString(a, "CDV_loginxml", "CDV_ORLOGIN", "m13600000000");
		PrefsUtil.putString(a, "person_message", "userName", "13600000000");
		// Seeds the member id and display name, then reloads configuration so the second instance
		// starts logged in.
		PrefsUtil.refresh(a);
		NewTopMenuActivity b = Robolectric.buildActivity(NewTopMenuActivity.class).setup().get();
		assertEquals("13600000000", ((TextView) b.findViewById(R.id.home_visibilit_btn_account)).getText().toString());
		opens(b, R.id.home_visibilit_btn_reorder, ReorderActivity.class);
		opens(b, R.id.home_visibilit_btn_download, DownLoadActivity.class);
		// The account entry opens the order page for the logged-in member.
		assertEquals("http://gd1.station.example/cms/index.php?r=mobile/myorde&uid=m13600000000",
				tap(b, R.id.home_visibilit_btn_regist).getStringExtra("HTMLPATH"));
		// After logout the login button shows again. After a reload, reorder is gated again, so
		// logout also cleared preferences.
		tap(b, R.id.home_visibilit_btn_logout);
		assertEquals(View.VISIBLE, b.findViewById(R.id.home_visibilit_btn_login).getVisibility());
		PrefsUtil.refresh(b);
		assertNull(tap(b, R.id.home_visibilit_btn_reorder));
	}

	@Test public void topMenuGatesOnlyReorder() {
		TopMenuActivity a = Robolectric.buildActivity(TopMenuActivity.class).setup().get();
		shadowOf(grid(a)).performItemClick(1);
		assertEquals("c2", shadowOf(a).getNextStartedActivity().getStringExtra("VOD_ID"));
		assertNull(tap(a, R.id.home_visibilit_btn_reorder));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		opens(a, R.id.home_visibilit_btn_download, DownLoadActivity.class);
	}

	@Test public void settingsPushSwitchFlipsOnTapAndIsKept() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("版本号：1.7", ((TextView) a.findViewById(R.id.version_number)).getText().toString());
		assertEquals("nac:gd1.gd2.gd3", ((TextView) a.findViewById(R.id.ip_number)).getText().toString());
		MySlipSwitch s = a.findViewById(R.id.main_myslipswitch);
		assertTrue(s.getSwitchState());
		// Down and up at the same point count as a tap, which flips the switch and
		// AppConfig.isPushOn.
		s.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		s.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertFalse(AppConfig.isPushOn);
		AppConfig.isPushOn = true;
		// The flag is set back to true before the reload, so the second screen showing off proves
		// the setting was kept in preferences.
		PrefsUtil.refresh(a);
		SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((MySlipSwitch) b.findViewById(R.id.main_myslipswitch)).getSwitchState());
		assertEquals(ABOUT, tap(b, R.id.setting_about).getStringExtra("HTMLPATH"));
	}

	@Test public void webBackGoesBackThenCloses() {
		String link = ABOUT + "&p=2";
		Intent in = new Intent(RuntimeEnvironment.getApplication(), webViewActivity.class).putExtra("HTMLPATH", ABOUT);
		webViewActivity w = Robolectric.buildActivity(webViewActivity.class, in).setup().get();
		WebView v = w.findViewById(R.id.web_view);
		assertEquals(ABOUT, v.getUrl());
		// Returning false lets the WebView load links itself.
		assertFalse(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, link));
		shadowOf(v).pushEntryToHistory(ABOUT);
		shadowOf(v).pushEntryToHistory(link);
		// With two history entries, the back button goes back one page and keeps the screen open.
		// The back key then finds no history left and closes it.
		tap(w, R.id.web_btn_back);
		assertEquals(ABOUT, v.getUrl());
		assertFalse(w.isFinishing());
		w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
	}
}
