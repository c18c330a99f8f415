/*
 * Runs on a worker thread and always posts exactly one SAVED message. The message carries either
 * the reply's msg field or a fixed network text. The post helper is shared with ReorderLoadTask.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.tools.ToastUtil2;

import java.io.IOException;
import java.util.Map;

import xml.parse.util.XmlParser;

/** Saves the member's order: posts saveParams (uid, sort) and hands the answer's msg over. */
class ReorderSaveTask implements Runnable {

	static final String SAVE_URL = ToastUtil2.CMS + "pxSave";

	private final ReorderActivity activity;

	ReorderSaveTask(ReorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String msg;
		try {
			// XmlParser.parse yields a map, and its "msg" entry is cast to String.
			msg = (String) XmlParser.parse(post(activity, SAVE_URL, activity.saveParams)).get("msg");
		} catch (IOException e) {
			msg = "网络不可用，请稍后重试";
		}
		// SAVED is sent on both success and failure, and ReorderHandler shows either one as a
		// toast.
		activity.messageHandler.obtainMessage(ReorderHandler.SAVED, msg).sendToTarget();
	}

	/** Posts the entries of params to url as a form. */
	static String post(ReorderActivity activity, String url, Map params) throws IOException {
		// Keys and values are read in the same keySet order, so each name stays paired with its
		// value.
		String[] keys = (String[]) params.keySet().toArray(new String[0]);
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Every value is cast to String, so a value of any other type throws
			// ClassCastException.
			values[i] = (String) params.get(keys[i]);
		}
		return activity.networkHelper.post(url, keys, values);
	}
}
