/*
 * Drives the TV home screen: a video player area plus galleries and lists of live, on-demand and
 * guide content. Creation only shows a loading indicator, measures the screen and registers a
 * connectivity receiver; that receiver later calls initAll to bind views and start background
 * tasks. showHomeContent then hides the welcome view and, on a first start, builds the video views
 * and starts the ad-stream and config loads. Much state lives in static fields shared with the
 * static playVideo and showVideoSurface and with the helper classes. Work runs on new threads
 * built from Runnables that hold this activity. Paging state is shared by onRefresh, onLoadMore
 * and the refresh task.
 */
package cdv.cq.mobilestation.Activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.model.CategoryGroup;
import cdv.cq.mobilestation.model.CategoryItem;
import cdv.cq.mobilestation.model.ScheduleGroup;
import cdv.cq.mobilestation.model.ScheduleItem;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.CommonUtil;
import cdv.cq.mobilestation.tools.ContextHolder;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.BoardAdapter;
import cdv.cq.mobilestation.widget.BroadAdapter;
import cdv.cq.mobilestation.widget.GuideAdapter;
import cdv.cq.mobilestation.widget.HorizontalListView;
import cdv.cq.mobilestation.widget.HorizontalListViewAdapter;
import cdv.cq.mobilestation.widget.LitleVodGallery;
import cdv.cq.mobilestation.widget.LiveOneGallery;
import cdv.cq.mobilestation.widget.MyVideoView;
import cdv.cq.mobilestation.widget.OnXListViewListener;
import cdv.cq.mobilestation.widget.ThemeListAdapter;
import cdv.cq.mobilestation.widget.VodGalleryAdapter;
import cdv.cq.mobilestation.widget.VodGallerys;
import cdv.cq.mobilestation.widget.WonAdapter;
import cdv.cq.mobilestation.widget.XListView;

import xml.parse.util.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TV 页面
 * 
 */
@SuppressLint("UseSparseArrays")
public class HomeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, OnXListViewListener {
	public static HashMap dataMap = new HashMap<Integer, HashMap>();
	// 图片缓存
	public static HashMap imageCache = new HashMap();

	public static ArrayList categoryList = new ArrayList();

	public static ArrayList themeList = new ArrayList();
	static int pendingFlag;
	/**
	 * onRestart consumes this once: it clears the flag and starts restartTask on a new thread.
	 */
	public static boolean pendingReload = false;
	/**
	 * playVideo sets this true when it builds the stream URL from a video path, and false when it
	 * plays the given URL directly.
	 */
	public static boolean useAltHost = false;

	public static HashMap pageCache = new HashMap();
	public static HashMap itemCache = new HashMap();

	public static HashMap urlCache = new HashMap();
	public static HashMap stateCache = new HashMap();

	/**
	 * Reset to true by onItemClick before each new playback request.
	 */
	public static boolean autoPlay = true;

	public static String selectedType = "";
	public static String selectedName = "";
	public static String selectedFileName = "";
	static Bitmap posterBitmap = null;
	static int pendingCount = 0;
	/**
	 * The play button sets playingFlag true and pausedByUser false when it starts playback, and
	 * the reverse when it pauses.
	 */
	static boolean playingFlag = false;
	static boolean pausedByUser = false;

	public static Map paramMap = new HashMap();

	public static VodGalleryAdapter vodAdapter;
	/**
	 * Filled from CommonUtil.getScreenSize in initScreenSize; stays 0 if that call throws.
	 */
	public static int deviceHeight;
	public static String adUrl;
	public static String playType;
	public static String deviceInfo;

	/*************************************************************
	 * HomeActivity 直播模块参数
	 *************************************************************/
	static View playControlView;
	static View seekbarView;
	static Button playButton;
	static SeekBar playSeekBar;
	static TextView maxTimeText;
	static ImageView adImage;
	public static boolean isFirstLaunch = true;
	/**
	 * Static so the static playVideo can reach the player; it is assigned in initVideoViews.
	 */
	public static MyVideoView videoView;
	private static Button adCloseButton;
	/*************************************************************
	 * HomeActivity 点播模块参数
	 *************************************************************/
	public static ImageView playBackgroundImage;
	/**
	 * showVideoSurface swaps these two: the animation layout is hidden and the surface layout
	 * shown when a live, vod or mp3 item is picked.
	 */
	public static View animationLayout;
	public static View progressDialogView;
	public static View videoBackLayout;
	public static View surfaceLayout;

	static Runnable fetchStreamTask = new StreamFetchTask();
	static final Handler mainHandler = new MainHandler();
	static Handler statusHandler = new StatusHandler();

	GuideAdapter guideAdapter;
	private FullScreenReceiver fullScreenReceiver; // 全屏播放广播接收者的实例
	private ConnectionChangeReceiver connectionReceiver; // 网络变化状态监听广播接收者实例
	private SearchReceiver searchReceiver; // 搜索栏的广播接收者实例
	View searchLayout;
	private View welcomeView;
	private HorizontalListView horizontalListView;
	HorizontalListView wonListView;
	private Button searchButton;
	private ListView themeListView;
	ImageView animationImage;
	Gallery broadGallery;
	View xListLayout;
	TextView boardText1;
	TextView boardText2;
	private View titleLayout;
	private Button fullScreenButton;

	View webLayout;

	WebView webView;
	private CustomerScrollView mainScrollView;
	private LiveOneGallery searchGallery;

	private VodGallerys wondSubGallery;

	private Button webBackButton;

	private Button xListBackButton;

	/**
	 * Comes from CommonUtil.getScreenSize and sizes the date popup; screenWidth and screenHeight
	 * below come from DisplayMetrics in onCreate and size the video surface.
	 */
	private int deviceWidth; // 设备屏幕宽度.

	private int screenWidth;
	// 屏幕高度
	private int screenHeight;

	ConfigLoadTask loadTask;

	BroadAdapter broadAdapter;
	BoardAdapter boardAdapter;
	WonAdapter wonAdapter;

	String playUrl;
	private Timer adTimer;

	PopupWindow menuPopup;
	XListView refreshListView;
	LitleVodGallery liveSubGallery;
	Gallery guideSubGallery;
	private Button recordButton;
	TextView currentTimeText;
	RelativeLayout adLayout;
	public String extraText;
	int selectedPosition;
	String selectedId;
	String lastTitle = "";
	Date today;

	private String dateDay0;
	String dateDay1, dateDay2, dateDay3, dateDay4, dateDay5, dateDay6;

	String liveNullMessage, noSuchMessage, dataErrorMessage;

	String dateFormat;
	String noMessage;
	String loginData;
	String adCategory;
	HorizontalListViewAdapter horizontalAdapter;

	ArrayList pageItems = new ArrayList();
	ArrayList itemBackup = new ArrayList();
	ArrayList loadedItems = new ArrayList();

	private ArrayList themeTitles = new ArrayList();
	NetworkHelper requestHelper = new NetworkHelper();

	ArticleHelper cacheHelper = new ArticleHelper();
	String deviceToken = CommonUtil.createId();
	String deviceKey = CommonUtil.createId();

	String pageType = "1";
	String dirName;
	String categoryIndex = Integer.toString(0);
	String subIndex = Integer.toString(0);
	String itemIndex = Integer.toString(0);
	String extraParam;
	String lastUrl = "";
	int currentPage = 1;
	int pageOffset = 0;
	int totalCount;
	private int scrollPositionValue = 0;
	// 当前页面显示状态
	int viewMode = 0;
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * finishes the activity.
	 */
	private long lastBackPressTime = 0;

	boolean firstLoad = true;

	ArrayList sortedGroups = new ArrayList();
	ArrayList liveList = new ArrayList();
	ArrayList vodList = new ArrayList();
	ArrayList guideList = new ArrayList();
	ArrayList wonList = new ArrayList();
	HashMap categoryMap = new HashMap();
	HashMap stateMap = new HashMap();
	/**
	 * Cleared by onRestart so that showHomeContent runs initVideoViews, and with it the
	 * full-screen receiver registration, only on the first pass.
	 */
	private boolean isFreshStart = true;
	AsyncLoader networkHelper = new AsyncLoader();
	boolean isDestroyed = false;

	File externalDir = Environment.getExternalStorageDirectory();// 得到外部存储设备的目录

	String videoDir = externalDir.getPath() + "/cdv/";
	/**
	 * Evaluated once, when the activity object is built, from whatever selectedFileName holds at
	 * that moment; later changes to selectedFileName do not update this path.
	 */
	String videoFilePath = videoDir + HomeActivity.selectedFileName + ".mp4";

	// 播放处理器
	Handler showControllerHandler = new ShowHandler(this);
	/**
	 * Each task below is constructed with this activity; the shown callers run them by passing
	 * them to a new Thread, so several can run at once.
	 */
	Runnable loadAdTaskRun = new LoadAdTask(this);
	Runnable hideControllerTaskRun = new HideTask(this);
	Runnable fullIconTaskRun = new FullScreenTask(this);
	Runnable refreshTaskRun = new RefreshTask(this);
	Runnable recordTaskRun = new RecordTask(this);
	Runnable liveTaskRun = new LiveTask(this);
	Runnable vodTaskRun = new VodTask(this);
	Runnable broadTaskRun = new BroadTask(this);
	Runnable restartTask = new RestartTask(this);
	Handler dataHandler = new DataHandler(this);
	final Context context = this;
	Handler playHandler = new PlayHandler(this);
	/**
	 * Stays true until ConnectionChangeReceiver sees an active network and starts loading, then it
	 * is cleared.
	 */
	boolean isNetworkReady = true;
	Runnable playStreamTask = new PlayStreamTask(this);
	/**
	 * Paging state for the refresh task: onRefresh resets it to the first 20 items, and onLoadMore
	 * grows pageSize to currentPageNo * 20.
	 */
	int pageIndex = 0;
	int pageSize = 20;
	private int currentPageNo = 1;
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Called from initVideoViews; onDestroy unregisters it when non-null.
	 */
	private void registerFullScreenReceiver() {
		fullScreenReceiver = new FullScreenReceiver(this);
		IntentFilter filter = new IntentFilter("CQ_MOBILE_STATION_QUANPING_BOREAD");
		registerReceiver(fullScreenReceiver, filter);
	}

	private void toggleFullScreen() {
		// Portrait means entering full screen: hide the title, size the surface to the full screen
		// measured in onCreate, switch to landscape and set the full-screen window flag. The else
		// branch restores portrait the same way a back press in landscape does in onKeyDown.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleLayout.setVisibility(View.GONE);
			surfaceLayout.setLayoutParams(new FrameLayout.LayoutParams(
					screenWidth, screenHeight));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fullScreenButton.setBackgroundResource(R.drawable.out);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
			surfaceLayout.setLayoutParams(new FrameLayout.LayoutParams(
					screenWidth, screenHeight * 48 / 128));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			fullScreenButton.setBackgroundResource(R.drawable.in);
		}
	}

	final void showHomeContent() {
		// Ends the loading indicator shown in onCreate and reveals the main content in place of
		// the welcome view.
		ToastUtil2.dismissLoading();
		if (welcomeView != null) {
			welcomeView.setVisibility(View.GONE);
		}
		// Only the first pass builds the video views, because initVideoViews also registers a
		// receiver and starts the ad and config threads; after onRestart this step is skipped.
		if (isFreshStart) {
			initVideoViews();
		}
		// A new adapter is built over liveList on each call, so the horizontal list reflects the
		// list's contents at this moment.
		horizontalAdapter = new HorizontalListViewAdapter(HomeActivity.this, liveList);
		horizontalListView.setAdapter(horizontalAdapter);
		new Thread(hideControllerTaskRun).start();
	}

	final void startDataLoad() {
		// This local is a fresh DataLoadTask on each call; it leaves the loadTask field, a
		// ConfigLoadTask, untouched.
		DataLoadTask loadTask = new DataLoadTask(this);
		new Thread(loadTask).start();
	}

	// 查找当前时间所在的节目下标
	final int findNearestIndex() {
		int index = 0;
		// Reads only the first schedule group and parses its current time and each program start
		// time as integers, so the group list must be non-empty and the times numeric, or get and
		// Integer.valueOf throw.
		int currentTime = Integer.valueOf((
				(ScheduleGroup) sortedGroups.get(0)).getCurrentTime());
		if (((ScheduleGroup) sortedGroups.get(0)).getPrograms() != null && ((ScheduleGroup) sortedGroups.get(0)).getPrograms().size() != 0) {
			for (int i = 0; i < ((ScheduleGroup) sortedGroups.get(0)).getPrograms().size(); i++) {
				// A program counts as current when it started before now and the next one starts
				// at or after now. When the next one also started before now, the last index is
				// taken for the moment, and a later iteration may lower it again.
				if (Integer
						.valueOf(( (ScheduleItem) (( (ScheduleGroup) sortedGroups.get(0))
								.getPrograms()).get(i)).getStartTime()) < currentTime) {
					if (i < ((ScheduleGroup) sortedGroups.get(0)).getPrograms()
							.size() - 1) {
						if (Integer
								.valueOf(( (ScheduleItem) (( (ScheduleGroup) sortedGroups
										.get(0)).getPrograms()).get(i + 1)).getStartTime()) >= currentTime) {
							// Example with starts 600, 700, 800: now 750 gives 2 at i=0 and then 1
							// at i=1; now 900 ends at 2; now 500 matches nothing and returns 0.
							index = i;
						} else {
							index = (((ScheduleGroup) sortedGroups.get(0)).getPrograms()
									.size() - 1);
						}
					}
				}

			}
		}
		return index;
	}

	final void bindThemeList() {

		ThemeListAdapter themeAdapter = new ThemeListAdapter(
				HomeActivity.this, themeTitles, themeList,
				new int[] { R.id.tv1 }, new int[] { R.id.tv2 });
		themeListView.setAdapter(themeAdapter);
		// Sets the list's height to the sum of its rows, so every theme row is laid out at once.
		setListViewHeight(themeListView);
	}

	private void registerConnectionReceiver() {
		// Registered at the end of onCreate and unregistered in onDestroy; its callback drives the
		// first initAll.
		connectionReceiver = new ConnectionChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, filter);
	}

	private void registerSearchReceiver() {
		// Created on the first search click and unregistered in onDestroy.
		searchReceiver = new SearchReceiver(this);
		IntentFilter filter = new IntentFilter("SEARCH_SEND_MESSAGE_CDV");
		registerReceiver(searchReceiver, filter);
	}

	final void refreshXList() {
		// Ends both the pull-to-refresh and the load-more spinners and stamps the refresh time
		// text.
		refreshListView.stopRefresh();
		refreshListView.stopLoadMore();
		refreshListView.setRefreshTime("刚刚");
	}

	/**
	 * 移动网络返回0, WIFI返回1, 其他返回-1
	 */
	public static int getNetworkType(Context context) {
		// Network types other than mobile and Wi-Fi, or no active network at all, keep the default
		// -1.
		int mNetWorkType = -1;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (null != networkInfo) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				mNetWorkType = 0;
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				mNetWorkType = 1;
			}
		}
		return mNetWorkType;
	}

	private void updateSeekProgress(long progress) {
		long totalProgress;
		int currentProgress;
		// Scales a player position onto the seek bar's range: with max 1000, duration 200000 and
		// progress 50000, the bar is set to 250. Nothing happens while paused or when the duration
		// is 0, which also avoids dividing by zero.
		if (videoView.isPlaying()) {
			if (videoView.getDuration() != 0) {
				totalProgress = videoView.getDuration();
				currentProgress = playSeekBar.getMax();
				// currentProgress is an int but progress is a long, so the product is computed in
				// long arithmetic.
				long percentage = (currentProgress * progress) / totalProgress;
				playSeekBar.setProgress((int) percentage);
			}
		}
	}

	// 动态加载视频并播放
	public static void playVideo(String url, String videoPath,
			String img_url) {
		String realUrl;
		// A non-empty videoPath wins over url and is appended to the stream host; otherwise url is
		// used as is, and it may be null.
		if (videoPath != null && !videoPath.equals("")) {
			useAltHost = true;
			realUrl = "http://stream.example" + videoPath;
		} else {
			useAltHost = false;
			realUrl = url;
		}
		// A non-empty image path sets the static adUrl before CoverLoadTask starts on its own
		// thread.
		if (img_url != null && !img_url.equals("")) {
			adUrl = "http://media.example" + img_url;
			Thread imageLoadThread = new CoverLoadTask();
			imageLoadThread.start();
		}
		if (realUrl != null) {
			// The listeners are set again on every call, and CompletionListener receives the
			// original url, not realUrl. Exceptions from the player are caught and ignored, so a
			// failed start leaves no trace.
			try {
				videoView.setVideoPath(realUrl);
				videoView.setOnPreparedListener(new PreparedListener());
				videoView.setOnCompletionListener(new CompletionListener(url));
				videoView.setOnTouchListener(new VideoTouchListener());
				videoView.start();
			} catch (Exception e) {
			}
		}
	}

	// 设置ListView的高度
	public static void setListViewHeight(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built and measured with an unspecified size. The height becomes the rows
		// plus one divider between each pair, e.g. three 100 px rows with 2 px dividers give 304.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + listView.getDividerHeight()
				* (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void showVideoSurface() {

		// Both static views are set in bindViews, so this needs initAll to have run.
		if (animationLayout.isShown()) {
			animationLayout.setVisibility(View.GONE);
		}
		// 使视频窗体可见
		if (!surfaceLayout.isShown()) {

			surfaceLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initScreenSize() {
		try {
			// Besides reading the screen size, this stores the default poster in imageCache under
			// "background_non_load"; if anything throws, deviceWidth and deviceHeight stay 0.
			int[] deviceSize = CommonUtil.getScreenSize(this);
			Bitmap backgroundImage = BitmapFactory.decodeResource(getResources(), 
					R.drawable.default_movie_post);
			imageCache.put("background_non_load", backgroundImage);
			deviceWidth = deviceSize[0];
			deviceHeight = deviceSize[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面初始化功能函数
	 */
	final void initAll() {
		// Strings and dates come first, then views. ConnectionChangeReceiver calls this before
		// starting its tasks, and bindViews relies on setContentView from onCreate having run.
		initStrings();
		bindViews();
	}

	// 赋值所有的字符串信息
	private void initStrings() {
		// ContextHolder is initialised here, on the initAll path, before any view is bound.
		ContextHolder.init(this);
		noSuchMessage = getResources().getString(
				R.string.home_nosuch_message);
		liveNullMessage = getResources().getString(
				R.string.home_live_sub_null);
		dataErrorMessage = getResources().getString(R.string.data_type_error);
		dateFormat = getResources().getString(R.string.date_formate);
		noMessage = getResources().getString(R.string.NoMessage);

		// initDates needs dateFormat, so it must follow the lookups above.
		initDates();

	}

	// 设置时间文字显示
	private void initDates() {
		// Captures today once and formats it with offsets of 0 to -6 days. These seven labels fill
		// the popup's date buttons and keep the values computed here until initAll runs again.
		today = new Date();
		dateDay0 = CommonUtil.formatDate(today, 0, dateFormat);

		dateDay1 = CommonUtil.formatDate(today, -1, dateFormat);
		dateDay2 = CommonUtil.formatDate(today, -2, dateFormat);
		dateDay3 = CommonUtil.formatDate(today, -3, dateFormat);
		dateDay4 = CommonUtil.formatDate(today, -4, dateFormat);
		dateDay5 = CommonUtil.formatDate(today, -5, dateFormat);
		dateDay6 = CommonUtil.formatDate(today, -6, dateFormat);
	}

	private void bindViews() {

		// Several of these views go into static fields read by static methods such as playVideo
		// and showVideoSurface, so they must be bound before those methods run.
		currentTimeText = (TextView) findViewById(R.id.home_currentTime);
		maxTimeText = (TextView) findViewById(R.id.home_maxTime);
		playButton = (Button) findViewById(R.id.home_button_play);
		// 使播放按钮可用
		playButton.setOnClickListener(this);

		fullScreenButton = (Button) findViewById(R.id.home_button_full);
		// 使全屏按钮可用
		fullScreenButton.setOnClickListener(this);

		playControlView = findViewById(R.id.home_playControl);
		seekbarView = findViewById(R.id.home_seekar_view);
		playSeekBar = (SeekBar) findViewById(R.id.home_player_seekbar);

		// 使操作栏可用
		playSeekBar.setOnSeekBarChangeListener(this);

		horizontalListView = (HorizontalListView) findViewById(R.id.hor_listview);
		wonListView = (HorizontalListView) findViewById(R.id.hor_listview_won);
		welcomeView = findViewById(R.id.home_welcome);
		liveSubGallery = (LitleVodGallery) 
				findViewById(R.id.home_livesub_gallery);
		liveSubGallery.setVisibility(View.VISIBLE);
		guideSubGallery = (Gallery) findViewById(R.id.home_guidsub_gallery);
		broadGallery = (Gallery) findViewById(R.id.home_broad_gallery);
		webLayout = findViewById(R.id.home_webView_layout);

		xListLayout = findViewById(R.id.home_xList_layout);
		webBackButton = (Button) findViewById(R.id.hom_btn_webview_back);
		xListBackButton = (Button) findViewById(R.id.hom_btn_xlist_back);
		surfaceLayout = findViewById(R.id.home_surface_viewLyout);
		webView = (WebView) findViewById(R.id.home_webView);
		webView.setBackgroundColor(Color.parseColor("#464547"));
		searchLayout = findViewById(R.id.home_search_gallery_layout);
		mainScrollView = (CustomerScrollView) findViewById(R.id.home_scrollView);
		refreshListView = (XListView) findViewById(R.id.xListView);
		refreshListView.setPullLoadEnable(true);
		searchGallery = (LiveOneGallery) findViewById(R.id.home_search_gallery);
		wondSubGallery = (VodGallerys) findViewById(R.id.home_wondsub_gallery);

		playBackgroundImage = (ImageView) findViewById(R.id.home_play_background);
		playBackgroundImage.setVisibility(View.GONE);
		adLayout = (RelativeLayout) findViewById(R.id.adv_relative);
		adLayout.setVisibility(View.GONE);
		adImage = (ImageView) findViewById(R.id.adimage);
		adCloseButton = (Button) findViewById(R.id.closebtn);
		adCloseButton.setOnClickListener(new CloseClickListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Shifts wondSubGallery left by half the screen width plus 45 dp: on a 1080 px wide screen
		// at density 3, that is -(540 + 135) = -675 px.
		android.view.ViewGroup.MarginLayoutParams margin = (android.view.ViewGroup.MarginLayoutParams) wondSubGallery
				.getLayoutParams();
		int width = dm.widthPixels;
		margin.setMargins(
				-(width / 2 + (int) (TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 45, dm))),
				margin.topMargin, margin.rightMargin, margin.bottomMargin);

		animationLayout = findViewById(R.id.videoView_Animation_layout);
		animationImage = (ImageView) findViewById(R.id.videoView_Animation_img);
		// Alpha pulse from 0.1 to 1 lasting 1000 ms each way; with infinite repeats in reverse
		// mode it fades in and out continuously.
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);

		boardText1 = (TextView) findViewById(R.id.home_board_text1);
		boardText2 = (TextView) findViewById(R.id.home_board_text2);
		themeListView = (ListView) findViewById(R.id.themlist);
		searchButton = (Button) findViewById(R.id.home_buton_serach);
		// 录播单击事件
		recordButton = (Button) findViewById(R.id.home_buton_record);

		animation.setDuration(1000);// 设置动画持续时间
		animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		animation.setRepeatMode(Animation.REVERSE);

		animationImage.setAnimation(animation);
		animation.start();

		searchButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		refreshListView.setXListViewListener(this);
		wondSubGallery.setOnItemClickListener(this);
		xListBackButton.setOnClickListener(this);
		webBackButton.setOnClickListener(this);
		animationImage.setOnClickListener(this);
		animationLayout.setOnClickListener(this);

		horizontalListView
				.setOnItemClickListener(new HorizontalItemClickListener(this));

		// screenWidth and screenHeight are set in onCreate before the connectivity receiver that
		// leads here is registered.
		surfaceLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight * 48 / 128));
		guideSubGallery
				.setOnItemClickListener(new GuideItemClickListener(this));
		wonListView.setOnItemClickListener(new WonItemClickListener(this));
		mainScrollView.setOnTouchListener(new ScrollTouchListener(this));
		// Timer(true) runs on a daemon thread, so AdTimerTask fires off the main thread: first
		// after 3 s, then every 5 s.
		TimerTask task = new AdTimerTask(this);
		adTimer = new Timer(true);
		adTimer.schedule(task, 3000, 5 * 1000); // 延时3000ms后执行，每5000ms执行一次
	}

	final void bindVodAdapter() {
		// 显示为Vod分类内容
		vodAdapter = new VodGalleryAdapter(categoryList, this);
		wondSubGallery.setAdapter(vodAdapter);
		wondSubGallery.setOnItemSelectedListener(new SelectedListener(this));

		viewMode = 1;
		startDataLoad();
	}

	/**
	 * 视频播放需要的信息获取与初始化
	 */
	private void initVideoViews() {
		// Registers the full-screen receiver, binds the player views and starts two threads: the
		// ad stream, using the fixed playUrl and playType "AD", and the config load held in
		// loadTask.
		registerFullScreenReceiver();
		videoView = (MyVideoView) findViewById(R.id.home_Videoview);

		videoBackLayout = findViewById(R.id.videoView_back_layout);
		// 声明进度显示层对象
		progressDialogView = findViewById(R.id.home_play_progressDialog);
		titleLayout = findViewById(R.id.home_tite_layout);

		/***************************************************
		 * 路径设置
		 ***************************************************/
		playUrl = "http://media.example/cms/index.php?r=mobile/play";
		playType = "AD";

		// playUrl and playType are set before this thread starts, the same order onItemClick uses
		// for playStreamTask.
		Thread adThread = new Thread(playStreamTask);
		adThread.start();

		loadTask = new ConfigLoadTask(this);
		Thread configThread = new Thread(loadTask);
		configThread.start();

	}

	final void rotateScreen() {
		// Flips the requested orientation; any other current orientation leaves it unchanged.
		Configuration configuration = this.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void showAlert(String s) {
		new AlertDialog.Builder(HomeActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(s)
				.setNegativeButton("确定", new AlertClickListener(this)).create()
				.show();
	}

	public boolean isLoggedIn() {
		// Any non-empty stored login XML counts as logged in, and as a side effect its "data"
		// entry is parsed into loginData.
		String access_token = PrefsUtil.getString(this,
				"CDV_loginxml", "CDV_IPKEY");
		if (access_token != null && !access_token.equals("")) {
			loginData = (String) XmlParser.parse(access_token).get("data");
			return true;
		} else {
			return false;
		}
	}

	protected void buildPopupMenu() {

		View menu_layout = getLayoutInflater().inflate(
				R.layout.home_pop_item, null, false);
		// The popup width is a third of the screen less 10 px, e.g. 350 px on a 1080 px screen;
		// the final true makes it focusable.
		menuPopup = new PopupWindow(menu_layout, (deviceWidth / 3) - 10,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setAnimationStyle(R.style.AnimationFade);
		menu_layout.setOnTouchListener(new PopupTouchListener(this));
		Button b0 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_0);
		Button b1 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_1);
		Button b2 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_2);
		Button b3 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_3);
		Button b4 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_4);
		Button b5 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_5);
		Button b6 = (Button) menu_layout
				.findViewById(R.id.home_btn_pop_6);

		// Buttons b0 to b6 show today back to six days ago, in the order initDates computed them.
		b0.setText(dateDay0);
		b1.setText(dateDay1);
		b2.setText(dateDay2);
		b3.setText(dateDay3);
		b4.setText(dateDay4);
		b5.setText(dateDay5);
		b6.setText(dateDay6);
		b0.setOnClickListener(new PopupItem0Listener(this));
		b1.setOnClickListener(new PopupItem1Listener(this));
		b2.setOnClickListener(new PopupItem2Listener(this));
		b3.setOnClickListener(new PopupItem3Listener(this));
		b4.setOnClickListener(new PopupItem4Listener(this));
		b5.setOnClickListener(new PopupItem5Listener(this));
		b6.setOnClickListener(new PopupItem6Listener(this));

	}

	public void openPopupMenu() {
		// Builds a new popup on each call, replacing the previous menuPopup.
		buildPopupMenu();
	}

	/*************************************************************
	 * 活动下拉刷新事件处理
	 ****************/

	@Override
	public void onRefresh() {
		// Returns to the first page of 20 items before the refresh task runs on a new thread.
		pageIndex = 0;
		pageSize = 20;
		currentPageNo = 1;
		new Thread(refreshTaskRun).start();

	}

	/*************************************************************
	 * 活动加载更多数据事件处理
	 ****************/

	@Override
	public void onLoadMore() {
		// More data is requested only when the list holds exactly currentPageNo * 20 items. With
		// 20 items on page 1, currentPageNo becomes 2 and pageSize 40; with 17 items the user is
		// told there is no more, and the spinners stop.
		if (pageItems.size() == currentPageNo * 20) {
			currentPageNo++;
			pageSize = currentPageNo * 20;
			new Thread(refreshTaskRun).start();
		} else {
			ToastUtil2.show(this, "已经没有内容了");
			refreshXList();
		}

	}

	/*************************************************************
	 * 活动页面点击事件处理
	 ****************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_button_play:
			// Pausing also shows the ad layout, but only in landscape and once a poster bitmap
			// exists; resuming always hides it.
			if (videoView.isPlaying()) {
				videoView.pause();
				playingFlag = false;
				pausedByUser = true;
				playButton.setBackgroundResource(R.drawable.newplay);

				if (posterBitmap != null) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						adLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				videoView.start();
				playingFlag = true;
				pausedByUser = false;
				playButton.setBackgroundResource(R.drawable.newpause);
				adLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.home_button_full:
			toggleFullScreen();
			break;

		case R.id.videoView_Animation_img:
			if (videoView.isPlaying()) {
				// A tap on the animation image toggles playback and swaps the image between the
				// play and stop drawables.
				animationImage.setBackgroundResource(R.drawable.board_play);
				videoView.pause();
			} else {
				videoView.start();
				animationImage.setBackgroundResource(R.drawable.board_stop);

			}
			break;

		case R.id.hom_btn_webview_back:

			// This case has no break, so it continues into the list back case below and hides both
			// layouts.
			webLayout.setVisibility(View.GONE);
			if (xListLayout.isShown()) {
				xListLayout.setVisibility(View.GONE);
			}
		case R.id.hom_btn_xlist_back:

			if (webLayout.isShown()) {
				webLayout.setVisibility(View.GONE);
			}
			xListLayout.setVisibility(View.GONE);
			break;

		case R.id.home_buton_serach:
			if (searchReceiver == null) {
				registerSearchReceiver();// 接收搜索栏数据
			}
			Intent intent = new Intent(this, NewUserSearchActivity.class);
			startActivity(intent);
			// Build.VERSION.SDK is a string, so it is parsed before the comparison with ECLAIR
			// that decides whether to play the slide-in transition.
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.ECLAIR) {
				overridePendingTransition(R.anim.room_in, 0);
			}

			break;
		case R.id.home_buton_record:
			Intent intent_search = new Intent(this, NewTopMenuActivity.class);
			startActivity(intent_search);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the connectivity receiver is registered, because that
		// receiver's callback calls initAll, which looks up views.
		super.onCreate(savedInstanceState);
		ToastUtil2.showLoading(this);

		deviceInfo = PrefsUtil.getDeviceInfo(this);
		// 初始化屏幕尺寸等信息
		initScreenSize();

		setContentView(R.layout.home_first_activity);
		DisplayMetrics screenSize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenSize);
		screenWidth = screenSize.widthPixels;
		screenHeight = screenSize.heightPixels;
		registerConnectionReceiver();// 网络状态监听（网络可用时加载主页面内容）
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created, since the search and full-screen
		// receivers are registered later and may not exist.
		if (videoView != null) {
			videoView.releasePlayer();
		}
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		if (searchReceiver != null) {
			unregisterReceiver(searchReceiver);
		}
		if (fullScreenReceiver != null) {
			unregisterReceiver(fullScreenReceiver);
		}
		isDestroyed = true;

		// System.exit(0) ends the whole process after cleanup, so the static caches and flags do
		// not carry over into a later launch.
		System.exit(0);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Every field comes from the first category group's item at the clicked position, so that
		// group must hold at least position + 1 items.
		String typeName = (( CategoryItem) (( CategoryGroup) categoryList
				.get(0)).getItems().get(position)).getType();
		String fileName = (( CategoryItem) (( CategoryGroup) categoryList
				.get(0)).getItems().get(position)).getName();
		selectedId = (( CategoryItem) (( CategoryGroup) categoryList
				.get(0)).getItems().get(position)).getId();
		selectedFileName = selectedId;
		selectedType = typeName;
		selectedName = fileName;
		lastTitle = (( CategoryItem) (( CategoryGroup) categoryList
				.get(0)).getItems().get(position)).getTitle();
		// Specials open through SpecialHandler and skip playback entirely. Live, vod and mp3 show
		// the video surface, and any other type plays as "article" without it.
		if (typeName.equals("specials")) {
			new SpecialHandler(this).open((( CategoryItem) (( CategoryGroup) categoryList
					.get(0)).getItems().get(position)).getLink(), fileName,
					typeName);

		} else {
			if (typeName.equals("live")) {

				showVideoSurface();
				playType = "live";
			} else if (typeName.equals("vod")) {
				showVideoSurface(); // 显示Videoview
				playType = "vod";
			} else if (typeName.equals("mp3")) {
				showVideoSurface();
				playType = "mp3";
			} else {
				playType = "article";
			}
			// The stored login flag is replaced by "0" whenever AppConfig.isLogin is false, before
			// it goes into the play URL.
			String or_login = PrefsUtil.getString(this,
					"CDV_loginxml", "CDV_ORLOGIN");
			if (!AppConfig.isLogin) {
				or_login = "0";
			}

			autoPlay = true;
			selectedPosition = position;
			// playUrl must be built before playStreamTask starts on its thread.
			playUrl = ToastUtil2
					.buildPlayUrl(this, fileName, typeName, or_login);
			Thread playThread = new Thread(playStreamTask);
			playThread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean ret = true;
		/** 退出整个程序 */
		if (keycode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
			// In landscape the back key leaves full screen instead of exiting, mirroring the
			// landscape branch of toggleFullScreen.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				titleLayout.setVisibility(View.VISIBLE);
				adLayout.setVisibility(View.GONE);
				surfaceLayout.setLayoutParams(new FrameLayout.LayoutParams(
						screenWidth, screenHeight * 48 / 128));
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				WindowManager.LayoutParams attrs = getWindow()
						.getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow()
						.clearFlags(
								WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				fullScreenButton.setBackgroundResource(R.drawable.in);
			} else {
				long nowTime = System.currentTimeMillis();
				// Exit needs two presses within 2000 ms: a press at 0 ms shows the toast and one
				// at 1500 ms finishes, while one at 2500 ms shows the toast again and restarts the
				// window.
				if ((nowTime - lastBackPressTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else
					finish();
			}
		} else {
			// Keys other than back, and back events that are not ACTION_DOWN, go to the default
			// handling.
			ret = super.onKeyDown(keycode, e);
		}
		return ret;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ToastUtil2.dismissLoading();
		// Marks later showHomeContent calls as repeats, so the video views are not rebuilt.
		isFreshStart = false;
		if (pendingReload) {
			pendingReload = false;
			new Thread(restartTask).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Hides the search layout whenever the activity becomes visible again, then refreshes
		// preferences.
		if (searchLayout != null && searchLayout.isShown()) {
			searchLayout.setVisibility(View.GONE);
		}
		PrefsUtil.refresh(this);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek bar's progress is passed to seekTo unchanged, as a position in milliseconds.
		int currentProgress = seekBar.getProgress();
		videoView.seekTo(currentProgress);
	}

}
