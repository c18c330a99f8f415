/*
 * Lets a user page through a sort list and save its order. onCreate binds the back and save
 * buttons and the paged XListView, reads the stored uid, sets sortUrl only when logged in, and
 * starts refreshTask. Pull-to-refresh resets to page 1, and loading more grows the request by 10
 * items per page. Save joins the first eight item ids and runs saveTask on a new thread. Each exit
 * sets HomeActivity.pendingReload.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.bean.SortItem;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.OnXListViewListener;
import cdv.cq.mobilestation.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReorderActivity extends Activity implements View.OnClickListener, OnXListViewListener
{
	private Button backButton;
	private Button saveButton;

	XListView sortList;
	ListView searchList;
	NetworkHelper networkHelper = new NetworkHelper();
	ArticleHelper articleHelper = new ArticleHelper();
	ArrayList sortItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	boolean isBusy = false;
	boolean isSearchMode = false;
	String sortUrl;
	String searchKey;
	String uid;
	AsyncLoader asyncLoader = new AsyncLoader();
	String lastSort;
	Map saveParams = new HashMap();

	/**
	 * A missing key returns "", never null.
	 */
	public String getPref(String fileName, String key)
	{
		SharedPreferences preferences = getSharedPreferences(fileName, MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	Runnable saveTask = new ReorderSaveTask(this);

	Map searchParams = new HashMap();
	String pxSearchUrl = "http://gd1.station.example/cms/index.php?r=mobile/pxSearch";

	Runnable loadTask = new ReorderLoadTask(this);

	Runnable refreshTask = new ReorderRefreshTask(this);

	Handler messageHandler = new ReorderHandler(this);

	/**
	 * Ends both the pull-refresh and the load-more indicators on sortList and labels the last
	 * refresh time as "just now". onLoadMore calls it when there is nothing left to load.
	 */
	final void refreshList()
	{
		sortList.stopRefresh();
		sortList.stopLoadMore();

		sortList.setRefreshTime("刚刚");
	}

	private int offset = 0;
	private int pageSize = 10;
	int page = 1;

	@Override
	public void onRefresh()
	{
		// A refresh returns to page 1 with a page size of 10, the page*10 that onLoadMore expects.
		offset = 0;
		pageSize = 10;
		page = 1;

		new Thread(refreshTask).start();
	}

	@Override
	public void onLoadMore()
	{
		// More is assumed only when the list holds exactly page*10 items, that is when the last
		// fetch came back full. With page 1 and 10 items, page becomes 2 and pageSize 20, so
		// refreshTask asks again for 20. With 7 items the toast says there is no more and the
		// indicators stop.
		if (sortItems.size() == (page * 10))
		{
			page++;
			pageSize = 10 * page;
			new Thread(refreshTask).start();
		}
		else
		{
			ToastUtil2.show(this, "已经没有内容了");
			refreshList();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.recoil_btn_back:
				// In search mode the back button only swaps the search list for the sort list and
				// stays on this screen.
				if (isSearchMode)
				{
					searchList.setVisibility(View.GONE);
					sortList.setVisibility(View.VISIBLE);
					isSearchMode = false;
				}
				else
				{
					// pendingReload is set on each exit path: here, in onKeyDown and in onDestroy.
					HomeActivity.pendingReload = true;
					finish();
				}
				break;
			case R.id.recoil_btn_save:
				// Saving does nothing while the search list is showing.
				if (!isSearchMode)
				{
					String sortIds = "";

					// 取前 8 项，用 "|" 连接
					for (int i = 0; i < 8; i++)
					{
						if (i < sortItems.size())
						{
							if (i == 0)
								sortIds = sortIds + ((SortItem) sortItems.get(i)).getId();
							else
								sortIds = sortIds + "|" + ((SortItem) sortItems.get(i)).getId();
						}
					}

					// The same saveParams map is reused, so each save overwrites the uid and sort
					// entries before saveTask starts.
					saveParams.put("uid", uid);
					saveParams.put("sort", sortIds);
					new Thread(saveTask).start();
				}
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reorder_activity);

		backButton = (Button) findViewById(R.id.recoil_btn_back);
		sortList = (XListView) findViewById(R.id.recoil_listView1);
		searchList = (ListView) findViewById(R.id.recoil_listView_search);
		saveButton = (Button) findViewById(R.id.recoil_btn_save);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		sortList.setPullLoadEnable(true);
		sortList.setXListViewListener(this);

		uid = getPref("CDV_loginxml", "CDV_ORLOGIN");
		// sortUrl stays null when AppConfig.isLogin is false, and refreshTask is started either
		// way.
		if (AppConfig.isLogin)
		{
			sortUrl = "http://gd1.station.example/cms/index.php?r=mobile/sort";
		}

		new Thread(refreshTask).start();
	}	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		HomeActivity.pendingReload = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key also sets pendingReload and finishes, then still passes the event on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			HomeActivity.pendingReload = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
