/*
 * Tests ReorderActivity: paged loading of a member's columns into an XListView, pull-down refresh
 * back to the first page, moving an item to the top by tapping it, and saving the order at the
 * station. XListView adds a header and a footer row, so counts and ids skip the first and last
 * adapter positions.
 */
package cdv.cq.mobilestation.home;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.ListAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cdv.cq.mobilestation.Activity.home.*;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.bean.SortItem;
import cdv.cq.mobilestation.tools.*;
import cdv.cq.mobilestation.widget.XListView;

@RunWith(RobolectricTestRunner.class)
public class ReorderActivityTest {
	/**
	 * pendingReload is static, so it is cleared to let each test see the screen set it again.
	 */
	@Before public void up() { StandIn.start(); AppConfig.isLogin = false; HomeActivity.pendingReload = false; }

	private static ReorderActivity open() {
		return Robolectric.buildActivity(ReorderActivity.class).setup().get();
	}

	private static XListView list(ReorderActivity a, int rows) {
		XListView l = a.findViewById(R.id.recoil_listView1);
		// Subtracts the header and footer rows before comparing with the expected count.
		StandIn.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() - 2 == rows);
		return l;
	}

	private static String ids(XListView l) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i < l.getAdapter().getCount() - 1; i++) {
			s.append(((SortItem) l.getItemAtPosition(i)).getId()).append(' ');
		}
		return s.toString().trim();
	}

	/**
	 * A down event at y 0, then a move and an up at y 1000, make a long downward pull. That
	 * refreshes the list back to its first page of 10.
	 */
	private static void touch(XListView l, int action, int y) {
		l.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	@Test public void loadsPagesThenSavedOrderComesBack() {
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "CDV_loginxml", "CDV_ORLOGIN", "m13500000000");
		PrefsUtil.refresh(RuntimeEnvironment.getApplication());
		ReorderActivity a = open();
		XListView l = list(a, 10);
		ListAdapter all = l.getAdapter();
		// Tapping the footer loads the next page, taking 10 rows to 12. A second tap finds nothing
		// more and toasts.
		all.getView(all.getCount() - 1, null, l).performClick();
		list(a, 12);
		all.getView(all.getCount() - 1, null, l).performClick();
		assertEquals("已经没有内容了", ShadowToast.getTextOfLatestToast());
		touch(l, MotionEvent.ACTION_DOWN, 0);
		touch(l, MotionEvent.ACTION_MOVE, 1000);
		touch(l, MotionEvent.ACTION_UP, 1000);
		list(a, 10);
		// Adapter position 5 is c5, since position 0 is the header. Tapping it moves c5 to the
		// top, and the items before it shift down one.
		l.performItemClick(null, 5, 0);
		assertTrue(ids(l).startsWith("c5 c1 c2 c3 c4 c6"));
		a.findViewById(R.id.recoil_btn_save).performClick();
		StandIn.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh screen loads the saved order back from the station for the same member.
		ReorderActivity b = open();
		assertEquals("c5 c1 c2 c3 c4 c6 c7 c8 c9 c10", ids(list(b, 10)));
		b.findViewById(R.id.recoil_btn_back).performClick();
		assertTrue(b.isFinishing() && HomeActivity.pendingReload);
	}

	@Test public void loggedOutSaysLoginBackKeyCloses() {
		ReorderActivity a = open();
		StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The back key closes the screen and flags the home screen for reload, as the back button
		// does.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing() && HomeActivity.pendingReload);
	}
}
