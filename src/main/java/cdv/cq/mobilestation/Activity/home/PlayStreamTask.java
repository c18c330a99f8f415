/*
 * Runs on a worker thread. It fetches playUrl, lets answer turn the XML into a PLAY or FAILED
 * message and sends that message to playHandler. A network or parse exception sends FAILED with
 * dataErrorMessage.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Message;

import xml.parse.util.XmlParser;

import java.util.Map;

/**
 * Asks the stand-in for the stream of the page's playUrl (the ad's when playType is AD) and hands
 * it to playHandler, which plays it on the UI thread.
 */
class PlayStreamTask implements Runnable {
	static final int FAILED = 0, PLAY = 1;

	final HomeActivity activity;

	PlayStreamTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String url = activity.playUrl;
		if ("AD".equals(HomeActivity.playType)) {
			// For an ad the type is appended to the same URL, as in "...&type=AD".
			url += "&type=AD";
		}
		try {
			activity.playHandler.sendMessage(answer(activity.requestHelper.get(url)));
		} catch (Exception e) {
			activity.playHandler.obtainMessage(FAILED, activity.dataErrorMessage).sendToTarget();
		}
	}

	/** A play answer as PLAY with {url, path, image}, or FAILED with the server's msg. */
	static Message answer(String xml) {
		Map answer = XmlParser.parse(xml);
		if (!"1".equals(answer.get("status")) || answer.get("url") == null) {
			// Messages are obtained with no handler; sendMessage on playHandler gives them their
			// target. Example: status "1" with url "u", path "p" and no image gives PLAY with
			// {"u","p",null}; status "0" gives FAILED with msg.
			return Message.obtain(null, FAILED, answer.get("msg"));
		}
		return Message.obtain(null, PLAY, new String[] { (String) answer.get("url"),
				(String) answer.get("path"), (String) answer.get("image") });
	}
}
