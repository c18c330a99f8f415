/*
 * Tests ChannelActivity's channel list: login gating, deletion in edit mode, adding through
 * addNewActivity, and playback gated by network type and the wifi setting. open() seeds a member
 * id, a service address and one saved channel for that member, forces login and wifi, then waits
 * for four rows. The station's channels come first and the saved one last, each shown as
 * name+number.
 */
package cdv.cq.mobilestation.addcannel;

import static org.junit.Assert.*;
import static android.net.ConnectivityManager.*;
import static cdv.cq.mobilestation.navigation.NavigationActivityTest.net;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import cdv.cq.mobilestation.Activity.addcannel.*;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.play.NewVideoPlayerActivity;
import cdv.cq.mobilestation.tools.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can drive the same activity through later lifecycle steps.
	 */
	private ActivityController<ChannelActivity> ctl;
	private ListView list;

	@Before
	public void serve() {
		StandIn.start();
		// The wifi setting is on by default; only the playback test turns it off.
		AppConfig.wifiEnabled = true;
	}

	private ChannelActivity open() {
		PrefsUtil.putString(app, "CDV_loginxml", "CDV_ORLOGIN", "u1");
		PrefsUtil.putString(app, "CDV_loginxml", "CDV_IPKEY", "<k><data>http://svc.station.example</data></k>");
		PrefsUtil.putString(app, "LISTCANNLE", "u1", "本地台+9");
		AppConfig.isLogin = true;
		// The shared net helper sets the connection type to wifi, so taps may play.
		net(TYPE_WIFI);
		ctl = Robolectric.buildActivity(ChannelActivity.class).setup();
		list = ctl.get().findViewById(R.id.listView1);
		rows(4, "本地台+9");
		return ctl.get();
	}

	private void rows(int n, String last) {
		// The adapter appears only after a background load, so the wait also covers a null adapter
		// before checking the first and last rows.
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		assertEquals("重庆卫视+101", list.getAdapter().getItem(0));
		assertEquals(last, list.getAdapter().getItem(n - 1));
	}

	private View delete(int row) {
		// Binds the row afresh, so its delete button's visibility reflects the adapter's current
		// edit state.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.channel_item_delete);
	}

	@Test
	public void membersSeeTheirChannelsOthersMustLogIn() {
		open();
		AppConfig.isLogin = false;
		// A second instance built with the login flag off only toasts.
		Robolectric.buildActivity(ChannelActivity.class).setup();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editRemovesSavedOneAndAddedOneShowsOnReturn() {
		ChannelActivity a = open();
		assertEquals(View.GONE, delete(3).getVisibility());
		// The control button switches the list into edit mode, which shows the delete buttons.
		a.findViewById(R.id.channel_btn_contro).performClick();
		assertEquals(View.VISIBLE, delete(3).getVisibility());
		delete(3).performClick();
		// Deleting the saved channel leaves the three station channels.
		rows(3, "重庆影视+103");
		a.findViewById(R.id.add_cannl).performClick();
		addNewActivity add = Robolectric.buildActivity(addNewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.add_channel_name)).setText("新台");
		((EditText) add.findViewById(R.id.add_channel_number)).setText("55");
		add.findViewById(R.id.add_channel_save).performClick();
		assertTrue(add.isFinishing());
		// Going through stop and restart makes the screen reload on resume, and the new channel
		// then appears last.
		ctl.pause().stop().restart().start().resume();
		rows(4, "新台+55");
	}

	@Test
	public void tapPlaysOnlyOnAllowedWifi() {
		ChannelActivity a = open();
		shadowOf(list).performItemClick(0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(NewVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The player gets the channel number as path and the channel name as title.
		assertEquals("101", play.getStringExtra("path"));
		assertEquals("重庆卫视", play.getStringExtra("title"));
		net(TYPE_MOBILE);
		shadowOf(list).performItemClick(0);
		assertEquals("仅wifi下可用", ShadowToast.getTextOfLatestToast());
		// With the wifi switch off, the toast changes to asking the user to turn the setting on.
		AppConfig.wifiEnabled = false;
		shadowOf(list).performItemClick(0);
		assertEquals("请打开设置中的wifi开关！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuInflatesMain() {
		RoboMenu menu = new RoboMenu(app);
		Robolectric.buildActivity(ChannelActivity.class).setup().get().onCreateOptionsMenu(menu);
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
	}
}
