/*
 * Searches content by keyword. The search button checks the typed text, resets paging to the first
 * page of 15 and starts searchTask on a new thread, while pulling the header or footer posts a
 * refresh task one second later. Tapping a result copies its name, type and id into fields,
 * derives contentType, builds detailUrl from the id, type and stored uid, and starts detailTask.
 * The result list, adapter, image loader and selected type and id are static, so every instance
 * shares them.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.SearchResult;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.ImageLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.OnFooterRefreshListener;
import cdv.cq.mobilestation.widget.OnHeaderRefreshListener;
import cdv.cq.mobilestation.widget.PullToRefreshView;
import cdv.cq.mobilestation.widget.SearchResultAdapter;
import image.loader.core.BitmapLoader;

import java.util.ArrayList;

public class NewUserSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener
{

	private ImageButton searchButton;
	private Button finishButton;
	private AutoCompleteTextView searchInput;
	public static BitmapLoader imageLoader;
	PullToRefreshView refreshView;
	GridView resultGrid;
	NetworkHelper networkHelper = new NetworkHelper();
	ArticleHelper articleHelper = new ArticleHelper();
	AsyncLoader asyncLoader = new AsyncLoader();
	String keyword;
	int pageSize;
	public static ArrayList searchResults = new ArrayList();
	private String loginUid;

	public static SearchResultAdapter listAdapter;
	public static String selectedType = "";
	public static String selectedId = "";
	String selectedName;
	String resultText;
	String contentType;
	String detailUrl;
	int selectedPosition;
	private String lastKeyword = "";
	boolean isSearching = false;
	int pageIndex;

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Posting on refreshView runs the task on the UI thread about 1000 ms after the pull ends.
		refreshView.postDelayed(new UserSearchHeaderRefreshTask(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Loading more from the footer uses the same one-second delay.
		refreshView.postDelayed(new UserSearchFooterRefreshTask(this), 1000);
	}
	
	/**
	 * Sets up the shared BitmapLoader with a placeholder drawable shown while images load, and
	 * with RGB_565 bitmaps, which take 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private void initImageLoader()
	{
		imageLoader = ImageLoader.create(this);
		imageLoader.setLoadingImage(R.drawable.default_movie_post);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(800);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ibSearch:
				keyword = searchInput.getText().toString();
				// Empty text only shows a prompt toast. Every new search restarts at page 0 with
				// 15 items per page, dropping the previous paging position.
				if (keyword != null && !keyword.equals(""))
				{
					pageIndex = 0;
					pageSize = 15;
					isSearching = true;
					new Thread(searchTask).start();
				}
				else
				{
					ToastUtil2.show(NewUserSearchActivity.this, "请输入要搜索的关键字");
				}
				break;
			case R.id.home_btn_serach_finish:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView view, View v, int position, long id)
	{
		// The tapped position indexes the static searchResults list directly, so that list must be
		// in the adapter's order.
		selectedName = ((SearchResult) searchResults.get(position)).getName();
		String typeString = ((SearchResult) searchResults.get(position)).getType();
		selectedType = typeString;
		String idString = ((SearchResult) searchResults.get(position)).getId();
		selectedId = idString;
		// contentType is set only for the five known types, each time to the type string itself.
		// Any other type leaves contentType at its previous value, or null before the first tap.
		if (typeString.equals("article"))
		{
			contentType = "article";
		}
		else if (typeString.equals("live"))
		{
			contentType = "live";
		}
		else if (typeString.equals("vod"))
		{
			contentType = "vod";
		}
		else if (typeString.equals("mp3"))
		{
			contentType = "mp3";
		}
		else if (typeString.equals("special"))
		{
			contentType = "special";
		}

		// The uid is read fresh on each tap, so a login made while this screen is open is used in
		// the detail address.
		loginUid = PrefsUtil.getString(this, "CDV_loginxml", "CDV_ORLOGIN");
		selectedPosition = position;
		detailUrl = ToastUtil2.buildDetailUrl(this, idString, typeString, loginUid);
		new Thread(detailTask).start();
	}

	/**
	 * All three are built with this activity during instance creation, before onCreate has
	 * assigned any view.
	 */
	Runnable searchTask = new UserSearchTask(this);
	ArrayList pendingResults = new ArrayList();
	Runnable detailTask = new UserSearchDetailTask(this);
	Handler messageHandler = new UserSearchHandler(this);
	
	/** ------------------------------以下是本页面的重写函数---------------------------------- **/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tv_search_new);

		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		resultGrid = (GridView) findViewById(R.id.gridview);
		searchButton = (ImageButton) findViewById(R.id.ibSearch);
		searchButton.setOnClickListener(this);
		searchInput = (AutoCompleteTextView) findViewById(R.id.actvSearch);
		finishButton = (Button) findViewById(R.id.home_btn_serach_finish);
		finishButton.setOnClickListener(this);

		initImageLoader();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}
}
