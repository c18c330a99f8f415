/*
 * Robolectric tests of the video-on-demand screens, driven through their views rather than their
 * methods. Each test builds an activity, waits on StandIn for the asynchronous lists or texts to
 * appear, then clicks grid items and checks which screen the click starts through opens(). The
 * screens pass the chosen item through static fields of NewVodActivity and VodActivity. The movie
 * and variety detail screens are built with no intent, so they can only take their item from those
 * fields. serve() clears these fields before every test, so state left by one test never leaks
 * into the next.
 */
package cdv.cq.mobilestation.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cdv.cq.mobilestation.Activity.home.HomeTypeNewsActivity;
import cdv.cq.mobilestation.Activity.vod.*;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.play.NewVideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class VodScreensTest {

	@Before
	public void serve() {
		// StandIn.start() comes ahead of every test, and so ahead of any activity that fetches
		// data.
		StandIn.start();
		NewVodActivity.savedId = NewVodActivity.savedName = VodActivity.lastVodId = VodActivity.lastVodName = "";
	}

	/**
	 * Waits until the activity has queued a start, then takes it with getNextStartedActivity,
	 * which removes it from the queue. Peeking alone would leave the start queued, and a later
	 * call would see the same intent again. The method asserts the target class and returns the
	 * intent so that callers can check its extras.
	 */
	private static Intent opens(Activity a, Class<?> screen) {
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Calls the grid's own scroll listener, read by reflection, as if its last three rows were on
	 * screen. For 15 items that is onScroll(12, 3, 15), where first visible plus visible count
	 * equals the total, i.e. the bottom. It then waits until the adapter has grown to size. A grid
	 * with no listener set gives null here and fails.
	 */
	private static void scrollToEnd(AdapterView grid, int size) {
		int total = grid.getAdapter().getCount();
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener"))
				.onScroll((AbsListView) grid, total - 3, 3, total);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == size);
	}

	@Test
	public void newVodPagesOpensAndPlays() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewVodActivity.class)
				.putExtra("VOD_NAME", "精选").putExtra("VOD_ID", "vc1");
		NewVodActivity a = Robolectric.buildActivity(NewVodActivity.class, in).setup().get();
		assertEquals("精选", ((TextView) a.findViewById(R.id.new_text_)).getText().toString());
		AdapterView grid = a.findViewById(R.id.new_vod_gridView_content);
		// The first page holds 15 items; scrolling to the end brings the count to 17.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 15);
		scrollToEnd(grid, 17);
		grid.performItemClick(null, 0, 0);
		assertEquals("yesmenu", opens(a, HomeTypeNewsActivity.class).getStringExtra("THENEWURL"));
		// Item 4 opens the movie screen and leaves its id in the static savedId, the field that
		// detailsShowPlayOnlyWithAPlayAddress sets by hand.
		grid.performItemClick(null, 4, 4);
		opens(a, VodMovieActivity.class);
		assertEquals("vd5", NewVodActivity.savedId);
		grid.performItemClick(null, 5, 5);
		opens(a, VodVarietyActivity.class);
		grid.performItemClick(null, 1, 1);
		assertEquals("http://stream.example/vod/vd2.mp4", opens(a, NewVideoPlayerActivity.class).getStringExtra("path"));
	}

	@Test
	public void vodColumnsLoadWhenANetworkIsThere() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		var wifi = cm.getActiveNetworkInfo();
		// The current network is kept in wifi and then cleared, so the first connectivity
		// broadcast sees no network and gives the disconnect toast. The second broadcast, after
		// the network is restored, is what starts the loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		VodActivity a = Robolectric.buildActivity(VodActivity.class, new Intent(app, VodActivity.class)
				.putExtra("vodplay", 1)).setup().get();
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StandIn.waitFor(() -> "网络连接断开".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(cm).setActiveNetworkInfo(wifi);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AdapterView titles = a.findViewById(R.id.vod_title_diyGallery);
		AdapterView grid = a.findViewById(R.id.vod_gridView_content);
		// The adapter is null until the first load, hence the null check; the first column holds 2
		// items.
		StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals("疯狂的石头", ((VodItem) grid.getAdapter().getItem(0)).getTitle());
		assertEquals(13, titles.getAdapter().getCount());
		titles.performItemClick(null, 0, 0);
		// Title 0 is clicked twice. The checks below confirm that the grid still shows one page of
		// 15 after the main looper's pending work has run.
		titles.performItemClick(null, 0, 0);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 15);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(15, grid.getAdapter().getCount());
		scrollToEnd(grid, 17);
		grid.performItemClick(null, 6, 6);
		assertEquals("yesmenu", opens(a, HomeTypeNewsActivity.class).getStringExtra("THENEWURL"));
		// A click in VodActivity fills the static NewVodActivity.newVodList, and index 6 of that
		// list matches the clicked position.
		assertEquals("vd7", ((VodItem) NewVodActivity.newVodList.get(6)).getId());
		grid.performItemClick(null, 5, 5);
		opens(a, VodVarietyActivity.class);
		// Item 5 records its id in VodActivity.lastVodId rather than in NewVodActivity.savedId.
		assertEquals("vd6", VodActivity.lastVodId);
		grid.performItemClick(null, 1, 1);
		opens(a, NewVideoPlayerActivity.class);
		a.findViewById(R.id.vod_btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void detailsShowPlayOnlyWithAPlayAddress() {
		// The detail screen is built without an intent, so these two statics are its only input.
		NewVodActivity.savedId = "vd5";
		NewVodActivity.savedName = "山城棒棒军";
		VodMovieActivity a = Robolectric.buildActivity(VodMovieActivity.class).setup().get();
		TextView director = a.findViewById(R.id.tv_director);
		StandIn.waitFor(() -> director.getText().length() > 0);
		assertEquals("导演：张三", director.getText().toString());
		// Once the director text is filled in, the latest dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.btn_tv_play).performClick();
		Intent play = opens(a, NewVideoPlayerActivity.class);
		assertEquals("http://stream.example/vod/vd5.mp4", play.getStringExtra("path"));
		assertEquals("山城棒棒军", play.getStringExtra("title"));
		// savedId is emptied, so that only VodActivity.lastVodId names the item for the variety
		// screen. The item vd18 is expected to have no play address, so both the play and download
		// buttons stay gone.
		NewVodActivity.savedId = "";
		VodActivity.lastVodId = "vd18";
		VodVarietyActivity v = Robolectric.buildActivity(VodVarietyActivity.class).setup().get();
		TextView type = v.findViewById(R.id.tv_type);
		StandIn.waitFor(() -> type.getText().length() > 0);
		assertEquals("疯狂的石头", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, v.findViewById(R.id.btn_tv_play).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.btn_tv_download).getVisibility());
	}

	@Test
	public void detailLayoutsShow() {
		// Each detail layout must put exactly one child view under the content frame.
		for (Class<? extends Activity> c : new Class[] { VodDetailMovieActivity.class, VodDetailVarietyActivity.class,
				VodDetailCartoonActivity.class, VodDetailTeleplayActivity.class }) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
		}
	}
}
