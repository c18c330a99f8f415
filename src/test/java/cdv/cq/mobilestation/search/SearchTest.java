/*
 * Tests two search screens. NewUserSearchActivity searches a keyword into a paged grid, grows it
 * on footer refresh, resets it on header refresh, and opens a tapped result as a video or an
 * article. UserSearchActivity broadcasts the chosen word with action SEARCH_SEND_MESSAGE_CDV and
 * finishes; it also keeps typed words as a comma-terminated "history" string in the "network_url"
 * preferences. The static searchResults list is cleared before each test so results from another
 * test cannot change the grid counts.
 */
package cdv.cq.mobilestation.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.Activity.home.HomeTypeNewsActivity;
import cdv.cq.mobilestation.Activity.home.NewUserSearchActivity;
import cdv.cq.mobilestation.Activity.home.UserSearchActivity;
import cdv.cq.mobilestation.play.NewVideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void up() {
		StandIn.start();
		NewUserSearchActivity.searchResults.clear();
	}

	private static GridView search(NewUserSearchActivity a) {
		((TextView) a.findViewById(R.id.actvSearch)).setText("重庆");
		a.findViewById(R.id.ibSearch).performClick();
		GridView g = a.findViewById(R.id.gridview);
		// A search with results fills the first page of 15 items asynchronously.
		StandIn.waitFor(() -> g.getAdapter() != null && g.getCount() == 15);
		return g;
	}

	/**
	 * Idling the main looper one second ahead runs work the refresh posts with a delay. Only after
	 * that is the grid count awaited.
	 */
	private static void pull(Runnable pull, GridView g, int shown) {
		pull.run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StandIn.waitFor(() -> g.getCount() == shown);
	}

	private static Intent started(Activity a) {
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void keywordSearchesAndPages() {
		NewUserSearchActivity a = Robolectric.buildActivity(NewUserSearchActivity.class).setup().get();
		// An empty keyword shows a toast and never sets an adapter on the grid.
		a.findViewById(R.id.ibSearch).performClick();
		assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((GridView) a.findViewById(R.id.gridview)).getAdapter());
		GridView g = search(a);
		ImageView pic = g.getChildAt(0).findViewById(R.id.grid_item_image);
		// Thumbnails load asynchronously into a BitmapDrawable, so the check waits for the
		// 64-pixel-wide bitmap.
		StandIn.waitFor(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 64);
		// The first footer refresh adds one item, making 16. The second adds nothing and shows the
		// no-more toast. The header refresh then goes back to the first page of 15.
		pull(() -> a.onFooterRefresh(null), g, 16);
		pull(() -> a.onFooterRefresh(null), g, 16);
		StandIn.waitFor(() -> "已经没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
		pull(() -> a.onHeaderRefresh(null), g, 15);
	}

	@Test
	public void tappedResultsPlayOrOpenTheArticle() {
		NewUserSearchActivity a = Robolectric.buildActivity(NewUserSearchActivity.class).setup().get();
		GridView g = search(a);
		// Item 1 opens the player with its stream as "path". Item 4 opens an article whose
		// THENEWURL extra HomeTypeNewsActivity then loads to show its title.
		shadowOf(g).performItemClick(1);
		Intent i = started(a);
		assertEquals(NewVideoPlayerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://stream.example/live/s2.flv", i.getStringExtra("path"));
		shadowOf(g).performItemClick(4);
		i = started(a);
		assertEquals("search_article", i.getStringExtra("THENEWURL"));
		TextView title = Robolectric.buildActivity(HomeTypeNewsActivity.class, i).setup().get()
				.findViewById(R.id.home_news_Title);
		StandIn.waitFor(() -> "重庆轨道交通新线开通".equals(title.getText().toString()));
	}

	private static UserSearchActivity start() {
		return Robolectric.buildActivity(UserSearchActivity.class).setup().get();
	}

	/**
	 * Only the newest broadcast is checked. Sending it also finishes the search screen.
	 */
	private static void assertSent(Activity a, String text) {
		List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
		assertEquals("SEARCH_SEND_MESSAGE_CDV", sent.get(sent.size() - 1).getAction());
		assertEquals(text, sent.get(sent.size() - 1).getStringExtra("SEARCH"));
		assertTrue(a.isFinishing());
	}

	private static String history(Activity a) {
		return a.getSharedPreferences("network_url", 0).getString("history", "");
	}

	@Test
	public void hotWordSearches() {
		UserSearchActivity a = start();
		TextView w = a.findViewById(R.id.home_search_3);
		StandIn.waitFor(() -> "火锅".equals(w.getText().toString()));
		// The dialog shown while hot words load is closed once they arrive.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		w.performClick();
		assertSent(a, "火锅");
		// A hot-word tap leaves the history empty.
		assertEquals("", history(a));
	}

	@Test
	public void typedSearchKeepsHistory() {
		// The stored history holds 26 words, but the suggestion popup shows only the first 20, in
		// stored order.
		StringBuilder saved = new StringBuilder();
		for (int i = 0; i < 25; i++) {
			saved.append("词").append(i).append(',');
		}
		saved.append("老重庆,");
		UserSearchActivity a = start();
		a.getSharedPreferences("network_url", 0).edit().putString("history", saved.toString()).commit();
		a = start();
		AutoCompleteTextView in = a.findViewById(R.id.actvSearch);
		in.clearFocus();
		in.requestFocus();
		assertTrue(in.isPopupShowing());
		assertEquals(20, in.getAdapter().getCount());
		assertEquals("词0", in.getAdapter().getItem(0));
		// A blank entry is rejected with a toast, and the screen stays open.
		in.setText(" ");
		a.findViewById(R.id.home_btn_serach_finish).performClick();
		assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		in.setText("重庆");
		a.findViewById(R.id.ibSearch).performClick();
		assertSent(a, "重庆");
		// After the search, history begins with 重庆 and then the blank entry, followed by all 26
		// earlier words. The list stored in preferences is not cut to 20.
		assertTrue(history(a).startsWith("重庆, ,词0,"));
		assertTrue(history(a).endsWith(",词24,老重庆,"));
		a = start();
		// With nothing typed, the finish button simply closes the screen.
		a.findViewById(R.id.home_btn_serach_finish).performClick();
		assertTrue(a.isFinishing());
	}
}
