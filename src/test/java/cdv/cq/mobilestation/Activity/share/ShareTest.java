/*
 * Drives the share screens under Robolectric against the station serving that StandIn starts
 * before each test, checking the upload lists, tab switching, the upload form, and what stays in
 * preferences. Helpers seed shared preferences with a member id or a stored upload line, send
 * upload and login broadcasts, answer a pending file pick with a fresh media row, and read the
 * station's finished-upload listing through NetworkHelper. List fills, uploads and toasts happen
 * after background work, so the tests poll with StandIn.waitFor instead of asserting at once.
 */
package cdv.cq.mobilestation.Activity.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import cdv.cq.mobilestation.*;
import cdv.cq.mobilestation.bean.UploadItem;
import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.tools.*;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Seeded upload line. The stored-upload test expects it to show as one row paused at 40, and
	 * to be left in preferences unchanged after that screen is destroyed.
	 */
	private static final String STORED = "+a.mp4,雾都,/none/a.mp4,40,UP_LOAD";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void serve() {
		StandIn.start();
		// AppConfig.isLogin is static and would otherwise carry one test's login into the next.
		AppConfig.isLogin = false;
	}

	/**
	 * setup() runs create, start, resume and visible, so views and listeners are ready. A null
	 * intent makes Robolectric build the default launch intent.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Writes the member id where the screens look for the current login. The upload tests use the
	 * id whose listing uploads() reads.
	 */
	private void login(String uid) {
		PrefsUtil.putString(app, "CDV_loginxml", "CDV_ORLOGIN", uid);
	}

	private void store() {
		PrefsUtil.putString(app, "UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key", STORED);
	}

	/**
	 * Idling the main looper after sending makes registered receivers run before the caller
	 * asserts. CONTENT is always the same value; the form test checks that the form sends this
	 * same field.
	 */
	private void broadcast(String action, String title, String path) {
		app.sendBroadcast(new Intent(action).putExtra("TITLE", title).putExtra("PATH", path).putExtra("CONTENT", "夜景"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Raw listing text for member m13800000009. Assertions search it for name, size and title
	 * attributes.
	 */
	private static String uploads() throws Exception {
		return new NetworkHelper().get(ToastUtil2.CMS + "finishUpload&uid=m13800000009");
	}

	/**
	 * Answers the request that the last click started with RESULT_OK and the content URI of a
	 * newly inserted video row named v.mp4. getNextStartedActivityForResult consumes that request,
	 * so call this only after the button that starts the pick.
	 */
	private static void pick(Activity a) {
		ContentValues video = new ContentValues();
		video.put(MediaStore.MediaColumns.DISPLAY_NAME, "v.mp4");
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.setData(a.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video)));
	}

	/**
	 * Binds row 0 afresh from the adapter with no convertView. The returned view carries the
	 * listeners and text of that row's current data, not of the on-screen row.
	 */
	private static View row(MyUploadActivity m, int id) {
		return m.listAdapter.getView(0, null, m.uploadListView).findViewById(id);
	}

	@Test
	public void shareListsUploadsAndTabsToMine() throws Exception {
		// Robolectric lacks the SDK-sandbox check that LocalActivityManager makes.
		Field flags = Flags.class.getDeclaredField("FEATURE_FLAGS");
		flags.setAccessible(true);
		// The flag stays replaced in the static field after this test. In this class, only this
		// test builds ShareActivity.
		flags.set(null, new FakeFeatureFlagsImpl(new FeatureFlagsImpl()) {{
			setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		}});
		ShareActivity s = start(ShareActivity.class, null);
		// The upload tab's child activity is looked up by its id in the LocalActivityManager. Its
		// list fills from the station in the background, so the test waits for at least three
		// rows.
		ListView users = ((UserUploadActivity) s.getLocalActivityManager().getActivity("UserUploadActivity")).listView;
		StandIn.waitFor(() -> users.getCount() >= 3);
		// The expected toast names position 1, so the item handler reports the tapped index.
		shadowOf(users).performItemClick(1);
		assertEquals("位置1", toast());
		// backLayout2 switches to the mine tab. The check is that MyUploadActivity's decor view is
		// now the first child of shareMain.
		s.backLayout2.performClick();
		assertSame(s.getLocalActivityManager().getActivity("MyUploadActivity").getWindow().getDecorView(),
				s.shareMain.getChildAt(0));
		s.findViewById(R.id.share_btn_back).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void myUploadsKeepStoredOnesAndOfferCameraAndForm() {
		store();
		var c = Robolectric.buildActivity(MyUploadActivity.class).setup();
		MyUploadActivity m = c.get();
		// Waits for both the single stored row and the unfinished-upload toast, because the toast
		// only follows the list load.
		StandIn.waitFor(() -> m.uploadListView.getCount() == 1 && "上传未完成".equals(toast()));
		assertEquals("40% 已暂停", ((TextView) row(m, R.id.upload_item_state)).getText());
		m.findViewById(R.id.upload_btn_up).performClick();
		m.findViewById(R.id.upload_carmer).performClick();
		// The camera entry must launch video capture for a result. pick() then answers it, and the
		// screen forwards a path under Movies to the next screen.
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(m).peekNextStartedActivityForResult().intent.getAction());
		pick(m);
		assertTrue(shadowOf(m).getNextStartedActivity().getStringExtra("PATH").contains("/Movies/v"));
		m.findViewById(R.id.upload_select).performClick();
		assertEquals(UploadAddActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m.findViewById(R.id.upload_cancel).performClick();
		assertFalse(m.findViewById(R.id.upload_menu_layout).isShown());
		// Destroying the screen must write the stored line back unchanged.
		c.destroy();
		assertEquals(STORED, PrefsUtil.getString(app, "UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key"));

		// With the stored line removed, only the upload sent by broadcast can appear after
		// reopening.
		PrefsUtil.remove(app, "UPLOAD_WRITE_SHARED", "UPLOAD_WRITE_key");
		var d = Robolectric.buildActivity(MyUploadActivity.class).setup();
		d.get().findViewById(R.id.upload_btn_up).performClick();
		broadcast("UPLOAD_FILTER_BOARD", "雾都,+夜", "/none/c,+d.mp4");
		d.destroy();
		MyUploadActivity again = start(MyUploadActivity.class, null);
		StandIn.waitFor(() -> again.uploadListView.getCount() == 1);
		UploadItem kept = (UploadItem) again.finishedItems.get(0);
		assertEquals("雾都,+夜 /none/c,+d.mp4", kept.getTitle() + " " + kept.getPath());
		// A separate UploadingActivity also lists the kept upload, so the list is shared through
		// storage rather than through one screen instance.
		UploadingActivity u = start(UploadingActivity.class, null);
		StandIn.waitFor(() -> u.items.size() == 1);
		assertEquals("雾都,+夜", ((UploadItem) u.items.get(0)).getTitle());
	}

	@Test
	public void theFormPicksAFileAndSendsTheUpload() {
		UploadAddActivity u = start(UploadAddActivity.class, null);
		u.findViewById(R.id.btn_upload_file).performClick();
		// The file picker is started with request code 101.
		assertEquals(101, shadowOf(u).peekNextStartedActivityForResult().requestCode);
		pick(u);
		u.titleInput.setText("朝天门");
		u.contentInput.setText("夜景");
		u.findViewById(R.id.btn_upload).performClick();
		// The first broadcast the app recorded must be the form's upload: title, content, and a
		// path resolved under Movies from the picked URI.
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertTrue((sent.getAction() + sent.getStringExtra("TITLE") + sent.getStringExtra("PATH")
				+ sent.getStringExtra("CONTENT")).matches("UPLOAD_FILTER_BOARD朝天门/.*/Movies/v.*夜景"));
		assertTrue(u.isFinishing());
	}

	@Test
	public void anUploadReachesTheStationAndIsDeleted() throws Exception {
		login("m13800000009");
		MyUploadActivity m = start(MyUploadActivity.class, null);
		m.findViewById(R.id.upload_btn_up).performClick();
		File file = new File(app.getFilesDir(), "cqt.mp4");
		// The file does not exist yet, so the first upload attempt fails and shows the unfinished
		// toast.
		broadcast("UPLOAD_FILTER_BOARD", "朝天门", file.getPath());
		StandIn.waitFor(() -> "上传未完成".equals(toast()));
		// Writes 65536 zero bytes, so the retry started by the row's action button has a real
		// file. The station then reports size 65536.
		Files.write(file.toPath(), new byte[65536]);
		row(m, R.id.upload_item_action).performClick();
		StandIn.waitFor(() -> "上传成功".equals(toast()));
		assertEquals("100% 已完成", ((TextView) row(m, R.id.upload_item_state)).getText());
		assertTrue(uploads().contains("name=\"cqt.mp4\" size=\"65536\" title=\"朝天门\""));

		// Opens the delete dialog twice, answering positive and then negative. The end state shows
		// exactly one deletion: no rows are left and the title is gone from the station listing.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			row(m, R.id.upload_item_delete).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		}
		StandIn.waitFor(() -> "删除成功".equals(toast()));
		assertEquals(0, m.uploadListView.getCount());
		assertFalse(uploads().contains("朝天门"));
	}

	@Test
	public void uploadsAddedOneAfterTheOtherAreListedAndSentOnce() throws Exception {
		login("m13800000009");
		MyUploadActivity m = start(MyUploadActivity.class, null);
		for (String name : new String[] { "up1", "up2" }) {
			m.findViewById(R.id.upload_btn_up).performClick();
			File file = new File(app.getFilesDir(), name + ".mp4");
			Files.write(file.toPath(), new byte[1024]);
			broadcast("UPLOAD_FILTER_BOARD", name, file.getPath());
			m.findViewById(R.id.upload_cancel).performClick();
			// Each upload must be fully sent before the next one is added: nothing pending,
			// nothing uploading, and every finished item at 100.
			StandIn.waitFor(() -> m.pendingItems.isEmpty() && !m.isUploading && m.finishedItems.stream()
					.allMatch(item -> ((cdv.cq.mobilestation.bean.UploadItem) item).getProgress() == 100));
		}
		assertEquals(2, m.uploadListView.getCount());
		// Splitting on the title attribute gives 2 parts only if up2 appears exactly once, so it
		// was sent once.
		assertEquals(2, uploads().split("title=\"up2\"").length);
	}

	@Test
	public void theUploadListsShowStoredSentAndFinishedOnes() {
		store();
		UploadingActivity u = start(UploadingActivity.class, null);
		StandIn.waitFor(() -> u.items.size() == 1);
		// The broadcast adds the item during the looper idle, so the count is asserted without
		// waiting.
		broadcast("UPLOAD_FILTER_BOARD", "朝天门", "/none/b.mp4");
		assertEquals(2, u.items.size());

		UploadFinishActivity f = start(UploadFinishActivity.class, null);
		// Without a login the finished list only toasts. After the login broadcast it reloads and
		// shows 2 entries for member m13800000001.
		StandIn.waitFor(() -> "用户未登录，请登录".equals(toast()));
		login("m13800000001");
		broadcast("LOGIN_IS_OR_BOARD", null, null);
		StandIn.waitFor(() -> f.channelList.getCount() == 2);
	}

	@Test
	public void channelsNeedALoginTheStationKnows() {
		start(ChannelActivity.class, null);
		assertEquals("用户未登录，请登录", toast());
		login("m13800000001");
		ChannelActivity c = start(ChannelActivity.class, null);
		StandIn.waitFor(() -> c.channelList.getCount() == 3);
		assertEquals("重庆卫视", c.channelList.getItemAtPosition(0));
		// The screen sets the static login flag once the station accepts the stored member.
		assertTrue(AppConfig.isLogin);
	}

	@Test
	public void aChannelNeedsItsFieldsAndAnImageLoads() {
		ChannelAddActivity c = start(ChannelAddActivity.class, null);
		c.findViewById(R.id.share_add_btn).performClick();
		// Saving with empty fields is refused with a toast.
		assertEquals("地址或名字不能为空", toast());
		String pic = "http://media.example/pic/up1.jpg";
		ImageView shown = start(UploadImageActiivity.class, new Intent().putExtra("path", pic))
				.findViewById(R.id.upload_imageview);
		// The image screen caches the decoded bitmap in HomeActivity.stateCache, keyed by its
		// address. The ImageView must show that same instance.
		StandIn.waitFor(() -> HomeActivity.stateCache.containsKey(pic));
		assertSame(HomeActivity.stateCache.get(pic), ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}
}
