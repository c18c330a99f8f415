/*
 * Callback for SerialActivity's channel request. The progress bar is hidden first, so it goes away
 * on failure as well as on success. A null or unsuccessful answer only shows a toast and keeps the
 * channels already shown.
 */
package cdv.cq.mobilestation.Activity.serial;

import android.view.View;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.http.HttpPostTask;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fills the channel grid from the pindao answer and hides the progress bar. */
class ChannelCallback implements HttpPostTask.Callback {

	private final SerialActivity activity;

	ChannelCallback(SerialActivity activity) {
		this.activity = activity;
	}

	public void onResult(String answer) {
		activity.findViewById(R.id.cbm_more_progress).setVisibility(View.GONE);
		ArticleHelper helper = new ArticleHelper();
		if (answer == null || !helper.isSuccess(answer)) {
			ToastUtil2.show(activity, "频道加载失败，请稍后重试");
			return;
		}
		// Refills the same channelList that VideoGridAdapter reads, then sets the adapter again so
		// the grid redraws.
		activity.channelList.clear();
		activity.channelList.addAll(helper.parseList(answer, VodItem.class));
		activity.videoGrid.setAdapter(activity.adapter);
	}
}
