/*
 * Handles the code request's answer on the main looper. null shows Net_not_load, and any other
 * answer always toasts its msg at index 2, whatever the status.
 */
package cdv.cq.mobilestation.Activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cdv.cq.mobilestation.R;

/** Keeps the code the server sent under CDV_SECMD/phone, where login reads it, and shows its msg. */
class SecResponseHandler extends Handler {

	private final MemberLoginActivity activity;

	SecResponseHandler(MemberLoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String[] answer = (String[]) msg.obj; // status, sec, msg
		if (answer == null) {
			Toast.makeText(activity, R.string.Net_not_load, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("1".equals(answer[0])) {
			// secParams[0] is the preference key, so the phone must be the first sec parameter.
			// Only status "1" stores the code.
			activity.savePreference("CDV_SECMD", activity.secParams[0], answer[1]);
		}
		Toast.makeText(activity, answer[2], Toast.LENGTH_SHORT).show();
	}
}
