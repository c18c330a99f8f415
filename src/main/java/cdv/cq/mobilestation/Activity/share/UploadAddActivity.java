/*
 * Form screen where the user enters a title, a file path and content for an upload. A path passed
 * in the PATH extra prefills the file field, and a file returned under request code 101 replaces
 * it. sendUploadBroadcast packs the three values into a broadcast with action UPLOAD_FILTER_BOARD,
 * the action that MyUploadActivity and UploadingActivity register receivers for. All three buttons
 * share one listener, created in the constructor.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cdv.cq.mobilestation.R;

public class UploadAddActivity extends Activity {

	private String initialPath;
	EditText titleInput;
	EditText fileInput;
	EditText contentInput;
	Button backButton;
	Button uploadButton;
	Button chooseFileButton;

	View.OnClickListener clickListener;


	public UploadAddActivity()
	{
		clickListener = new UploadClickListener(this);
	}
	/**
	 * The values go into a Bundle under the keys TITLE, PATH and CONTENT, so any receiver must
	 * read those exact keys.
	 */
	final void sendUploadBroadcast(String title, String path, String content) {

		Log.i("upload", "title=" + title + "path=" + path + "content="
				+ content);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", title);
		bundle.putString("PATH", path);
		bundle.putString("CONTENT", content);
		intent.putExtras(bundle);
		intent.setAction("UPLOAD_FILTER_BOARD");
		sendBroadcast(intent);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 101 is handled, and any other code is ignored.
			switch (requestCode) {
			case 101:
				if (resultCode == RESULT_OK) {
					try {
						// Any exception here is caught and printed, including a
						// NullPointerException from null data or a null cursor, and the file field
						// is left unchanged.
						Uri uri = data.getData();

						ContentResolver cr = this.getContentResolver();
						Cursor cursor = cr
								.query(uri, null, null, null, null);
						if (cursor.moveToNext()) {
							String data2 = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.MediaColumns.DATA));// 文件路径
							// The path from the DATA column of the first returned row replaces
							// whatever the field held.
							fileInput.setText(data2);

						}
						cursor.close();

					} catch (Exception e) {
						e.printStackTrace();

					}

				}

			}
		}

	}





	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_add);		
		Intent intent = getIntent();

		if (intent != null) {
			initialPath = intent.getStringExtra("PATH");

		}
		titleInput = (EditText) findViewById(R.id.edt_upload_title);
		fileInput = (EditText) findViewById(R.id.edt_upload_file);
		contentInput = (EditText) findViewById(R.id.edt_upload_content);
		chooseFileButton = (Button) findViewById(R.id.btn_upload_file);
		backButton = (Button) findViewById(R.id.upadd_btn_back);
		chooseFileButton.setOnClickListener(clickListener);

		uploadButton = (Button) findViewById(R.id.btn_upload);
		uploadButton.setOnClickListener(clickListener);

		backButton.setOnClickListener(clickListener);
		// An absent or empty PATH leaves the file field as the layout defines it.
		if (initialPath != null && !initialPath.equals("")) {
			fileInput.setText(initialPath);
		}

	}

}
