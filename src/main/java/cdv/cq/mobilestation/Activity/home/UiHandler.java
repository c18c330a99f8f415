/*
 * Handles the hot-word load result. It reads the activity's resultList, which must already be
 * filled before LOADED is sent.
 */
package cdv.cq.mobilestation.Activity.home;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Puts the hot words on their labels, each then searching its word, and ends the waiting dialog. */
class UiHandler extends Handler {

	static final int FAILED = 0, LOADED = 1;
	private final UserSearchActivity activity;

	UiHandler(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed before the branch, so it closes on failure too.
		activity.dismissProgressDialog();
		if (msg.what == FAILED) {
			ToastUtil2.show(activity, activity.getString(R.string.Net_not_load));
			return;
		}
		// The loop stops at the shorter list. Eight labels and five words fill five labels and
		// leave three unchanged.
		for (int i = 0; i < activity.hotSearchViews.size() && i < activity.resultList.size(); i++) {
			TextView label = (TextView) activity.hotSearchViews.get(i);
			label.setText(((ArticleItem) activity.resultList.get(i)).getTitle());
			// All labels share the activity as their click listener.
			label.setOnClickListener(activity);
		}
	}
}
