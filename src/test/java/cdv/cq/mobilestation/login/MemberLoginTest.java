/*
 * Tests member login, registration and the member space screen. login() types a phone, requests a
 * code, waits until the code appears under that phone in CDV_SECMD, then logs in with
 * save-password checked and waits for the screen to close. Saved accounts then fill the drop-down
 * list and auto-fill the password field. Login state lives in preferences; PrefsUtil.refresh
 * reloads it into AppConfig.
 */
package cdv.cq.mobilestation.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import cdv.cq.mobilestation.Activity.home.webViewActivity;
import cdv.cq.mobilestation.Activity.login.MemberLoginActivity;
import cdv.cq.mobilestation.Activity.register.MemberRegistrationActivity;
import cdv.cq.mobilestation.Activity.space.SpaceActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.StandIn;
import cdv.cq.mobilestation.tools.*;

@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {
	@Before public void up() { StandIn.start(); AppConfig.isLogin = false; }

	private static MemberLoginActivity open() {
		return Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void opens(Activity a, int id, Class<?> screen) {
		assertEquals(screen.getName(), tap(a, id).getComponent().getClassName());
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static MemberLoginActivity login(String phone, String pw) {
		// Cleared so the screen opens with the login form, not the logout state.
		AppConfig.isLogin = false;
		MemberLoginActivity a = open();
		type(a, R.id.login_edit_account, phone);
		tap(a, R.id.login_btn_register);
		StandIn.waitFor(() -> !PrefsUtil.getString(a, "CDV_SECMD", phone).isEmpty());
		type(a, R.id.login_edit_pwd, pw);
		((CheckBox) a.findViewById(R.id.login_cb_savepwd)).setChecked(true);
		tap(a, R.id.login_btn_login);
		StandIn.waitFor(a::isFinishing);
		return a;
	}

	@Test public void checksSendNothingAndAWrongCodeShowsTheMsg() {
		MemberLoginActivity a = open();
		// Each row gives account, password and expected toast. Empty account is checked first,
		// then empty password, then a length other than 11, all before anything is sent.
		for (String[] s : new String[][] { { "", "", "帐号不能为空" }, { "123", "", "密码不能为空" }, { "123", "x", "帐号必须为11位" } }) {
			type(a, R.id.login_edit_account, s[0]);
			type(a, R.id.login_edit_pwd, s[1]);
			tap(a, R.id.login_btn_login);
			assertEquals(s[2], ShadowToast.getTextOfLatestToast());
		}
		type(a, R.id.login_edit_account, "13900000000");
		// A stored code of "1" for this phone makes the station reject the login with the
		// wrong-code toast.
		PrefsUtil.putString(a, "CDV_SECMD", "13900000000", "1");
		tap(a, R.id.login_btn_login);
		StandIn.waitFor(() -> "验证码错误，请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
		// Four toasts in total: three from the local checks and one wrong-code message, so nothing
		// else was shown.
		assertEquals(4, ShadowToast.shownToastCount());
		assertFalse(AppConfig.isLogin || a.isFinishing());
	}

	@Test public void loginKeepsTheMemberLogoutClears() {
		MemberLoginActivity b = login("13800000000", "pw1");
		// The stored member id is the phone with an "m" prefix. The service address list is stored
		// as well.
		assertEquals("m13800000000", PrefsUtil.getString(b, "CDV_loginxml", "CDV_ORLOGIN"));
		assertTrue(PrefsUtil.getString(b, "CDV_loginxml", "CDV_IPKEY").contains("http://gd2.station.example"));
		// The first broadcast after login is LOGIN_IS_OR_BOARD, which other screens listen for.
		assertEquals("LOGIN_IS_OR_BOARD", shadowOf(b.getApplication()).getBroadcastIntents().get(0).getAction());
		// Reopening fills in the saved phone and password, and the login button now offers logout.
		MemberLoginActivity c = open();
		assertEquals("13800000000", text(c, R.id.login_edit_account));
		assertEquals("pw1", text(c, R.id.login_edit_pwd));
		Intent buy = tap(c, R.id.login_btn_buy);
		assertEquals(webViewActivity.class.getName(), buy.getComponent().getClassName());
		// The order page opens in webViewActivity, for the member id.
		assertTrue(buy.getStringExtra("HTMLPATH").endsWith("myorde&uid=m13800000000"));
		assertEquals("退出登录", text(c, R.id.login_btn_login));
		tap(c, R.id.login_btn_login);
		assertEquals("登录", text(c, R.id.login_btn_login));
		assertFalse(AppConfig.isLogin);
		// Reloading configuration from preferences keeps the flag false, so logout also cleared
		// the stored login.
		PrefsUtil.refresh(c);
		assertFalse(AppConfig.isLogin);
	}

	@Test public void savedAccountsFillTheFields() {
		login("13811111111", "pw1");
		login("13822222222", "pw2");
		AppConfig.isLogin = false;
		MemberLoginActivity a = open();
		type(a, R.id.login_edit_account, "");
		type(a, R.id.login_edit_pwd, "");
		tap(a, R.id.popupwindow);
		// The popup lists one row per saved account. The row order is not fixed, so the expected
		// password is taken from the picked phone's last digit.
		PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) p.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		row.performClick();
		String picked = ((TextView) row).getText().toString();
		assertEquals(picked, text(a, R.id.login_edit_account));
		assertEquals(picked.endsWith("1") ? "pw1" : "pw2", text(a, R.id.login_edit_pwd));
		assertFalse(p.isShowing());
		// Typing a saved account and moving focus to the password field fills in that account's
		// password.
		type(a, R.id.login_edit_account, "13822222222");
		a.findViewById(R.id.login_edit_pwd).requestFocus();
		assertEquals("pw2", text(a, R.id.login_edit_pwd));
	}

	@Test public void registrationAndSpace() {
		MemberRegistrationActivity a = Robolectric.buildActivity(MemberRegistrationActivity.class).setup().get();
		type(a, R.id.regist_userinfo, "13700000000");
		tap(a, R.id.regist_btn_complete);
		StandIn.waitFor(() -> "验证码已发送至13700000000".equals(ShadowToast.getTextOfLatestToast()));
		// Registration stores a 6-character code for the phone, and the reset button clears the
		// field.
		assertEquals(6, PrefsUtil.getString(a, "CDV_SECMD", "13700000000").length());
		tap(a, R.id.regist_btn_resetting);
		assertEquals("", text(a, R.id.regist_userinfo));

		SpaceActivity s = Robolectric.buildActivity(SpaceActivity.class).setup().get();
		opens(s, R.id.space_btn_memberlogin, MemberLoginActivity.class);
		opens(s, R.id.space_btn_memberregistration, MemberRegistrationActivity.class);
		// Record and local cache start no screen; each only adds one toast.
		int shown = ShadowToast.shownToastCount();
		tap(s, R.id.space_btn_record);
		tap(s, R.id.space_btn_localcache);
		assertEquals(shown + 2, ShadowToast.shownToastCount());
	}
}
