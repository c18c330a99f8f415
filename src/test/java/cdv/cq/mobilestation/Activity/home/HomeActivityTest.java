/*
 * Robolectric tests that run HomeActivity from setup through loading, playback, full screen, the
 * schedule popup, search, the menu and exiting. reset() clears HomeActivity's static state before
 * each test, and start() builds the activity and waits until the page is filled before any check
 * runs.
 */
package cdv.cq.mobilestation.Activity.home;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.model.CategoryGroup;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The controller is kept so a test can replay lifecycle steps on the same activity.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity a;

	@Before
	public void reset() {
		StandIn.start();
		// These static fields outlive a single test in the same JVM, so each test clears them
		// before building the activity.
		HomeActivity.categoryList.clear();
		HomeActivity.themeList.clear();
		HomeActivity.pendingReload = false;
		AppConfig.isLogin = false;
		HomeActivity.posterBitmap = null;
	}

	private void start() {
		// A sticky broadcast is delivered at once to any receiver registered during setup, so the
		// activity starts with the current connectivity.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(CONNECTIVITY_ACTION));
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		a = controller.get();
		// The condition lists everything the page fills after loading: the welcome view is gone,
		// there are two themes, four adapters are set and three live entries exist.
		StandIn.waitFor(() -> a.findViewById(R.id.home_welcome).getVisibility() == View.GONE
				&& HomeActivity.themeList.size() == 2 && a.liveSubGallery.getAdapter() != null
				&& a.guideSubGallery.getAdapter() != null && a.wonListView.getAdapter() != null
				&& a.broadGallery.getAdapter() != null && a.liveList.size() == 3);
	}

	private static void waitPlaying(String path) {
		// Playback is judged by the path handed to the shared static videoView.
		StandIn.waitFor(() -> path.equals(shadowOf(HomeActivity.videoView).getVideoPath()));
	}

	private String started() {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private void back() {
		// A real KeyEvent for BACK is passed along with the key code.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadingFillsThePageAndAThemesMoreOpensItsDetail() {
		start();
		// Loading must have closed its progress dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(12, HomeActivity.categoryList.size());
		assertEquals("新闻", ((CategoryGroup) HomeActivity.categoryList.get(0)).getTitle());
		// The schedule label is today's date in MM月dd日 form followed by " 节目单".
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()) + " 节目单", a.boardText2.getText().toString());
		ListView themes = a.findViewById(R.id.themlist);
		// Row 1 is bound directly from the adapter without any layout pass.
		View row = themes.getAdapter().getView(1, null, themes);
		assertEquals("生活麻辣烫", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
		row.findViewById(R.id.tv2).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(HomeDatileActivity.class.getName(), detail.getComponent().getClassName());
		// The extra carries the clicked row position, 1.
		assertEquals(1, detail.getIntExtra("Homemuchplay", -1));
	}

	@Test
	public void withoutANetworkOnlyTheLoadingEndsUntilOneComes() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means the device has no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendStickyBroadcast(new Intent(CONNECTIVITY_ACTION));
		a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Without a network the loading dialog still closes, but the welcome view stays up and
		// nothing is bound, so boardText1 stays null.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_welcome).getVisibility());
		assertNull(a.boardText1);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// An ordinary broadcast after connecting is enough to start loading.
		app.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
		StandIn.waitFor(() -> a.findViewById(R.id.home_welcome).getVisibility() == View.GONE);
	}

	@Test
	public void playsTheAdThenWhatIsTappedAndGoesFullScreen() {
		start();
		// The ad plays before anything has been chosen.
		waitPlaying("http://stream.example/vod/ad.mp4");
		AdapterView vod = a.findViewById(R.id.home_wondsub_gallery);
		// performItemClick is called with a null view and the same number as position and id.
		vod.performItemClick(null, 0, 0);
		waitPlaying("http://stream.example/vod/n1.mp4");
		// A stored login name alone does not open a members-only item while AppConfig.isLogin is
		// false.
		PrefsUtil.putString(a, "CDV_loginxml", "CDV_ORLOGIN", "u1");
		vod.performItemClick(null, 5, 5);
		// Waits until the progress dialog has given way to the members-only message.
		StandIn.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("该节目为会员专享，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppConfig.isLogin = true;
		vod.performItemClick(null, 5, 5);
		waitPlaying("http://stream.example/vod/n6.mp4");
		// Entry 3 opens a web page in webViewActivity instead of playing.
		vod.performItemClick(null, 3, 3);
		Intent special = shadowOf(a).getNextStartedActivity();
		assertEquals(webViewActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("http://gd1.station.example/cms/index.php?r=mobile/special&id=n4", special.getStringExtra("HTMLPATH"));
		((AdapterView) a.findViewById(R.id.hor_listview)).performItemClick(null, 1, 1);
		// A tap in the live list plays the live stream.
		waitPlaying("http://stream.example/live/cqxw.mp4");

		View play = a.findViewById(R.id.home_button_play);
		// The first tap pauses and the second one resumes.
		play.performClick();
		assertFalse(HomeActivity.videoView.isPlaying());
		play.performClick();
		assertTrue(HomeActivity.videoView.isPlaying());

		// The full-screen broadcast requests landscape and hides the title bar.
		a.sendBroadcast(new Intent("CQ_MOBILE_STATION_QUANPING_BOREAD"));
		StandIn.waitFor(() -> a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertEquals(View.GONE, a.findViewById(R.id.home_tite_layout).getVisibility());
		// The landscape qualifier makes the activity see a landscape configuration.
		RuntimeEnvironment.setQualifiers("+land");
		StandIn.waitFor(() -> HomeActivity.posterBitmap != null);
		// Pausing in landscape shows the ad panel, and closebtn hides it again.
		play.performClick();
		View ad = a.findViewById(R.id.adv_relative);
		assertEquals(View.VISIBLE, ad.getVisibility());
		a.findViewById(R.id.closebtn).performClick();
		assertEquals(View.GONE, ad.getVisibility());
		// BACK in full screen returns to portrait and shows the title bar without finishing the
		// activity.
		back();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_tite_layout).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void theScheduleShowsTheCurrentProgrammeAndThePopupLoadsAnotherDay() {
		start();
		// Tapping the schedule label opens the day popup.
		a.boardText2.performClick();
		assertTrue(a.menuPopup.isShowing());
		TextView day3 = a.menuPopup.getContentView().findViewById(R.id.home_btn_pop_3);
		day3.performClick();
		assertFalse(a.menuPopup.isShowing());
		// Choosing a day closes the popup and reloads, and the label then shows that day's text
		// with " 节目单".
		StandIn.waitFor(() -> (day3.getText() + " 节目单").equals(a.boardText2.getText().toString()));
		assertEquals("2200 晚间新闻", a.boardText1.getText().toString());
		// The live strip selects entry 7, the one for the programme shown in boardText1.
		assertEquals(7, a.liveSubGallery.getSelectedItemPosition());
	}

	@Test
	public void searchShowsTheResultsAndBackHidesThem() {
		start();
		a.findViewById(R.id.home_buton_serach).performClick();
		// The first tap opens NewUserSearchActivity.
		assertEquals(NewUserSearchActivity.class.getName(), started());
		a.findViewById(R.id.home_buton_serach).performClick();
		// A second tap must leave exactly one receiver for the search broadcast, not two.
		assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("SEARCH_SEND_MESSAGE_CDV")).size());
		a.sendBroadcast(new Intent("SEARCH_SEND_MESSAGE_CDV").putExtra("SEARCH", "重庆"));
		// A search that finds results fills 16 items and shows the result list.
		StandIn.waitFor(() -> a.pageItems.size() == 16);
		assertEquals(View.VISIBLE, a.xListLayout.getVisibility());
		a.onLoadMore();
		// A further load shows the no-more-content toast.
		assertEquals("已经没有内容了", ShadowToast.getTextOfLatestToast());
		a.pageItems.clear();
		// A refresh after clearing fetches the 16 items again.
		a.onRefresh();
		StandIn.waitFor(() -> a.pageItems.size() == 16);
		a.sendBroadcast(new Intent("SEARCH_SEND_MESSAGE_CDV").putExtra("SEARCH", "没有这个"));
		// A term with no results shows noSuchMessage and leaves the items empty.
		StandIn.waitFor(() -> a.noSuchMessage.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.pageItems.isEmpty());
		a.findViewById(R.id.hom_btn_xlist_back).performClick();
		// The back button hides the result list.
		assertEquals(View.GONE, a.xListLayout.getVisibility());
	}

	@Test
	public void recordOpensTheMenuAReorderReloadsAndBackTwiceFinishes() {
		start();
		a.findViewById(R.id.home_buton_record).performClick();
		// The record button opens NewTopMenuActivity.
		assertEquals(NewTopMenuActivity.class.getName(), started());
		HomeActivity.categoryList.clear();
		HomeActivity.pendingReload = true;
		// Replaying the lifecycle with pendingReload set must reload all 12 categories and clear
		// the flag.
		controller.pause().stop().restart().start().resume();
		StandIn.waitFor(() -> HomeActivity.categoryList.size() == 12);
		assertFalse(HomeActivity.pendingReload);
		back();
		// The first BACK only shows the exit prompt, and the second one within the window finishes
		// the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isFinishing());
	}
}
