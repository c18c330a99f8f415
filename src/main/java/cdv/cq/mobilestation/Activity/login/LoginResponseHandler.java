/*
 * Handles the login answer on the main looper, so it may touch views and show toasts. answer is
 * the array LoginRequestTask.ask built, and null means the post failed. Only status "1" goes on to
 * store the session and account, update the top menu, broadcast and close the screen. Any other
 * status only shows the server's msg.
 */
package cdv.cq.mobilestation.Activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cdv.cq.mobilestation.Activity.home.NewTopMenuActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.db.AccountDbHelper;
import cdv.cq.mobilestation.tools.ActivityHelper;
import cdv.cq.mobilestation.tools.AppConfig;

/**
 * On a login the server took: keeps uid and ipkey (CDV_loginxml) and the account name
 * (person_message/userName), sets AppConfig.isLogin, saves the account when 记住密码 is checked,
 * tells the other screens and closes. Otherwise shows the server's msg.
 */
class LoginResponseHandler extends Handler {

	private final MemberLoginActivity activity;

	LoginResponseHandler(MemberLoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// These indexes hold only while loginResponseKeys lists its keys in this order.
		String[] answer = (String[]) msg.obj; // status, uid, msg, sec, ipkey
		if (answer == null) {
			Toast.makeText(activity, R.string.Net_not_load, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!"1".equals(answer[0])) {
			Toast.makeText(activity, answer[2], Toast.LENGTH_SHORT).show();
			return;
		}
		// All three values are stored before isLogin is set and before broadcastLoginState, so
		// they are in place before the other screens are told.
		activity.savePreference("CDV_loginxml", "CDV_ORLOGIN", answer[1]);
		activity.savePreference("CDV_loginxml", "CDV_IPKEY", answer[4]);
		activity.savePreference("person_message", "userName", activity.account);
		AppConfig.isLogin = true;
		if (activity.savePasswordBox.isChecked()) {
			AccountDbHelper accountDbHelper = new AccountDbHelper(activity);
			accountDbHelper.open();
			accountDbHelper.save(activity.account, activity.password);
			accountDbHelper.close();
		}
		// accountText is static on NewTopMenuActivity, and updateLoginState is skipped while it is
		// null.
		if (NewTopMenuActivity.accountText != null) {
			NewTopMenuActivity.updateLoginState(activity.account);
		}
		Toast.makeText(activity, answer[2], Toast.LENGTH_SHORT).show();
		activity.broadcastLoginState();
		// beforeFinish runs before finish, so it still sees a live activity.
		ActivityHelper.beforeFinish(activity);
		activity.finish();
	}
}
