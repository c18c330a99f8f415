/*
 * Covers the channel grid and its load failure, and two video detail screens. The detail screens
 * show links that start the player, a description tab, and a comment list that pages and shows a
 * newly posted comment. VideoDetailActivity lists its links in a ListView, while
 * VideoDetailActivityOne uses a GridView.
 */
package cdv.cq.mobilestation.serial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.Activity.serial.SerialActivity;
import cdv.cq.mobilestation.Activity.serial.VideoDetailActivity;
import cdv.cq.mobilestation.Activity.serial.VideoDetailActivityOne;
import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.widget.XListView;

@RunWith(RobolectricTestRunner.class)
public class SerialTest {

	@Before
	public void up() {
		StandIn.start();
	}

	@Test
	public void channelsFillTheGrid() {
		SerialActivity a = Robolectric.buildActivity(SerialActivity.class).setup().get();
		GridView g = a.findViewById(R.id.videos);
		StandIn.waitFor(() -> g.getAdapter() != null);
		// Six channels load, and the progress view is gone once the grid has its adapter.
		assertEquals(6, g.getCount());
		assertEquals("重庆卫视", ((VodItem) g.getItemAtPosition(0)).getTitle());
		assertEquals(View.GONE, a.findViewById(R.id.cbm_more_progress).getVisibility());
	}

	@Test
	public void failedChannelLoadSaysSo() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The ServerSocket takes a free port and is closed by try-with-resources, so nothing
		// listens there and requests through that proxy port fail. The old port is restored in
		// finally.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			SerialActivity a = Robolectric.buildActivity(SerialActivity.class).setup().get();
			StandIn.waitFor(() -> "频道加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(((GridView) a.findViewById(R.id.videos)).getAdapter());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * Both detail screens read the item from the "id" extra and are opened with type "vod".
	 */
	private static <T extends Activity> T detail(Class<T> screen, String id) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("id", id).putExtra("type", "vod")).setup().get();
	}

	/**
	 * Each detail item tested here has three links. Tapping one starts the player with that link's
	 * address as "path".
	 */
	private static void playsFrom(Activity a, AbsListView links, int position, String path) {
		StandIn.waitFor(() -> links.getAdapter() != null && links.getCount() == 3);
		shadowOf(links).performItemClick(position);
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(path, shadowOf(a).getNextStartedActivity().getStringExtra("path"));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsItsTabsAndPlaysALink() {
		VideoDetailActivity a = detail(VideoDetailActivity.class, "v1");
		ListView links = a.findViewById(R.id.detail_listView);
		playsFrom(a, links, 1, "http://stream.example/vod/v1-2.mp4");
		assertEquals("山城棒棒军", text(a, R.id.name));
		assertEquals("导演：马功伟", text(a, R.id.director));
		assertEquals("年代：2000", text(a, R.id.year));
		// The recommend tab hides the link list and shows the description text. The link tab shows
		// the links again.
		a.findViewById(R.id.tab_btn_recommend_list).performClick();
		assertEquals(View.GONE, links.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.detail_descible).getVisibility());
		assertEquals("几个棒棒在山城讨生活的故事。", text(a, R.id.detail_descible));
		a.findViewById(R.id.tab_btn_link_list).performClick();
		assertEquals(View.VISIBLE, links.getVisibility());
	}

	/**
	 * XListView counts its header and footer views as items, so they are subtracted to get the
	 * number of comments.
	 */
	private static void comments(XListView c, int shown) {
		StandIn.waitFor(() -> c.getAdapter() != null
				&& c.getCount() - c.getHeaderViewsCount() - c.getFooterViewsCount() == shown);
	}

	@Test
	public void commentsPageAndPostedOneShows() {
		VideoDetailActivity a = detail(VideoDetailActivity.class, "v1");
		a.findViewById(R.id.tab_btn_description).performClick();
		XListView c = a.findViewById(R.id.comment_listView);
		// The first page holds 10 comments, and loading more adds one. A further load finds
		// nothing and shows a toast.
		comments(c, 10);
		a.onLoadMore();
		comments(c, 11);
		a.onLoadMore();
		assertEquals("已经没有内容了", ShadowToast.getTextOfLatestToast());
		// Posting checks for empty text first, then for a login. The login is the phone number
		// stored under CDV_ORLOGIN in the CDV_loginxml preferences.
		a.findViewById(R.id.detail_button).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.detail_editText)).setText("真好看");
		a.findViewById(R.id.detail_button).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		PrefsUtil.putString(a, "CDV_loginxml", "CDV_ORLOGIN", "m13800000000");
		a.findViewById(R.id.detail_button).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("评论成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the success dialog the list reloads its first page of 10. The new comment comes
		// first, and the input box is cleared.
		comments(c, 10);
		StandIn.waitFor(() -> "真好看".equals(((ArticleItem) c.getItemAtPosition(c.getHeaderViewsCount())).getTitle()));
		assertEquals("", text(a, R.id.detail_editText));
	}

	@Test
	public void oneScreenShowsTheDetailInAGrid() {
		VideoDetailActivityOne a = detail(VideoDetailActivityOne.class, "v2");
		GridView links = a.findViewById(R.id.detail_listView);
		playsFrom(a, links, 0, "http://stream.example/vod/v2-1.mp4");
		assertEquals("重庆森林", text(a, R.id.name));
		assertEquals("主演：梁朝伟 王菲", text(a, R.id.actor));
		a.findViewById(R.id.tab_btn_description).performClick();
		XListView c = a.findViewById(R.id.comment_listView);
		// Item v2 has no comments, and switching to the description tab hides its link grid.
		comments(c, 0);
		assertEquals(View.GONE, links.getVisibility());
	}
}
