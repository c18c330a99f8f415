/*
 * Tests the home article screens: a section detail page with a gallery of subsections above a grid
 * of items, and the article reader with previous and next. Before each test, it fetches themes,
 * columns, one VOD column and search results from the station, parses them with ArticleHelper, and
 * fills the static lists the screens read. The THENEWURL extra picks the source list the reader
 * walks; LstPosition and THEPosition pick the group and the item in it.
 */
package cdv.cq.mobilestation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.Activity.home.HomeDatileActivity;
import cdv.cq.mobilestation.Activity.home.HomeTypeNewsActivity;
import cdv.cq.mobilestation.Activity.home.NewUserSearchActivity;
import cdv.cq.mobilestation.Activity.vod.NewVodActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.entity.ItemGroup;
import cdv.cq.mobilestation.entity.NewsItem;
import cdv.cq.mobilestation.entity.SearchResult;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.model.CategoryGroup;
import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.play.NewVideoPlayerActivity;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

	private static String get(String action) throws Exception {
		return new NetworkHelper().get(ToastUtil2.CMS + action);
	}

	/**
	 * Clear and addAll keep the same list objects, because the screens reach them through static
	 * fields.
	 */
	private static void fill(List list, List items) {
		list.clear();
		list.addAll(items);
	}

	@Before
	public void serve() throws Exception {
		StandIn.start();
		ArticleHelper h = new ArticleHelper();
		fill(HomeActivity.themeList, h.parseGroups(get("themes"), ItemGroup.class, NewsItem.class));
		fill(HomeActivity.categoryList, h.parseGroups(get("column"), CategoryGroup.class, CategoryItem.class));
		fill(NewVodActivity.newVodList, h.parseList(get("vodcolumn&pid=vc1"), VodItem.class));
		fill(NewUserSearchActivity.searchResults, h.parseList(get("search"), SearchResult.class));
	}

	/**
	 * The article loads in the background, so the reader is returned only once its title shows.
	 */
	private static HomeTypeNewsActivity read(String source, int list, int position, String title) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeTypeNewsActivity.class)
				.putExtra("THENEWURL", source).putExtra("LstPosition", list).putExtra("THEPosition", position);
		HomeTypeNewsActivity a = Robolectric.buildActivity(HomeTypeNewsActivity.class, in).setup().get();
		showsTitle(a, title);
		return a;
	}

	private static void showsTitle(Activity a, String title) {
		StandIn.waitFor(() -> title.equals(((TextView) a.findViewById(R.id.home_news_Title)).getText().toString()));
	}

	@Test
	public void sectionDetailSwitchesOpensAndPlays() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeDatileActivity.class)
				.putExtra("Homemuchplay", 0);
		HomeDatileActivity a = Robolectric.buildActivity(HomeDatileActivity.class, in).setup().get();
		AdapterView grid = a.findViewById(R.id.vod_gridView_content);
		// Group 0 has 2 items. Picking gallery position 1 switches the grid to a group of 3.
		assertEquals(2, grid.getAdapter().getCount());
		((AdapterView) a.findViewById(R.id.vod_title_diyGallery)).performItemClick(null, 1, 1);
		assertEquals(3, grid.getAdapter().getCount());
		// An article item opens the reader with source "yes" and group and item both 1.
		grid.performItemClick(null, 1, 1);
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals("yes", news.getStringExtra("THENEWURL"));
		assertEquals(1, news.getIntExtra("LstPosition", -1));
		assertEquals(1, news.getIntExtra("THEPosition", -1));
		// Item 2 is a video. Its stream is resolved in the background before the player starts,
		// hence the wait.
		grid.performItemClick(null, 2, 2);
		StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(NewVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://stream.example/vod/203.mp4", play.getStringExtra("path"));
		assertEquals("山城夜景航拍", play.getStringExtra("title"));
	}

	@Test
	public void readerLoadsTheArticleOfEachSource() {
		HomeTypeNewsActivity a = read("yesmenu", 0, 6, "长江索道迎客三十年");
		assertEquals("2014-03-11", ((TextView) a.findViewById(R.id.home_news_time)).getText().toString());
		WebView web = a.findViewById(R.id.webView1);
		// The body is loaded as data with a base URL. A link followed from it is loaded into the
		// same WebView.
		assertEquals("<p>长江索道迎来了开通三十周年。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.station.example/a.html");
		assertEquals("http://m.station.example/a.html", shadowOf(web).getLastLoadedUrl());
		// Another source opens its own list, here at item 4.
		read("other", 0, 4, "今日关注");
	}

	@Test
	public void previousAndNextSkipOtherTypesAndStopAtTheEnds() {
		HomeTypeNewsActivity a = read("yes", 1, 0, "春季养生有讲究");
		// Item 0 of group 1 is the first, so previous only toasts. Next lands on the next article,
		// passing items of other types.
		a.findViewById(R.id.home_news_up).performClick();
		assertEquals("已经是第一条了", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.home_news_next).performClick();
		showsTitle(a, "周末去哪儿耍");
		a.findViewById(R.id.home_news_back).performClick();
		assertTrue(a.isFinishing());
		// The search_article source walks the search results. Item 15 is the last, so next toasts
		// there.
		a = read("search_article", 0, 4, "重庆轨道交通新线开通");
		a.findViewById(R.id.home_news_up).performClick();
		showsTitle(a, "重庆两江新区发布新规划");
		a = read("search_article", 0, 15, "重庆小面节开幕");
		a.findViewById(R.id.home_news_next).performClick();
		assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
	}
}
