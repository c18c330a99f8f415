/*
 * Shows the detail page of a variety programme, with title, director, performers, air time, type,
 * synopsis and main image. onCreate binds every view and button and only then calls
 * loadVarietyInfo, which starts a VarietyInfoLoader that is given this activity as both of its
 * constructor arguments. updateButtons shows or hides play and download as a pair, and the
 * progress-dialog helpers show and dismiss a loading dialog. A click on back finishes the
 * activity, and a click on play hands playUrl and the title text to PlayActivityLauncher.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.StringUtils;

// 综艺界面
@SuppressLint("HandlerLeak")
public class VodVarietyActivity extends Activity implements OnClickListener {
	TextView titleView;
	TextView performerView;
	TextView directorView;
	TextView timeView;
	TextView typeView;
	TextView episodeView;
	ImageView teleplayImage;
	private ArticleHelper helper = new ArticleHelper();
	/**
	 * Starts as an empty string, and onClick passes it unchanged, so pressing play before it is
	 * replaced launches with "".
	 */
	String playUrl = "";
	private Dialog progressDialog;
	private Button playButton;
	private Button downloadButton;
	private Button backButton;

	/**
	 * Each call builds a new dialog and overwrites the field, so hideProgressDialog dismisses only
	 * the most recent one.
	 */
	final void showProgressDialog() {
		progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * Play and download are shown or hidden together: both are visible only when playAddress is
	 * not empty.
	 */
	final void updateButtons(String playAddress) {
		if (StringUtils.isEmpty(playAddress)) {
			downloadButton.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	final void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void loadVarietyInfo() {
		// The loader receives one empty-string parameter.
		String[] paramStrs = {""};
		VarietyInfoLoader task = new VarietyInfoLoader(this, this);
		task.execute(paramStrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.tvguide_variety_include_analysis);
		titleView = (TextView) findViewById(R.id.tv_title);// 标题
		directorView = (TextView) findViewById(R.id.tv_director);// 导演
		performerView = (TextView) findViewById(R.id.tv_performer);// 表演
		timeView = (TextView) findViewById(R.id.tv_time);// 首播时间
		typeView = (TextView) findViewById(R.id.tv_type);// 类型
		episodeView = (TextView) findViewById(R.id.episodeCon);// 故事梗概
		teleplayImage = (ImageView) findViewById(R.id.image_teleplay);// 主图
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		playButton = (Button) findViewById(R.id.btn_tv_play);
		playButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.btn_tv_download);
		downloadButton.setOnClickListener(this);
		// Runs last, so the loader starts only after every view field and click listener is in
		// place.
		loadVarietyInfo();

	}

	/**
	 * Created during construction, before onCreate, and bound to this activity.
	 */
	Handler updateHandler = new UpdateHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_tv_play:
			// Built only for its side effect, and the title is whatever titleView shows at click
			// time.
			new PlayActivityLauncher(this, this.playUrl, this.titleView
					.getText().toString());
			break;
	
		// The download button is registered for clicks but has no case, so its clicks end here and
		// do nothing.
		default:
			break;
		}
	}
}
