/*
 * Runs on the main looper and reads what RegisterTask left on the activity. what 0 means the
 * request failed, and what 1 means responseArray is filled. Both paths set responseMessage and
 * toast it.
 */
package cdv.cq.mobilestation.Activity.register;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the server's answer; a code it sent is kept under CDV_SECMD/phone, where login reads it.
 */
class RegisterHandler extends Handler {

	private final MemberRegistrationActivity activity;

	RegisterHandler(MemberRegistrationActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.responseMessage = "网络不可用，请稍后重试";
		} else {
			// Relies on RegisterTask setting responseArray before it sends message 1. The index
			// order follows responseKeys.
			String[] answer = activity.responseArray; // status, sec, msg
			if ("1".equals(answer[0])) {
				activity.savePref("CDV_SECMD", activity.phoneNumber, answer[1]);
			}
			activity.responseMessage = answer[2];
		}
		Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_LONG).show();
	}
}
