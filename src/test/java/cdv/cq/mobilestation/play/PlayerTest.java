/*
 * Exercises the video player, opened either by PlayActivityLauncher or from the news VOD column.
 * It covers ad-then-video playback, the player controls and back handling, downloads that require
 * login and a VOD item, and the download list with its progress, play and delete actions. Before
 * each test, login is cleared and DownloadDbHelper's static instance field is set to null by
 * reflection. This keeps an earlier test's helper and its rows from carrying over into the
 * download counts and row indexes used here.
 */
package cdv.cq.mobilestation.play;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import cdv.cq.mobilestation.*;
import cdv.cq.mobilestation.Activity.vod.NewVodActivity;
import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.videodown.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * The main video that news item 0 plays once its ad completes.
	 */
	private static final String VOD = "http://stream.example/vod/chongqing.mp4";

	@Before
	public void serve() throws Exception {
		StandIn.start();
		AppConfig.isLogin = false;
		Field db = DownloadDbHelper.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
	}

	/**
	 * The launcher starts the player from its constructor, possibly later. peek waits without
	 * consuming the intent, and get then removes and returns it.
	 */
	private static Intent launch(String address) {
		Activity from = Robolectric.setupActivity(Activity.class);
		new PlayActivityLauncher(from, address, "魅力重庆");
		StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static NewVideoPlayerActivity player(Intent intent) {
		return Robolectric.buildActivity(NewVideoPlayerActivity.class, intent).setup().get();
	}

	/** Taps the video at position of the VOD column that the top menu's 新闻 entry opens. */
	private static Intent news(int position) {
		NewVodActivity news = Robolectric.buildActivity(NewVodActivity.class, new Intent(RuntimeEnvironment
				.getApplication(), NewVodActivity.class).putExtra("VOD_NAME", "新闻").putExtra("VOD_ID", "c1")).setup().get();
		AdapterView grid = news.findViewById(R.id.new_vod_gridView_content);
		// The column loads asynchronously, so the tap waits until the adapter holds all four
		// items. The position doubles as the row id.
		StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		grid.performItemClick(null, position, position);
		StandIn.waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
		return shadowOf(news).getNextStartedActivity();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void newsVideosGetTheirAdFromTheStationOrPlayAtOnce() {
		// News item 0 carries an ad path, an ad picture and its id as extras. News item 1 has
		// none, so its player goes straight to its own video.
		Intent online = news(0);
		assertEquals("/ad/ad1.mp4 http://media1.video.example/pic/ad1.jpg vn1", online.getStringExtra("adpath") + " "
				+ online.getStringExtra("apic") + " " + online.getStringExtra("id"));
		NewVideoPlayerActivity plain = player(news(1));
		assertEquals("http://stream.example/vod/jiefangbei.mp4", shadowOf(plain.videoView).getVideoURIString());
	}

	@Test
	public void playsAdThenVideoWithItsTimesAndBackReleases() {
		NewVideoPlayerActivity a = player(news(0));
		ShadowVideoView video = shadowOf(a.videoView);
		// The relative adpath from the intent is played as a full address first.
		assertEquals("http://media3.video.example/ad/ad1.mp4", video.getVideoURIString());
		// Completing the ad switches the VideoView to the main video.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(VOD, video.getVideoURIString());
		// 3600000 ms is one hour and shows as 1:00:00. The seek to 3599000 ms, 59 min 59 s, shows
		// as 59:59 without an hour part. The wait also covers adBitmap, which loads
		// asynchronously.
		video.setDuration(3600000);
		video.getOnPreparedListener().onPrepared(null);
		assertEquals("1:00:00", text(a.findViewById(R.id.maxTime)));
		a.videoView.seekTo(3599000);
		StandIn.waitFor(() -> "59:59".equals(text(a.findViewById(R.id.currentTime))) && a.adBitmap != null);

		// Tapping play while the video runs shows the ad overlay, and its close button hides it.
		// Tapping again hides the controls after a while, and a touch on the video brings them
		// back.
		a.findViewById(R.id.button_play).performClick();
		assertTrue(a.findViewById(R.id.adv_relative).isShown());
		a.findViewById(R.id.closebtn).performClick();
		assertFalse(a.findViewById(R.id.adv_relative).isShown());
		a.findViewById(R.id.button_play).performClick();
		StandIn.waitFor(() -> !a.playControlView.isShown());
		a.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(a.playControlView.isShown());

		// Back needs both the down and the up event. Together they stop the video and finish the
		// activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertTrue(a.isFinishing());
	}

	@Test
	public void downloadNeedsLoginAndAVodItem() {
		// An address launched directly is not a VOD item. The download button first demands login,
		// then refuses non-VOD videos.
		NewVideoPlayerActivity a = player(launch("http://stream.example/vod/other.mp4"));
		a.findViewById(R.id.button_download).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		AppConfig.isLogin = true;
		a.findViewById(R.id.button_download).performClick();
		assertEquals("只能下载点播视频", ShadowToast.getTextOfLatestToast());
		a.finish();

		// The titles are those of news items 0 and 1. Each download ends with the dialog "下载完成："
		// plus the title and a 65536-byte file at cdv/<title>.mp4. Row i records that path, end
		// position 65535 (the last byte index) and complete size 65536, compared as one
		// concatenated string.
		String[] titles = { "魅力重庆", "解放碑" };
		for (int i = 0; i < titles.length; i++) {
			NewVideoPlayerActivity vod = player(news(i));
			vod.findViewById(R.id.button_download).performClick();
			String done = "下载完成：" + titles[i];
			StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& done.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			File file = new File(Environment.getExternalStorageDirectory(), "cdv/" + titles[i] + ".mp4");
			assertEquals(65536, file.length());
			DownloadItem row = (DownloadItem) DownloadDbHelper.getInstance(vod).getAllItems().get(i);
			assertEquals(file.getPath() + 65535 + 65536, row.getFilePath() + row.getEndPos() + row.getCompleteSize());
			vod.finish();
		}
	}

	@Test
	public void downloadsPlayAndDeleteWhenConfirmed() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "cdv");
		dir.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's shadow block size is 4096 bytes, so 524288 blocks make 2G in total and
		// 262144 available blocks make 1G.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 524288, 262144, 262144);
		// Both rows cover bytes 0 to 65535. Complete size 65536 >> i makes row 0 finished and row
		// 1 half done at 32768.
		for (int i = 0; i < 2; i++) {
			File file = new File(dir, i + ".mp4");
			Files.write(file.toPath(), new byte[65536]);
			DownloadDbHelper.getInstance(RuntimeEnvironment.getApplication())
					.insert(new DownloadItem(0, 65535, 65536 >> i, "http://stream.example/vod/" + i, file.getPath()));
		}
		DownLoadActivity a = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		ListView list = a.findViewById(R.id.down_list);
		shadowOf(list).populateItems();
		// Row 0 reads 已完成. Row 1 shows 50% of a 64KB total and reads 未完成.
		assertEquals("已完成50%  64KB未完成", text(list.getChildAt(0).findViewById(R.id.down_item_state))
				+ text(list.getChildAt(1).findViewById(R.id.down_item_percent))
				+ text(list.getChildAt(1).findViewById(R.id.down_item_state)));
		assertEquals("可用大小:1G总大小:2G", text(a.findViewById(R.id.sd_content)));

		// A finished row plays its local file path with no ad extra.
		shadowOf(list).performItemClick(0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(dir + "/0.mp4", play.getStringExtra("path"));
		assertFalse(play.hasExtra("adpath"));

		// Long-pressing row 1 asks before deleting. The positive button leaves 1.mp4 in place,
		// while the negative one deletes the file and its row, leaving one item.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, new File(dir, "1.mp4").exists());
		}
		assertEquals(1, list.getCount());
		a.findViewById(R.id.download_btn_back).performClick();
		assertTrue(a.isFinishing());
		// A fresh screen also lists one item, so the deletion reached the database and not only
		// the adapter.
		DownLoadActivity again = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		assertEquals(1, ((ListView) again.findViewById(R.id.down_list)).getCount());

		File small = new File(dir, "2.mp4");
		Files.write(small.toPath(), new byte[50]);
		// A 50-byte file, end position 49 and complete size 25 give 50%. startsWith allows for the
		// size text that follows the percentage.
		DownloadDbHelper.getInstance(a).insert(new DownloadItem(0, 49, 25, "http://stream.example/vod/2", small.getPath()));
		ListView reopened = Robolectric.buildActivity(DownLoadActivity.class).setup().get().findViewById(R.id.down_list);
		shadowOf(reopened).populateItems();
		assertEquals(2, reopened.getCount());
		assertTrue(text(reopened.getChildAt(1).findViewById(R.id.down_item_percent)).startsWith("50%"));
	}
}
