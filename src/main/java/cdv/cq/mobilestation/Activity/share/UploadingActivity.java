/*
 * Lists the uploads in progress on the share_page layout. onCreate registers a receiver for
 * UPLOAD_FILTER_BOARD, the action UploadAddActivity broadcasts. It then sets an UploadingAdapter
 * on the list and starts refreshTask on a new thread, and onDestroy unregisters the receiver.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/*
 * 上传界面
 */
public class UploadingActivity extends Activity {
	private ListView listView;
	UploadingAdapter adapter;
	ArrayList items;
	private UploadingReceiver uploadReceiver;
	
	//子线程，刷新
	Runnable refreshTask;
	Handler handler;
	/**
	 * Called once in onCreate. onDestroy unregisters uploadReceiver without a null check, so the
	 * two calls must stay paired.
	 */
	private void registerUploadReceiver() {

		uploadReceiver = new UploadingReceiver(this);
		IntentFilter filter = new IntentFilter("UPLOAD_FILTER_BOARD");
		registerReceiver(uploadReceiver, filter);

	}
	
	
	public UploadingActivity()
	{
		 items = new ArrayList();
		 refreshTask = new RefreshTask(this);
		 handler = new UploadingHandler(this);
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.share_page);
		
		
		registerUploadReceiver();
		
		listView = (ListView) this.findViewById(R.id.share_page_list);
		//加载适配器
		adapter = new UploadingAdapter(this);
		// The adapter is attached before the refresh thread starts.
		listView.setAdapter(adapter);
		
		ToastUtil2.init(UploadingActivity.this);
		//加载正在上传列表
		 new Thread(refreshTask).start();
	}
	@Override
	protected void onDestroy() {

		// 注销广播
		unregisterReceiver(uploadReceiver);
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}
	

	

}
