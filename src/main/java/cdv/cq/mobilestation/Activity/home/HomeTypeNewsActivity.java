/*
 * Shows one article in a WebView and steps to the previous or next article of the list it came
 * from. The "THENEWURL" extra picks the list: "yes" is a section of HomeActivity.themeList,
 * "yesmenu" is NewVodActivity.newVodList, "search_article" is NewUserSearchActivity.searchResults,
 * and anything else is the first group of HomeActivity.categoryList. onCreate reads the start
 * index, builds a content URL from the item id and stored user id with ToastUtil2.buildContentUrl,
 * and starts loadHtmlTask on a background thread. The Up and Next buttons repeat that for the
 * nearest neighbouring item of type "article". Indexes point straight into those static lists, so
 * the lists must not change while this screen is open.
 */
package cdv.cq.mobilestation.Activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cdv.cq.mobilestation.Activity.vod.NewVodActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.entity.ItemGroup;
import cdv.cq.mobilestation.entity.NewsItem;
import cdv.cq.mobilestation.entity.SearchResult;
import cdv.cq.mobilestation.entity.SectionGroup;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.ActivityHelper;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
/**
 * @see 点击Gridview中的Item，对应每一个栏目的文章阅读
 * 
 */
public class HomeTypeNewsActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button nextButton;
	private Button upButton;
	private int initialPosition;
	/**
	 * Index of the article shown now in the chosen list; it is moved only when a neighbouring
	 * "article" item is found.
	 */
	private int currentPosition;
	TextView titleView;
	TextView timeView;
	WebView contentWebView;
	ScrollView scrollView;
	private String articleUrl, newsType; //文章地址，新闻类型
	private String articleId;
	/**
	 * Set true in every newsType branch of onCreate, so it stays false only when there is no
	 * intent. In that case loadArticleTask runs instead and the Up/Next buttons get no listener.
	 */
	private boolean isNavigable;

	String userId;
	String articleBody;
	String articleHtml;
	String articleTitleRaw;
	private int listPosition;

	AsyncLoader loader;

	List articleList;
	ArticleHelper articleHelper;
	NetworkHelper queryHelper;

	Runnable loadArticleTask;
	Runnable loadHtmlTask;

	Handler handler;

	{
		loader = new AsyncLoader();

		articleList = new ArrayList();
		articleHelper = new ArticleHelper();
		queryHelper = new NetworkHelper();

		loadArticleTask = new NewsLoadTask(this);
		loadHtmlTask = new NewsHtmlTask(this);

		handler = new NewsHandler(this);
	}

	View topTitleLayout;

	public String getPref(String fileName, String key) {
		SharedPreferences preferences = getSharedPreferences(fileName, MODE_PRIVATE);
		// Unlike the other activities' getPref, a missing key yields "" rather than null.
		return preferences.getString(key, "");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_news_back:
			// Same helper and order as the back-key path in onKeyDown.
			ActivityHelper.beforeFinish(this);
			finish();
			break;
		case R.id.home_news_up://上一条
			// newsType is compared first, so it must be non-null; onCreate sets it from the
			// intent.
			if (newsType.equals("yes")) {
				if(currentPosition==0){
					//判断是否是第一条新闻
					ToastUtil2.show(this, "已经是第一条了");
				}else{
					// Walks backward and stops at the first "article" item. Given types [video,
					// article, video, article] and currentPosition 3, index 2 is skipped and index
					// 1 is loaded. If no earlier article exists, nothing happens and no toast is
					// shown.
					for (int i = currentPosition - 1; i >= 0; i--) {
						if (((NewsItem) ((ItemGroup) HomeActivity.themeList
								.get(listPosition)).getItems().get(i)).getType().equals(
								"article")) {
							articleId = Integer
									.toString(((NewsItem) ((ItemGroup) HomeActivity.themeList
											.get(listPosition)).getItems().get(i))
											.getId());//获得文章的ID
							// The "yes" path uses articleId from an int id, while the search and
							// category paths store their string id in articleUrl; all feed
							// buildContentUrl the same way.
							articleHtml = ToastUtil2.buildContentUrl(this, articleId,
									"article",  userId);
							currentPosition = i;
							// Each step starts a new thread; loadHtmlTask reads the articleHtml
							// set just before.
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
			} else if (newsType.equals("yesmenu")) {
				if(currentPosition==0){
					ToastUtil2.show(this, "已经是第一条了");
				}else{
					for (int i = currentPosition - 1; i >= 0; i--) {
						if (((VodItem) NewVodActivity.newVodList.get(i)).getType()
								.equals("article")) {
							articleId = ((VodItem) NewVodActivity.newVodList
									.get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleId,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
			} else if (newsType.equals("search_article")) {
				if(currentPosition==0){
					ToastUtil2.show(this, "已经是第一条了");
				}else{
					for (int i = currentPosition - 1; i >= 0; i--) {
						if (((SearchResult) NewUserSearchActivity.searchResults.get(i)).getType()
								.equals("article")) {
							articleUrl = ((SearchResult) NewUserSearchActivity.searchResults.get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleUrl,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
			} else {
				// Any other newsType reads from the first group of HomeActivity.categoryList, the
				// same list onCreate used.
				if(currentPosition==0){
					ToastUtil2.show(this, "已经是第一条了");
				}else{
					for (int i = currentPosition - 1; i >= 0; i--) {
						if (((ArticleItem) ((SectionGroup) HomeActivity.categoryList
								.get(0)).getItems().get(i)).getType().equals("article")) {
							articleUrl = ((ArticleItem) ((SectionGroup) HomeActivity.categoryList
									.get(0)).getItems().get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleUrl,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
				
			}
			break;
		case R.id.home_news_next://下一条
			if (newsType.equals("yes")) {
				// The toast appears only at the list's last index. From any earlier index the
				// forward scan runs even if no later item is an article, and then nothing changes.
				if(currentPosition>=((ItemGroup) HomeActivity.themeList.get(listPosition)).getItems().size() - 1){
					ToastUtil2.show(this, "已经是最后一条了");
				}else{
					// Mirrors the Up scan forward: with types [article, video, article] and
					// currentPosition 0, index 1 is skipped and index 2 is loaded.
					for (int i = currentPosition + 1; i < ((ItemGroup) HomeActivity.themeList
							.get(listPosition)).getItems().size(); i++) {
						if (((NewsItem) ((ItemGroup) HomeActivity.themeList
								.get(listPosition)).getItems().get(i)).getType().equals(
								"article")) {
							articleId = Integer
									.toString(((NewsItem) ((ItemGroup) HomeActivity.themeList
											.get(listPosition)).getItems().get(i))
											.getId());
							articleHtml = ToastUtil2.buildContentUrl(this, articleId,
									"article", userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
				
			} else if (newsType.equals("yesmenu")) {
				// Bounds here use newVodList's own size, not the section list's.
				if(currentPosition>=NewVodActivity.newVodList.size() - 1){
					ToastUtil2.show(this, "已经是最后一条了");
				}else{
					for (int i = currentPosition + 1; i < NewVodActivity.newVodList
							.size(); i++) {
						if (((VodItem) NewVodActivity.newVodList.get(i)).getType()
								.equals("article")) {
							articleId = ((VodItem) NewVodActivity.newVodList
									.get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleId,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
			} else if (newsType.equals("search_article")) {
				if(currentPosition>=NewUserSearchActivity.searchResults.size() - 1){
					ToastUtil2.show(this, "已经是最后一条了");
				}else{
					for (int i = currentPosition + 1; i < NewUserSearchActivity.searchResults
							.size(); i++) {
						if (((SearchResult) NewUserSearchActivity.searchResults.get(i)).getType()
								.equals("article")) {
							articleUrl = ((SearchResult) NewUserSearchActivity.searchResults.get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleUrl,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
			} else {
				// Uses group 0's item count, matching the index space of the default branch.
				if(currentPosition>=((SectionGroup) HomeActivity.categoryList
						.get(0)).getItems().size() - 1){
					ToastUtil2.show(this, "已经是最后一条了");
				}else{
					for (int i = currentPosition + 1; i < ((SectionGroup) HomeActivity.categoryList
							.get(0)).getItems().size(); i++) {
						if (((ArticleItem) ((SectionGroup) HomeActivity.categoryList
								.get(0)).getItems().get(i)).getType().equals("article")) {
							articleUrl = ((ArticleItem) ((SectionGroup) HomeActivity.categoryList
									.get(0)).getItems().get(i)).getId();
							articleHtml = ToastUtil2.buildContentUrl(this, articleUrl,
									"article",  userId);
							currentPosition = i;
							new Thread(loadHtmlTask).start();
							break;
						}
					}
				}
				
			}
			break;
		}
	}
	
	int[] highlightColors = { -39373, -3394765, -13395457, -14512195 };
	 protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.home_type_text);
	    this.topTitleLayout = findViewById(R.id.layout_top_title);
	    //获得userId
	    this.userId = getPref("CDV_loginxml", "CDV_ORLOGIN");
	    Intent intent = getIntent();
	    // The loader thread for the first article starts before the views below are looked up.
	    if (intent != null) {
	      this.newsType = intent.getStringExtra("THENEWURL");
	      this.listPosition = intent.getIntExtra("LstPosition", 0);
	      // Each branch reads "THEPosition" (default 0) and uses it as both the start and the
	      // current position, so Up/Next move relative to the item that was tapped.
	      if (this.newsType.equals("yes")) {//文章在栏目中
	        this.isNavigable = true;
	        this.initialPosition = intent.getIntExtra("THEPosition", 0);//获得当前位置
	        
	        this.currentPosition = this.initialPosition;
	        //获得文章的ID
	        this.articleId = Integer.toString
				(((NewsItem)((ItemGroup) HomeActivity.themeList
					.get(this.listPosition)).getItems().get(this.initialPosition)).getId());
	        
	        // The URL is built from the id and userId; an absent login id is passed as "" because
	        // of this class's getPref.
	        this.articleHtml = ToastUtil2.buildContentUrl(this, this.articleId, "article", 
	        		this.userId);
	        new Thread(this.loadHtmlTask).start();//根据文章的ID和userId获得文章
	      } else if (this.newsType.equals("yesmenu")) {//点击Vod菜单中的文章
	        this.isNavigable = true;
	        this.initialPosition = intent.getIntExtra("THEPosition", 0);//获得文章在vod菜单中的地位
	        this.currentPosition = this.initialPosition;
	        this.articleId = ((VodItem)NewVodActivity.newVodList.get(this.initialPosition)).getId();
	        this.articleHtml = ToastUtil2.buildContentUrl
	        		(this, this.articleId, "article", this.userId);
	        new Thread(this.loadHtmlTask).start();
	      }else if (this.newsType.equals("search_article")) {//点击搜索结果中的文章
		        this.isNavigable = true;
		        this.initialPosition = intent.getIntExtra("THEPosition", 0);//获得文章在列表中的地位
		        this.currentPosition = this.initialPosition;
		        this.articleUrl = ((SearchResult)NewUserSearchActivity.searchResults.get(this.initialPosition)).getId();
		        this.articleHtml = ToastUtil2.buildContentUrl
		        		(this, this.articleUrl, "article", this.userId);
		        new Thread(this.loadHtmlTask).start();
		      } else {//其他情况，从分类列表中获取文章
	        this.isNavigable = true;
	        this.initialPosition = intent.getIntExtra("THEPosition", 0);//获得当前位置
	        this.currentPosition = this.initialPosition;
	        this.articleUrl = ((ArticleItem)
	        		((SectionGroup)HomeActivity.categoryList.get(0))
	        		.getItems().get(this.initialPosition)).getId();
	        //获得文章地址
	        this.articleHtml = ToastUtil2.buildContentUrl(this, this.articleUrl, "article", 
	        		this.userId);
	        new Thread(this.loadHtmlTask).start();
	      }
	    }
	    // These lookups run after the load thread has already been started.
	    this.contentWebView = ((WebView)findViewById(R.id.webView1));
	    //文章标题
	    this.titleView = ((TextView)findViewById(R.id.home_news_Title));
	    //文章上传时间
	    this.timeView = ((TextView)findViewById(R.id.home_news_time));
	    //后退按钮
	    this.backButton = ((Button)findViewById(R.id.home_news_back));
	    //下一条
	    this.nextButton = ((Button)findViewById(R.id.home_news_next));
	    //上一条
	    this.upButton = ((Button)findViewById(R.id.home_news_up));
	    this.scrollView = ((ScrollView)findViewById(R.id.home_news_scrollView));
	    // Only reached as true when no intent was supplied; see isNavigable.
	    if (!this.isNavigable) {
	      new Thread(this.loadArticleTask).start();
	    }
	    // SINGLE_COLUMN makes the WebView lay content out to the screen width.
	    this.contentWebView.getSettings().setLayoutAlgorithm
	    (WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    //设置一个WebView默认打开方式
	    this.contentWebView.setWebViewClient(new NewsWebViewClient(this));
	    this.backButton.setOnClickListener(this);
	    // Up and Next are wired only when a source list is known; back is always wired.
	    if (this.isNavigable) {
	      this.nextButton.setOnClickListener(this);
	      this.upButton.setOnClickListener(this);
	    }
	  }

	public boolean onKeyDown(int key, KeyEvent event) {
		// Back is handled on ACTION_DOWN; the event is still passed to super afterwards.
		if ((key == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			ActivityHelper.beforeFinish(this);
			finish();
		}
		return super.onKeyDown(key, event);
	}
	
}
