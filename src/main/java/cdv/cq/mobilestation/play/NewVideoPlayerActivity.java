/*
 * Plays a video full screen in landscape, with an optional advertisement clip first. onCreate
 * reads the path, ad path, ad picture, title, id and type from the intent and binds the controls.
 * It then schedules a ProgressTask, starts AdImageLoader when there is an ad picture, and calls
 * playVideo. playVideo chooses the source from adPath. When an ad finishes, onCompletion empties
 * adPath and calls playVideo again, so the main video follows the ad. onPrepared or
 * onVideoSizeChanged then calls onMediaReady, which sizes the seek bar to the duration. Static
 * fields such as videoType, videoId, displayTitle and adPlaying are shared by every instance and
 * are visible to other classes.
 */
package cdv.cq.mobilestation.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.TimeFormatter;
import cdv.cq.mobilestation.tools.ToastUtil2;
import cdv.cq.mobilestation.widget.MyVideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class NewVideoPlayerActivity extends Activity implements
		OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener,
		OnClickListener, OnSeekBarChangeListener {
	private static int retryCount = 0;
	private static boolean paused = false;
	/**
	 * Static and overwritten in each onCreate, and the download click requires both videoType and
	 * videoId to be non-empty.
	 */
	public static String videoType = "";
	public static String videoId = "";
	boolean isDestroyed;
	/**
	 * Its starting value "123" is what the videoFilePath initializer uses, until onCreate replaces
	 * both.
	 */
	public static String displayTitle = "123";
	// 播放广告的标识
	public static boolean adPlaying = false;
	public String downloadUrl;
	private String videoPath;
	private String videoTitle;
	private String adPath;
	String adPicture;
	ProgressUpdater progressUpdater;
	private SeekBar seekBar;
	TextView currentTimeView;
	private TextView maxTimeView;
	private boolean isPaused = false;
	private Button backButton;
	// 播放按钮
	private Button playButton;
	private TextView titleView;
	private View progressDialog;
	private View seekbarView;
	private Timer progressTimer;
	// 设置mediaPlayer存入的sd卡路路径
	NetworkHelper playerSettings = new NetworkHelper();
	ArticleHelper helper = new ArticleHelper();
	File storageDir = Environment.getExternalStorageDirectory();
	/**
	 * Computed when the activity is constructed.
	 */
	String basePath = storageDir.getPath() + "/cdv/";

	/** The download's file, named after the title (set again in onCreate once the title is known). */
	String videoFilePath = basePath + displayTitle + ".mp4";
	MyVideoView videoView;
	Bitmap adBitmap = null;
	// 广告图片的显示
	private RelativeLayout adLayout;
	ImageView adImageView;
	private Button closeButton;
	private Button downloadButton;
	boolean pausedByUser = false;
	View playControlView;

	/**
	 * A null adPath plays videoPath as a file path and hides download. An empty adPath plays
	 * videoPath as a URI. Any other value plays the ad from the fixed host with adPlaying set.
	 */
	private void playVideo() {
		try {
			// Set the video source and the listeners
			progressDialog.setVisibility(View.VISIBLE);
			Log.v("path", videoPath);

			if (adPath == null) {
				adPlaying = false;
				downloadButton.setVisibility(View.GONE);
				videoView.setVideoPath(videoPath);
			} else if (adPath.equals("")) {
				adPlaying = false;
				downloadButton.setVisibility(View.VISIBLE);
				videoView.setVideoURI(Uri.parse(videoPath));
			} else {
				adPlaying = true;
				downloadButton.setVisibility(View.VISIBLE);
				videoView.setVideoURI(Uri.parse("http://media3.video.example"
						+ adPath));
			}
			videoView.setOnCompletionListener(this);
			videoView.setOnPreparedListener(this);

			videoView.start();
		} catch (Exception e) {
			Log.v("e", e.toString());
			progressDialog.setVisibility(View.GONE);
			Toast.makeText(getBaseContext(), "亲，视频出错了！", Toast.LENGTH_SHORT).show();
		}

		// Runs after the try/catch, so a new progress thread starts on every call, even when
		// setting the source failed and again after an ad.
		progressUpdater = new ProgressUpdater(this);
		Thread progressThread = new Thread(progressUpdater);
		progressThread.start();

	}

	/**
	 * Scales the position to the seek bar. For example, a max of 100, a duration of 200000 ms and
	 * a time of 50000 ms give 25. After onMediaReady the max equals the duration, so progress
	 * equals milliseconds. The int-by-long product is computed as a long.
	 */
	void updateProgress(long timeMillis) {

		if (videoView.isPlaying()) {
			long maxMillis = videoView.getDuration();
			int maxPos = seekBar.getMax();
			// Skips updating when the duration is not positive, which avoids dividing by zero.
			if (maxMillis > 0L) {
				seekBar.setProgress((int) (maxPos * timeMillis / maxMillis));
			}
		}
	}

	/**
	 * isPaused tracks the user's pause state. Pausing reveals the ad layout only when an ad bitmap
	 * has loaded, and resuming hides the ad layout.
	 */
	private void togglePlayPause() {
		Log.i("通知", "pause");
		if (!isPaused) {
			videoView.pause();
			isPaused = true;
			paused = false;
			pausedByUser = true;
			playButton.setBackgroundResource(R.drawable.newplay);
			progressDialog.setVisibility(View.GONE);
			if (null != adBitmap) {
				adLayout.setVisibility(View.VISIBLE);
			}
			playControlView.setVisibility(View.VISIBLE);
		} else {
			videoView.start();
			isPaused = false;
			playButton.setBackgroundResource(R.drawable.newpause);
			if (null != adImageView) {
				adLayout.setVisibility(View.GONE);
			}
			playControlView.setVisibility(View.VISIBLE);
		}
	}

	private void onMediaReady() {
		playButton.setBackgroundResource(R.drawable.newpause);
		progressDialog.setVisibility(View.GONE);
		// The maximum is set in milliseconds so that onStopTrackingTouch can pass the progress
		// straight to seekTo.
		seekBar.setMax(videoView.getDuration());
		maxTimeView.setText(new TimeFormatter(videoView.getDuration()).format());
	}

	public void showAlert(String text) {
		// When the activity is embedded in a parent, the dialog is attached to that parent.
		Activity parent = getParent() != null ? getParent() : this;
		new AlertDialog.Builder(parent).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage(
				text).setNegativeButton("确定",
				new DownloadDialogListener(this)).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_play:
			// If nothing is playing and the user has not paused, playback starts from scratch;
			// otherwise the button toggles pause.
			if (!videoView.isPlaying()) {
				if (!isPaused) {
					playVideo();
				} else
					togglePlayPause();
			} else {
				togglePlayPause();
			}
			break;
		case R.id.button_back:
			if (videoView != null) {
				// Releases the player before finishing, as onDestroy and the back key also do, so
				// release can run more than once.
				videoView.releasePlayer();
			}
			finish();
			break;
		case R.id.button_download:
			// 只能下载点播的视频
			
			if(!AppConfig.isLogin){
				ToastUtil2.show(
						this,
						"请先登录");
				break;
			}
			// Only entries that came with both a type and an id can be downloaded, and each
			// accepted click starts downloadTask on a new thread.
			if ((videoType == null) || (videoId == null)
					|| (videoType.equals("")) || (videoId.equals(""))) {
				ToastUtil2.show(this, "只能下载点播视频");
				break;
			} else {
				new Thread(downloadTask).start();
			}
			break;
		case R.id.closebtn:
			adLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * These handlers and the runnable are built during construction, each holding this activity.
	 */
	Runnable downloadTask = new DownloadTask(this);
	final Handler progressHandler = new ProgressHandler(this);
	Handler adImageHandler = new AdImageHandler(this);
	Handler downloadResultHandler = new DownloadResultHandler(this);
	Handler controlHandler = new ControlHandler(this);

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.v("TAg", "onCompletion");
		// Only the end of an ad triggers anything, and the end of the main video is ignored.
		if (adPlaying) {
			adPath = "";
			adPlaying = false;
			playVideo();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.new_surface_view);
		progressDialog = findViewById(R.id.play_progressDialog);
		currentTimeView = ((TextView) findViewById(R.id.currentTime));// 当前时间
		maxTimeView = ((TextView) findViewById(R.id.maxTime));// 总共时间
		seekbarView = findViewById(R.id.seekbar_view);
		seekBar = ((SeekBar) findViewById(R.id.player_seekbar));// 进度条
		seekBar.setOnSeekBarChangeListener(this);
		videoView = (MyVideoView) findViewById(R.id.surfaceView1);

		titleView = (TextView) findViewById(R.id.titleView);// 标题
		playControlView = findViewById(R.id.playControl);
		playButton = (Button) findViewById(R.id.button_play);
		playButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		adImageView = ((ImageView) findViewById(R.id.adimage));// 广告图片

		closeButton = (Button) findViewById(R.id.closebtn);
		closeButton.setOnClickListener(this);

		adLayout = (RelativeLayout) findViewById(R.id.adv_relative);
		adLayout.setVisibility(View.GONE);

		downloadButton = (Button) findViewById(R.id.button_download);
		downloadButton.setVisibility(View.GONE);
		downloadButton.setOnClickListener(this);

		videoView.setOnTouchListener(new VideoTouchListener(this));

		// Timer
		TimerTask timerTask = new ProgressTask(this);
		progressTimer = new Timer(true);
		// The timer runs on a daemon thread, first after 3 s and then every 5 s.
		progressTimer.schedule(timerTask, 3000L, 5000L);

		Intent intent = getIntent();
		if (intent != null) {
			videoPath = intent.getStringExtra("path");
			adPath = intent.getStringExtra("adpath");
			adPicture = intent.getStringExtra("apic");
			videoTitle = intent.getStringExtra("title");
			displayTitle = videoTitle;
			// The download file name is rebuilt from the real title, for example basePath +
			// "News.mp4".
			videoFilePath = basePath + displayTitle + ".mp4";
			videoId = intent.getStringExtra("id");
			videoType = intent.getStringExtra("type");
		}
		if ((adPicture != null)
				&& (!(adPicture.equals("http://media1.video.example" + null)))) {
			new AdImageLoader(this).start();
		}
		// If intent is null, videoPath stays null and the fallback file is used, so the else
		// branch runs only with a non-null intent, and there the intent's data URI overrides the
		// "path" extra.
		if (TextUtils.isEmpty(videoPath))
			videoPath = Environment.getExternalStorageDirectory() + "/video/"
					+ "sss.mp4";
		else {
			if (intent.getData() != null) {
				videoPath = intent.getData().toString();
			}
		}
		titleView.setText(videoTitle);

		// Called last, once adPath and videoPath have their final values.
		playVideo();

	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.releasePlayer();
		}
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (videoView != null) {
				videoView.releasePlayer();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.v("TAg", "onPrepared");

		// An m3u8 stream waits for onVideoSizeChanged before calling onMediaReady and hides the
		// seek bar during an ad, while other sources are ready at once. The check is on videoPath,
		// even while the ad is the source.
		if (videoPath.endsWith("m3u8")) {

			if (adPlaying)
				seekbarView.setVisibility(View.GONE);
			else {
				seekbarView.setVisibility(View.VISIBLE);
			}
			mediaPlayer.setOnVideoSizeChangedListener(this);
		} else {
			onMediaReady();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is in milliseconds once onMediaReady has set the maximum to the duration.
		videoView.seekTo(seekBar.getProgress());
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width,
			int height) {
		Log.v("TAg", "onVideoSizeChanged");
		onMediaReady();
	}

}
