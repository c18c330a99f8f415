/*
 * Runs on a worker thread with no activity reference. It reads the chosen item from HomeActivity's
 * static fields and posts the result to the static mainHandler.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;

import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.ContextHolder;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * Fetches the stream of the item chosen outside the page (HomeActivity.selectedName and
 * selectedType) and hands it to mainHandler to play.
 */
class StreamFetchTask implements Runnable {

	public void run() {
		Context context = ContextHolder.get();
		// A logged-in user sends the stored uid; anyone else sends "0".
		String login = AppConfig.isLogin ? PrefsUtil.getString(context, "CDV_loginxml", "CDV_ORLOGIN") : "0";
		try {
			// PlayStreamTask.answer turns the reply into the message that mainHandler receives.
			HomeActivity.mainHandler.sendMessage(PlayStreamTask.answer(new NetworkHelper().get(ToastUtil2
					.buildPlayUrl(context, HomeActivity.selectedName, HomeActivity.selectedType, login))));
		} catch (Exception e) {
			HomeActivity.mainHandler.obtainMessage(PlayStreamTask.FAILED, "网络异常，请稍后再试").sendToTarget();
		}
	}
}
