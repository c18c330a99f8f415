package cdv.cq.mobilestation.Activity.share;

import android.content.Intent;
import android.view.View;

import cdv.cq.mobilestation.R;

/** The form's buttons: pick a file (request 101), send the upload and close, or go back. */
class UploadClickListener implements View.OnClickListener {
	private final UploadAddActivity activity;

	UploadClickListener(UploadAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upload_file:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("video/*");
			activity.startActivityForResult(pick, 101);
			break;
		case R.id.btn_upload:
			activity.sendUploadBroadcast(activity.titleInput.getText().toString(),
					activity.fileInput.getText().toString(), activity.contentInput.getText().toString());
			activity.finish();
			break;
		default:
			activity.finish();
			break;
		}
	}
}
