/*
 * Shows a movie's detail page: title, director, performer, time, type, episode text and an image,
 * plus back, play and download buttons. onCreate binds the views and listeners, then starts
 * VodMovieLoadTask; VodMovieHandler is built with this activity. The play button hands playUrl and
 * the current title text to PlayActivityLauncher.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.play.PlayActivityLauncher;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.StringUtils;

@SuppressLint("HandlerLeak")
public class VodMovieActivity extends Activity implements View.OnClickListener {

	ImageView imageView;

	TextView titleView;
	TextView directorView;
	TextView performerView;
	TextView timeView;
	TextView typeView;
	TextView episodeView;

	private Button backButton;
	private Button playButton;
	private Button downloadButton;

	/**
	 * Each showProgress call creates a new dialog, and hideProgress dismisses only the latest one;
	 * before the first show it does nothing.
	 */
	private Dialog progressDialog;

	ArticleHelper articleHelper = new ArticleHelper();

	/**
	 * 播放地址
	 */
	String playUrl = "";

	final void showProgress() {
		progressDialog = new Dialog(VodMovieActivity.this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * The play and download buttons are shown only when StringUtils.isEmpty judges itemId
	 * non-empty, and are removed from layout otherwise.
	 */
	final void updateVisibility(String itemId) {
		if (StringUtils.isEmpty(itemId)) {
			downloadButton.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void loadData() {
		// The task gets this activity twice and runs with a single empty-string argument.
		new VodMovieLoadTask(VodMovieActivity.this, this).execute("");
	}

	Handler messageHandler = new VodMovieHandler(this);

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		// The download button is registered with this listener but has no case, so its clicks
		// reach default and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_tv_play:
			// playUrl starts as an empty string, so a click before it is set passes an empty URL.
			new PlayActivityLauncher(this, playUrl, this.titleView.getText()
					.toString());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws
		// AndroidRuntimeException if it is called after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvguide_movie_include_analysis);
		titleView = (TextView) findViewById(R.id.tv_title);
		directorView = (TextView) findViewById(R.id.tv_director);
		performerView = (TextView) findViewById(R.id.tv_performer);
		timeView = (TextView) findViewById(R.id.tv_time);
		typeView = (TextView) findViewById(R.id.tv_type);
		episodeView = (TextView) findViewById(R.id.episodeCon);
		imageView = (ImageView) findViewById(R.id.image_teleplay);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		playButton = (Button) findViewById(R.id.btn_tv_play);
		playButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(R.id.btn_tv_download);
		downloadButton.setOnClickListener(this);

		// Loading starts only after every view and listener is bound.
		loadData();
	}

}
