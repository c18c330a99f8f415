/*
 * Runs on a worker thread. The static load is shared by any caller that has a fetcher, a parser, a
 * uid and a handler. It sends exactly one message: LOADED with a list, or an empty FAILED.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;

import cdv.cq.mobilestation.bean.SortItem;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.io.IOException;

/** Fetches the menu entries (the member's columns, in the member's order) for the grid. */
class TopMenuLoadTask implements Runnable {

	static final int LOADED = 1;
	static final int FAILED = 0;

	private final TopMenuActivity activity;

	TopMenuLoadTask(TopMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reads the activity's helpers, uid and handler when the task runs, not when it is
		// created.
		load(activity.httpHelper, activity.dataHelper, activity.loginUid, activity.messageHandler);
	}

	/** Hands the entries to handler as LOADED with the list, or FAILED when they can't be had. */
	static void load(NetworkHelper http, ArticleHelper parser, String uid, Handler handler) {
		try {
			// This is the same sort endpoint that RestartTask uses, and the uid is not
			// URL-encoded.
			String xml = http.get(ToastUtil2.CMS + "sort&uid=" + uid);
			handler.obtainMessage(LOADED, parser.parseList(xml, SortItem.class)).sendToTarget();
		} catch (IOException e) {
			handler.sendEmptyMessage(FAILED);
		}
	}
}
