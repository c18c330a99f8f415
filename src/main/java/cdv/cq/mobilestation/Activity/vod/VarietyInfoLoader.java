package cdv.cq.mobilestation.Activity.vod;

import android.content.Context;
import android.os.AsyncTask;

import org.w3c.dom.Element;

/**
 * 等待框显示时取得所选综艺的详情，交给UpdateHandler：what 1，obj为详情；失败what 0
 */
class VarietyInfoLoader extends AsyncTask<String, Void, Element> {
	final Context context;
	final VodVarietyActivity activity;

	VarietyInfoLoader(Context context, VodVarietyActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	protected void onPreExecute() {
		activity.titleView.setText(VodMovieLoadTask.chosenName());
		activity.showProgressDialog();
	}

	protected Element doInBackground(String... params) {
		return VodMovieLoadTask.load();
	}

	protected void onPostExecute(Element item) {
		activity.updateHandler.obtainMessage(item == null ? 0 : 1, item).sendToTarget();
	}
}
