/*
 * Shows a grid of on-demand items for the category named in the launching intent. onCreate clears
 * the shared static newVodList, inflates the layout and reads VOD_NAME and VOD_ID. It then
 * attaches a NewVodGridAdapter to the grid and starts loadTask on a new thread. Item clicks and
 * scrolling go to NewVodItemClickListener and NewVodScrollListener, which, like the tasks and
 * NewVodHandler, are built with this activity.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cdv.cq.mobilestation.Activity.home.HomeTypeNewsActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NewVodActivity extends Activity implements View.OnClickListener {

	NewVodGridAdapter gridAdapter;
	String vodId, vodTitle, vodUrl, vodImage,
			vodDesc;
	private String vodName;

	/**
	 * Static, so the list outlives any one instance; each new instance clears it in onCreate.
	 */
	public static ArrayList newVodList = new ArrayList();
	public static String savedName = "";
	public static String savedId = "";

	private TextView titleView;
	private GridView gridView;

	ArticleHelper articleHelper = new ArticleHelper();
	NetworkHelper networkHelper = new NetworkHelper();
	ArrayList itemList = new ArrayList();
	public HashMap vodCache = new HashMap();

	int page = 0;
	int pageSize = 15;
	boolean hasMore = true;


	AsyncLoader asyncLoader = new AsyncLoader();

	@SuppressLint("NewApi")
	private void setupViews() {
		Button backButton = (Button) findViewById(R.id.new_vod_btn_back);
		gridView = (GridView) findViewById(R.id.new_vod_gridView_content);

		backButton.setOnClickListener(this);

	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			vodName = intent.getStringExtra("VOD_NAME");
		}
		vodId = intent.getStringExtra("VOD_ID");

		// When VOD_NAME is missing or empty, the title keeps its layout text.
		if (vodName != null && !vodName.equals("")) {
			titleView.setText(vodName);
		}

	}

	Runnable loadTask = new NewVodLoadTask(this);

	Runnable loadMoreTask = new NewVodLoadMoreTask(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new NewVodHandler(this);

	/**
	 * Opens HomeTypeNewsActivity with both positions and the third argument under THENEWURL. The
	 * room_in enter animation is applied only on API level 5 (ECLAIR) or later, read from the
	 * string SDK field.
	 */
	final void openNewsDetail(int listPosition, int newsPosition, String newsType) {
		Intent intent = new Intent();
		intent.setClass(NewVodActivity.this, HomeTypeNewsActivity.class);
		intent.putExtra("LstPosition", listPosition);
		intent.putExtra("THEPosition", newsPosition);
		intent.putExtra("THENEWURL", newsType);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR)
			overridePendingTransition(R.anim.room_in, 0);
	}

	/**
	 * Only the back button is registered with this listener, so any click finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_vod_main);
		newVodList.clear();
		// titleView must be found before initData runs, because initData writes the title into it.
		titleView =  (TextView) findViewById(R.id.new_text_);
		setupViews();
		initData();

		gridAdapter = new NewVodGridAdapter(this);
		gridView.setAdapter(gridAdapter);

		// loadTask runs on a plain new thread, so loading does not block the UI thread.
		new Thread(loadTask).start();
		gridView.setOnItemClickListener(new NewVodItemClickListener(this));
		gridView.setOnScrollListener(new NewVodScrollListener(this));

	}

}
