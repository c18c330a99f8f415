/*
 * Lists the downloaded and partly downloaded videos stored in DownloadDbHelper, with the free and
 * total space of external storage. onCreate binds the views, calls showStorageInfo and then
 * loadDownloadList. loadDownloadList turns each database row into a DownloadRecord, using the
 * totals of all rows that share its URL. It places the records in the static downloadedItems list
 * and hands that list to a DownloadAdapter, with click and long-click listeners. The back key and
 * the back button both go through exitActivity, which clears the lists and finishes.
 */
package cdv.cq.mobilestation.videodown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownLoadActivity extends Activity implements OnClickListener {

	/**
	 * Holds the rows for the URL from the last loop iteration.
	 */
	private List fileItems;

	private ListView downloadListView;
	List dbItems;
	// 用于加载下载条目

	private Button backButton;
	private TextView storageInfoView;
	String availableSize;
	Map taskMap = new HashMap();
	File externalDir = Environment.getExternalStorageDirectory();
	String appDirPath = externalDir.getPath() + "/cdv/";
	private List itemList = new ArrayList();
	DownloadAdapter downloadAdapter;
	static List downloadedItems = new ArrayList();

	static int selectedPosition;

	static String selectedPath;
	static String selectedName;
	Handler refreshHandler = new DownloadHandler(this);

	private void loadDownloadList() {

		int currentDownloadSize = 0;
		int previousDownloadSize = 0;

		dbItems = DownloadDbHelper.getInstance(this).getAllItems();
		// The list is static and outlives the activity, so a new load starts it afresh.
		downloadedItems.clear();
		// Refers to the same list as dbItems, so clearing either one empties both.
		itemList = dbItems;

		// Creates one record per row, so rows that share a URL each get a record with identical
		// totals.
		for (int i = 0; i < itemList.size(); i++) {
			DownloadRecord downloadRecord = new DownloadRecord();
			downloadRecord
					.setFilePath(((DownloadItem) itemList.get(i)).getFilePath());

			downloadRecord
					.setUrl(((DownloadItem) itemList.get(i)).getUrl());

			fileItems = DownloadDbHelper.getInstance(this)
					.getItemsByUrl(
							((DownloadItem) itemList.get(i))
									.getUrl());

			int currentDownloaded = 0;
			int previousSize = 0;

			for (Iterator iterator = fileItems.iterator(); iterator
					.hasNext();) {
				DownloadItem curDownloadItem = (DownloadItem) iterator
						.next();
				currentDownloaded += curDownloadItem.getCompleteSize();
				// Ranges are inclusive, so start 0 and end 999 add 1000.
				previousSize += curDownloadItem.getEndPos()
						- curDownloadItem.getStartPos() + 1;
			}
			File file = new File(((DownloadItem) itemList.get(i)).getFilePath());
			// Example: a file length of 2,000,000 with 500,000 downloaded gives 25; a file of
			// 50 bytes with 25 downloaded gives 50.
			int percentDownloaded = 0;
			if (file.length() != 0L) {
				percentDownloaded = (int) (currentDownloaded * 100L / file.length());
			}
			downloadRecord.setProgress(percentDownloaded);
			downloadRecord.setTotalSize(previousSize);
			downloadRecord.setSpeed(0L);
			// For example, ranges 0–999 and 1000–1999 give a total of 2000. Completed sizes of
			// 1000+1000 mark the record finished, while 1000+400 mark it stopped. Speed is 0
			// because nothing is being transferred at load time.
			if (currentDownloaded == previousSize) {
				downloadRecord.setState("DOWN_FINISH");
			} else {
				downloadRecord.setState("DOWN_STOP");

			}
			// The list is static and outlives the activity; exitActivity clears it as well.
			downloadedItems.add(downloadRecord);
		}

		for (Iterator iterator = dbItems.iterator(); iterator
				.hasNext();) {
			DownloadItem dbItem = (DownloadItem) iterator.next();
			currentDownloadSize += dbItem.getCompleteSize();

			previousDownloadSize += dbItem.getEndPos()
					- dbItem.getStartPos() + 1;
		}

		// The adapter receives the static list itself, so exitActivity's clear also empties what
		// the adapter holds.
		downloadAdapter = new DownloadAdapter(this,
				downloadedItems);

		downloadListView.setAdapter(downloadAdapter);

		downloadListView.setOnItemClickListener(new ItemClickListener(this));

		downloadListView
				.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of back is handled and consumed, and the up event goes to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			exitActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exitActivity() {
		if (downloadedItems != null)
			downloadedItems.clear();
		if (dbItems != null)
			dbItems.clear();
		if (fileItems != null)
			fileItems.clear();
		if (itemList != null)
			itemList.clear();
		if (taskMap != null)
			taskMap.clear();

		finish();
	}

	/**
	 * Runs only when external storage reports "mounted"; otherwise the text is left unchanged and
	 * availableSize stays null.
	 */
	void showStorageInfo() {
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File sdcardParentFile = Environment.getExternalStorageDirectory();

			StatFs statFs = new StatFs(sdcardParentFile.getPath());

			long blockBytes = statFs.getBlockSize();

			long size = statFs.getBlockCount();

			long availableBlocks = statFs.getAvailableBlocks();

			DecimalFormat sizeFormat = new DecimalFormat("##.##");
			double blockSize = blockBytes;
			long availableSpace = availableBlocks;
			// Bytes are divided by 2^30, so 2,621,440 free blocks of 4096 bytes give 10 G,
			// formatted with at most two decimals.
			double gbAvailableSpace = availableSpace
					* blockSize / 1073741824.0D;
			availableSize = sizeFormat
					.format(gbAvailableSpace);
			String totalBlockCount = sizeFormat
					.format(blockSize * size / 1073741824.0D);
			this.storageInfoView.setText("可用大小:" + availableSize
					+ "G总大小:" + totalBlockCount + "G");
		}
	}

	public void showDeleteDialog(Context context, String title) {
		// The negative button, labelled delete, goes to DeleteListener, and the positive button,
		// labelled cancel, goes to CancelListener.
		new AlertDialog.Builder(context).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage(
				title).setNegativeButton("删除",
				new DeleteListener(this)).setPositiveButton(
				"取消",
				new CancelListener(this)).create()
				.show();
	}

	@Override
	public void onClick(View v) {
		// Registered only on the back button.
		exitActivity();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_main);
		this.downloadListView = ((ListView) findViewById(R.id.down_list));
		this.backButton = ((Button) findViewById(R.id.download_btn_back));
		this.storageInfoView = ((TextView) findViewById(R.id.sd_content));

		this.backButton.setOnClickListener(this);

		showStorageInfo();

		loadDownloadList();
	}
}
