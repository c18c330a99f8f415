/*
 * Host screen for sharing, with a title bar, two tab areas, an update button and a content area.
 * It starts UserUploadActivity through the ActivityGroup's LocalActivityManager and places that
 * activity's window view inside shareMain, so the embedded screen is shown within this one. Tab
 * and update clicks go to tabClickListener. The back button uses onClick here, which finishes the
 * screen.
 */
package cdv.cq.mobilestation.Activity.share;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

/*
 * 分享界面
 */
public class ShareActivity extends ActivityGroup implements View.OnClickListener {

	RelativeLayout shareMain, backLayout1, backLayout2, titleBar;
	TextView tvUserUpload, tvMyUpload;
	Button updateButton;
	private Button backButton;
	LayoutInflater inflater;
	Intent shareIntent;
	View userUploadView;

	int currentTab = 0;

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_main);

		initViews();

	}

	private void initViews() {

		titleBar = (RelativeLayout) this
				.findViewById(R.id.layout_title_bar);
		shareMain = (RelativeLayout) this
				.findViewById(R.id.layout_share_main);
		backLayout1 = (RelativeLayout) this.findViewById(R.id.share_back_layout1);
		backLayout2 = (RelativeLayout) this.findViewById(R.id.share_back_layout2);
		backButton = (Button) this.findViewById(R.id.share_btn_back);

		inflater = getLayoutInflater();
		tvUserUpload = (TextView) this.findViewById(R.id.tv_user_upload);
		tvMyUpload = (TextView) this.findViewById(R.id.tv_my_upload);
		updateButton = (Button) this.findViewById(R.id.share_btn_update);

		backLayout1.setOnClickListener(tabClickListener);
		backLayout2.setOnClickListener(tabClickListener);
		updateButton.setOnClickListener(tabClickListener);

		backButton.setOnClickListener(this);

		// At start, only the first tab area gets the danblue highlight.
		backLayout1.setBackgroundColor(this.getResources().getColor(
				R.color.danblue));

		// 任务上传
		shareIntent = new Intent(this, UserUploadActivity.class);
		// getDecorView returns the embedded activity's whole window view. It is added to shareMain
		// with parameters that fill it in both directions.
		userUploadView = getLocalActivityManager().startActivity(
				"UserUploadActivity", shareIntent).getDecorView();
		RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		shareMain.addView(userUploadView, lLayoutParams);

	}

	public void showAlert(String msg) {

		// The negative button confirms and the neutral button cancels. Both listeners are given
		// this activity.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(msg).setNegativeButton("确定", new AlertConfirmListener(this))
				.setNeutralButton("取消", new AlertCancelListener(this)).create().show();

	}

	@Override
	public void onClick(View v) {
		// Only backButton is registered with this listener, so any click that reaches here closes
		// the screen.
		this.finish();

	}

}
