/*
 * Lists the user's unfinished uploads and lets the user record a video or pick a file, both of
 * which lead to UploadAddActivity. The constructor builds every Runnable and the Handler up front.
 * onCreate starts uploadTask on a new thread, then initViews wires the buttons and starts
 * loadTask. Unfinished uploads are kept between runs as one preference string. loadUploadList
 * parses it and onDestroy rebuilds it from finishedItems, so the two must keep the same record
 * layout.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.bean.UploadItem;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyUploadActivity extends Activity implements View.OnClickListener {

	public Dialog progressDialog;

	private Button upButton;

	private Button cameraButton;

	private Button selectButton;

	NetworkHelper utility;// 网络帮助类

	ArticleHelper helper;

	String uploadTitle;
	String uploadPath;
	String uploadContent;
	String fileName;
	String fileTitle;

	ListView uploadListView;
	UploadListAdapter listAdapter;
	ArrayList uploadItems = new ArrayList();

	String loginState;
	String loginKey;
	boolean isUploading;
	String uploadUrl;
	String deleteUrl;

	ArrayList finishedItems ;

	private Button backButton;

	private View menuLayout;

	private Button cancelButton;

	private UploadStatusReceiver uploadReceiver;

	private String uploadCache;

	/**
	 * onDestroy writes uploadStatusPlaceholder as the state of every record it saves.
	 */
	String uploadStatusPlaceholder = "UP_LOAD";
	String uploadStatusStop = "UP_STOP";
	String uploadStatusFinish = "UP_FINISH";
	int uploadProgressCount;

	int uploadIndex = 0;

	ArrayList pendingItems;

	boolean isSelecting = false;

	AsyncLoader config;

	Map uploadMap;
	Map stateMap;
	Map resultMap;

	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on requestVideo.
	 */
	int requestSelect = 1;
	int requestCapture = 2;
	private String[] splitParts;
	private int requestVideo = 3;

	Runnable uploadTask;
	Runnable loadTask;

	String uploadUrlValue = "http://upload.example/cms/index.php?r=mobile/upload";// 上传
	String deleteUrlValue = "http://upload.example/cms/index.php?r=mobile/deleteVideo";// 删除
	Runnable deleteTask;
	Runnable stopTask;
	Runnable finishTask;
	Handler uploadHandler ;
	int uploadCount = 0;
	String uploadPathCache = "";
	int retryCount = 0;

	public MyUploadActivity() {

		utility = new NetworkHelper();
		helper = new ArticleHelper();

		loadTask = new LoadRunnable(this);

		finishedItems = new ArrayList();

		pendingItems = new ArrayList();

		config = new AsyncLoader();

		uploadMap = new HashMap();
		stateMap = new HashMap();
		resultMap = new HashMap();
		uploadTask = new UploadRunnable(this);
		deleteTask = new DeleteRunnable(this);
		stopTask = new StopRunnable(this);
		finishTask = new FinishRunnable(this);
		uploadHandler = new UploadHandler(this);
	}

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.upload_btn_back);
		upButton = (Button) this.findViewById(R.id.upload_btn_up);
		menuLayout = this.findViewById(R.id.upload_menu_layout);
		cameraButton = (Button) this.findViewById(R.id.upload_carmer);
		selectButton = (Button) this.findViewById(R.id.upload_select);
		cancelButton = (Button) this.findViewById(R.id.upload_cancel);
		uploadListView = (ListView) this.findViewById(R.id.upload_ftp_listView);
		listAdapter = new UploadListAdapter(this);
		// Stored uid, read from the same preference file and key that ChannelActivity checks for
		// login.
		loginKey = PrefsUtil.getString(this, "CDV_loginxml",
				"CDV_ORLOGIN");
		backButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// loadTask starts only after listAdapter and all views have been looked up.
		new Thread(loadTask).start();

	}

	/**
	 * Parses the stored upload string into UploadItem objects. Each record holds five
	 * comma-separated fields: name, title, path, progress and state. The first three are
	 * percent-decoded, which undoes recordField.
	 */
	final ArrayList loadUploadList() {
		ArrayList uploadItems = new ArrayList();
		ArrayList tmpList = new ArrayList();

		uploadCache = PrefsUtil.getString(this, "UPLOAD_WRITE_SHARED",
				"UPLOAD_WRITE_key");

		// An empty string or a lone "+" means there are no records, so an empty list is returned.
		if (uploadCache.equals("") || uploadCache.equals("+")) {
			return uploadItems;
		} else {
			// For "+a,t,p,40,UP_LOAD+b,u,q,0,UP_LOAD", the split gives "", "a,t,p,40,UP_LOAD" and
			// "b,u,q,0,UP_LOAD". The loop below starts at index 1, so the empty leading part is
			// dropped.
			splitParts = uploadCache.split("\\+");

			for (int i = 1; i < splitParts.length; i++) {
				tmpList.add(i - 1, splitParts[i]);
			}

			for (int i = 0; i < tmpList.size(); i++) {
				String[] tmp = ((String) tmpList.get(i)).split(",");
				UploadItem item = new UploadItem();
				item.setName(Uri.decode(tmp[0]));
				item.setTitle(Uri.decode(tmp[1]));
				item.setPath(Uri.decode(tmp[2]));
				if (tmp[3] != null) {
					// Progress is stored as decimal text, so "40" becomes 40.
					item.setProgress(Integer.parseInt(tmp[3]));
				} else
					item.setProgress(0);
				item.setState(tmp[4]);

				uploadItems.add(item);

			}
			return uploadItems;
		}

	}

	/** A field of a stored record: '%', ',' and '+' escaped as Uri.decode reads them back. */
	static String recordField(String text) {
		// '%' is escaped first so the '%' signs added by the later replacements are not escaped
		// again. For example, "a,b+c" becomes "a%2Cb%2Bc", and Uri.decode turns that back into
		// "a,b+c". String.valueOf turns a null field into the text "null".
		return String.valueOf(text).replace("%", "%25").replace(",", "%2C").replace("+", "%2B");
	}

	/**
	 * 注册上传广播接收
	 */
	private void registerUploadReceiver() {
		uploadReceiver = new UploadStatusReceiver(this);
		IntentFilter filter = new IntentFilter("UPLOAD_FILTER_BOARD");
		registerReceiver(uploadReceiver, filter);
	}

	/**
	 * ProgressDialog
	 */

	public void showProgress() {

		// The dialog is created on the first call and reused by every later call.
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.MyDialog);
			progressDialog
					.setContentView(R.layout.view_dialog_progressbar);
		}

		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
	}

	public void showDeleteDialog(String msg) {

		// The negative button deletes and the positive button cancels. Both listeners are given
		// this activity.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(msg).setNegativeButton("删除", new DeleteClickListener(this))
				.setPositiveButton("取消", new CancelClickListener(this)).create()
				.show();

	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// 选择，拍摄等待事件处理

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestVideo) {
			if (resultCode == RESULT_OK) {
				// Reads the file path from the DATA column of the first row returned for the
				// recorded video URI. It passes that path to UploadAddActivity as the PATH extra,
				// which prefills that screen's file field.
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor.moveToNext()) {

					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.MediaColumns.DATA));// 文件路径

					Intent stateIntent = new Intent();

					stateIntent.setClass( this, UploadAddActivity.class);
					stateIntent.putExtra("PATH", path);
					startActivity(stateIntent);

				}
				cursor.close();

			}

		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_btn_back:
			this.finish();
			break;
		case R.id.upload_btn_up:
			if (menuLayout.isShown()) {
				menuLayout.setVisibility(View.GONE);

			} else {

				// The receiver is registered the first time the menu opens, not in onCreate. That
				// is why onDestroy checks it for null before unregistering.
				if (uploadReceiver == null) {
					registerUploadReceiver();
				}
				menuLayout.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.upload_carmer:
			// The recording comes back to onActivityResult under requestVideo.
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			startActivityForResult(intent, requestVideo);

			break;
		case R.id.upload_select:
			// uploader is closed before the picker opens. An IOException here is only printed.
			if (uploader != null) {
				try {
					uploader.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// Started without a PATH extra, so UploadAddActivity leaves its file field as the
			// layout sets it.
			Intent intentFile = new Intent(this, UploadAddActivity.class);
			startActivity(intentFile);

			break;
		case R.id.upload_cancel:
			menuLayout.setVisibility(View.GONE);

			break;
		default:
			break;

		}

	}

	Uploader uploader;


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_page_myupload);

		// uploadTask starts before initViews, so it may run before the views and listAdapter
		// exist.
		new Thread(uploadTask).start();

		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销广播
		if (uploadReceiver != null) {
			Log.i("upload", "注销广播");
			unregisterReceiver(uploadReceiver);

		}

		if (uploader != null) {
			try {
				uploader.close();

			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		// 输出上传列表
		if (finishedItems.size() > 0) {

			// An item at 40 percent with name a, title t and path p adds "+a,t,p,40,UP_LOAD".
			// Items at 100 add nothing, so if every item has finished, an empty string is stored.
			String allFiles = "";
			for (int i = 0; i < finishedItems.size(); i++) {
				// Only items below 100 percent are saved, and each is stored with the UP_LOAD
				// state. Records are written with the same leading '+' layout that loadUploadList
				// parses, a ',' or '+' inside a field escaped by recordField.
				if (((UploadItem) finishedItems.get(i)).getProgress() < 100) {
					String str = "";
					str = recordField(((UploadItem) finishedItems.get(i)).getName()) + ","
							+ recordField(((UploadItem) finishedItems.get(i)).getTitle()) + ","
							+ recordField(((UploadItem) finishedItems.get(i)).getPath()) + ","
							+ ((UploadItem) finishedItems.get(i)).getProgress() + ","
							+ uploadStatusPlaceholder;
					allFiles += ("+" + str);
				}
			}

			// Replaces the whole stored list with the rebuilt string.
			PrefsUtil.putString(MyUploadActivity.this,
					"UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key",
					allFiles);
		} else {
			// With no items, the stored key is removed rather than written.
			PrefsUtil.remove(this,
					"UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key");

		}

	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Hides the upload menu each time the user comes back to this screen.
		menuLayout.setVisibility(View.GONE);

	}

}
