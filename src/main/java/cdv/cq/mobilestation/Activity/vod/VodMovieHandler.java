/*
 * Shows a movie's details on VodMovieActivity when VodMovieLoadTask's message arrives. fill writes
 * the element's attributes into the text views, hands the picture address to AsyncLoader and
 * returns the play address. The handler keeps that address in playUrl, passes it to
 * updateVisibility and then hides the progress dialog.
 */
package cdv.cq.mobilestation.Activity.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cdv.cq.mobilestation.tools.AsyncLoader;
import cdv.cq.mobilestation.tools.ToastUtil2;

import org.w3c.dom.Element;

/**
 * 1：显示电影详情（obj），有播放地址时显示播放和下载；0：加载失败。之后关掉等待框
 */
class VodMovieHandler extends Handler {
	final VodMovieActivity activity;

	VodMovieHandler(VodMovieActivity activity) {
		this.activity = activity;
	}

	/**
	 * msg.what is never read here: the failure message carries a null obj, and fill turns that
	 * into a toast and an empty play address.
	 */
	public void handleMessage(Message msg) {
		activity.playUrl = fill(activity, (Element) msg.obj, activity.titleView, activity.directorView,
				activity.performerView, activity.timeView, activity.typeView, activity.episodeView,
				activity.imageView);
		activity.updateVisibility(activity.playUrl);
		activity.hideProgress();
	}

	/** Shows the details of item in the views; gives its play address ("" when none). */
	static String fill(Context context, Element item, TextView title, TextView director,
			TextView performer, TextView time, TextView type, TextView synopsis, ImageView image) {
		// A null item stands for a failed load, so no view is touched.
		if (item == null) {
			ToastUtil2.show(context, "加载失败，请检查网络");
			return "";
		}
		title.setText(item.getAttribute("title"));
		director.setText("导演：" + item.getAttribute("director"));
		performer.setText("主演：" + item.getAttribute("performer"));
		time.setText("首播：" + item.getAttribute("time"));
		type.setText("类型：" + item.getAttribute("type"));
		synopsis.setText(item.getAttribute("synopsis"));
		new AsyncLoader().load(item.getAttribute("image"), image);
		return item.getAttribute("link");
	}
}
