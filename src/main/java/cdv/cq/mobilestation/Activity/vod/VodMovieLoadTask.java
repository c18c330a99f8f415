/*
 * Fetches the details of the item last chosen on a list screen. onPreExecute runs on the UI thread
 * and shows the stored name and the progress dialog. doInBackground asks the station for vodinfo
 * of that id. onPostExecute then posts the element, or null, to the activity's messageHandler.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.content.Context;
import android.os.AsyncTask;

import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.StringUtils;
import cdv.cq.mobilestation.tools.ToastUtil2;

import org.w3c.dom.Element;

/**
 * 等待框显示时取得所选电影的详情，交给VodMovieHandler：what 1，obj为详情；失败what 0
 */
class VodMovieLoadTask extends AsyncTask<String, Void, Element> {
	final Context context;
	final VodMovieActivity activity;

	VodMovieLoadTask(Context context, VodMovieActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/** The id of the item the list screens stored last: NewVodActivity's, else VodActivity's. */
	static String chosenId() {
		// When StringUtils.isEmpty finds savedId empty, the choice falls back to VodActivity's
		// stored id.
		return StringUtils.isEmpty(NewVodActivity.savedId) ? VodActivity.lastVodId
				: NewVodActivity.savedId;
	}

	/** The title of that item. */
	static String chosenName() {
		return StringUtils.isEmpty(NewVodActivity.savedId) ? VodActivity.lastVodName
				: NewVodActivity.savedName;
	}

	/** The details of the chosen item from the station, or null. */
	static Element load() {
		try {
			String xml = new NetworkHelper().get(ToastUtil2.CMS + "vodinfo&id=" + chosenId());
			ArticleHelper helper = new ArticleHelper();
			// An answer that isn't XML gives an empty list, and an answer with no item makes
			// get(0) throw; both end as null below.
			return helper.items(helper.parse(xml)).get(0);
		} catch (Exception e) {
			return null;
		}
	}

	protected void onPreExecute() {
		activity.titleView.setText(chosenName());
		activity.showProgress();
	}

	protected Element doInBackground(String... params) {
		return load();
	}

	protected void onPostExecute(Element item) {
		// Sends what 0 with a null obj on failure and what 1 with the element otherwise.
		activity.messageHandler.obtainMessage(item == null ? 0 : 1, item).sendToTarget();
	}
}
