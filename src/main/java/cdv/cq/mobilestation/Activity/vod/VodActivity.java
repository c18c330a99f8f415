/*
 * Hosts the on-demand screen: a grid, a title gallery and a back button. onCreate reads the login
 * flag from preferences and the vodplay position from the intent, sends gallery clicks to
 * VodTitleClickListener and registers a receiver for connectivity changes. Each connectivity
 * broadcast with an active network starts refreshTask on a new thread, and one without a network
 * shows a toast; onDestroy unregisters the receiver. Back, by button or key, calls
 * ActivityHelper.beforeFinish and then finishes.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cdv.cq.mobilestation.Activity.home.HomeTypeNewsActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ActivityHelper;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.Home_Title_GalleryAdapterView;
import cdv.cq.mobilestation.widget.TitleGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VodActivity extends Activity implements View.OnClickListener {

	// 存储全局列表数据
	public static ArrayList vodList = new ArrayList();
	public static HashMap vodMap = new HashMap();
	public static String lastVodId = "";
	public static String lastVodName = "";
	Home_Title_GalleryAdapterView titleGallery;
	TitleGalleryAdapter galleryAdapter;
	private String liveType = "Live";
	String vodType;

	String vodCategory;
	String vodSubtitle;
	String vodTitle;

	String loginFlag;

	GridView gridView;
	private Button backButton;

	ArticleHelper articleHelper = new ArticleHelper();
	NetworkHelper networkHelper = new NetworkHelper();
	/**
	 * Position from the vodplay extra, 0 when absent; onCreate sets playPositionText to the same
	 * value as decimal text.
	 */
	int playPosition = 0;
	String playPositionText = Integer.toString(0);
	String pageText = Integer.toString(0);

	ArrayList itemList = new ArrayList();
	Map mapCache = new HashMap();

	public HashMap vodCache = new HashMap();

	int currentPage = 0;
	AsyncLoader asyncLoader = new AsyncLoader();
	private VodConnectionChangeReceiver connectionReceiver;

	public class VodConnectionChangeReceiver extends BroadcastReceiver {
		final VodActivity activity;

		public VodConnectionChangeReceiver(VodActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// Any non-null active network, whatever its state, starts refreshTask on a fresh
			// thread; only a null network shows the toast.
			if (activeNetworkInfo != null) {
				new Thread(activity.refreshTask).start();
			} else {
				ToastUtil2.show(activity,
						"\u7f51\u7edc\u8fde\u63a5\u65ad\u5f00");
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new VodHandler(this);

	Runnable loadTask = new VodLoadTask(this);

	Runnable refreshTask = new VodRefreshTask(this);

	Runnable loadMoreTask = new VodLoadMoreTask(this);

	/**
	 * Called from onCreate and paired with the unregister call in onDestroy. The field must hold
	 * the same instance for that call to match.
	 */
	private void registerConnectionReceiver() {
		connectionReceiver = new VodConnectionChangeReceiver(this);
		IntentFilter action = new IntentFilter();
		action.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, action);

	}

	/**
	 * Opens HomeTypeNewsActivity with both positions and the third argument under THENEWURL; the
	 * room_in animation is applied only from API level 5 (ECLAIR) on.
	 */
	final void openNewsDetail(int listPosition, int newsPosition, String newsType) {
		Intent intent = new Intent();
		intent.setClass(VodActivity.this, HomeTypeNewsActivity.class);
		intent.putExtra("LstPosition", listPosition);
		intent.putExtra("THEPosition", newsPosition);
		intent.putExtra("THENEWURL", newsType);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
			overridePendingTransition(R.anim.room_in, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vod_btn_back:
			ActivityHelper.beforeFinish(this);
			finish();
			break;

		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtil2.init(this);
		setContentView(R.layout.vod_main);
		loginFlag = PrefsUtil.getString(VodActivity.this, "CDV_loginxml", "CDV_ORLOGIN");
		playPosition = getIntent().getIntExtra("vodplay", 0);
		playPositionText = Integer.toString(playPosition);

		gridView = (GridView) findViewById(R.id.vod_gridView_content);
		titleGallery = (Home_Title_GalleryAdapterView) findViewById(R.id.vod_title_diyGallery);
		backButton = (Button) findViewById(R.id.vod_btn_back);

		titleGallery.setOnClickListener(new VodTitleClickListener(this));
		backButton.setOnClickListener(this);

		// Registered last, after the views are bound, because the first broadcast can start
		// refreshTask right away.
		registerConnectionReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if registration happened; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (connectionReceiver != null)
			unregisterReceiver(connectionReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On BACK key down it does the same as the back button, then still passes the event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityHelper.beforeFinish(this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
