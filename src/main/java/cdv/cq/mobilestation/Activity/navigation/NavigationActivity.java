/*
 * Entry screen that picks one of two paths from a stored start flag. When the flag is empty, it
 * shows the swipeable guide pages and keeps a row of indicator images in step with the
 * NavigationLayout page through onPageSelected. Otherwise it shows the main layout and listens for
 * connectivity changes. For each change, the nested receiver shows a mobile-data dialog, runs a
 * version check on Wi-Fi, or offers a retry when no network is active. onStop unregisters the
 * receiver if one exists and finishes the activity.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.update.VersionChecker;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.io.IOException;

public class NavigationActivity extends Activity implements PageChangeListener {

	private NavigationLayout scrollLayout;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	private Button startButton;
	private int pageCount;
	private int currentPage;
	// 连接状态监听
	private ThisConnectionChangeReceiver connectionReceiver;

	private View.OnClickListener startClickListener = new StartClickListener(this);

	private void initWelcomeViews() {
		scrollLayout = (NavigationLayout) findViewById(R.id.ScrollLayout);
		indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
		startButton = (Button) findViewById(R.id.startBtn);

		startButton.setOnClickListener(startClickListener);

		// Indicator i is child i of indicatorLayout, so that layout needs at least as many
		// children as there are pages.
		pageCount = scrollLayout.getChildCount();
		indicators = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
		// A disabled indicator marks the current page; all the others start enabled.
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		scrollLayout.setPageListener(this);
	}

	/**
	 * 注册连接监听器
	 */
	private void registerConnectionReceiver() {
		connectionReceiver = new ThisConnectionChangeReceiver(NavigationActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
	}

	private void setCurrentPage(int position) {
		// Ignores out-of-range positions and repeats, so the old indicator is re-enabled only on a
		// real change; for example, moving from 0 to 1 enables indicator 0 and disables indicator
		// 1.
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		indicators[currentPage].setEnabled(true);
		indicators[position].setEnabled(false);
		currentPage = position;
	}

	@Override
	public void onPageSelected(int whichPage) {
		setCurrentPage(whichPage);
	}

	/**
	 * 退出提示对话框
	 * 
	 * @param errorMsg
	 */
	public void showExitDialog(String errorMsg) {
		new AlertDialog.Builder(NavigationActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示").setMessage(errorMsg)
				.setNegativeButton("退出", new ExitDialogListener(this))
				.setPositiveButton("确定",new ConfirmDialogListener(this)).create().show();
	}

	public void showRetryDialog(String errorMsg) {
		new AlertDialog.Builder(NavigationActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示").setMessage(errorMsg)
				.setNegativeButton("取消", new CancelDialogListener(this))
				.setPositiveButton("确定", new RetryDialogListener(this)).create().show();
	}

	/**
	 * 首次进入界面显示引导页，否则注册网络状态监听。
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {// 初始化方法;
		super.onCreate(savedInstanceState);
		// 标记
		String firsttimeFlag = PrefsUtil.getStartFlag(this);
		// Only the welcome branch builds indicators and only the other branch registers the
		// receiver, so the two paths share no views.
		if (firsttimeFlag.equals("")) {
			setContentView(R.layout.welcome);
			initWelcomeViews();
		} else {
			setContentView(R.layout.nai_main);
			registerConnectionReceiver();
		}
	}



	/**
	 * 停止自身
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// connectionReceiver stays null on the welcome path, where nothing was registered.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		// Because it finishes in onStop, leaving this screen always ends it.
		finish();
	}

	// 连接状态监听
	public static class ThisConnectionChangeReceiver extends BroadcastReceiver {

		final NavigationActivity activity;

		public ThisConnectionChangeReceiver(NavigationActivity navigationActivity) {
			activity = navigationActivity;
		}


		/**
		 * 监听状态变化
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取网络可用状态
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// 网络可用
			if (null != networkInfo) {
				// Only mobile and Wi-Fi are handled; other network types get no reaction.
				int networkType = networkInfo.getType();
				// 提示3G状态
				if(ConnectivityManager.TYPE_MOBILE == networkType){
					activity.showExitDialog(PrefsUtil.getResString(activity,R.string.Net_statu_3g));
				} else if(ConnectivityManager.TYPE_WIFI==networkType){
					VersionChecker versionChecker = new VersionChecker(activity);
					try {
						// A failed version check only shows a toast, and the activity keeps
						// running.
						versionChecker.check();
					} catch (IOException e) {
						ToastUtil2.show(activity,PrefsUtil.getResString(activity, R.string.Version_detection_fail));
					}
				}
			} else {
				activity.showRetryDialog(PrefsUtil.getResString(activity,R.string.Net_not_load));
			}
		}
	}
}
