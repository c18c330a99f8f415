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
		VodVarietyActivity a = activity;
		a.playUrl = VodMovieHandler.fill(a, (Element) msg.obj, a.titleView, a.directorView,
				a.performerView, a.timeView, a.typeView, a.episodeView, a.teleplayImage);
		a.updateButtons(a.playUrl);
		a.hideProgressDialog();
	}
}
