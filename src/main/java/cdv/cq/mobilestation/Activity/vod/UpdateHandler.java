package cdv.cq.mobilestation.Activity.vod;

import android.os.Handler;
import android.os.Message;

import org.w3c.dom.Element;

/**
 * 1：显示综艺详情（obj），有播放地址时显示播放和下载；0：加载失败。之后关掉等待框
 */
class UpdateHandler extends Handler {
	final VodVarietyActivity activity;

	UpdateHandler(VodVarietyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.playUrl = VodMovieHandler.fill(activity, (Element) msg.obj, activity.titleView,
				activity.directorView, activity.performerView, activity.timeView, activity.typeView,
				activity.episodeView, activity.teleplayImage);
		activity.updateButtons(activity.playUrl);
		activity.hideProgressDialog();
	}
}
