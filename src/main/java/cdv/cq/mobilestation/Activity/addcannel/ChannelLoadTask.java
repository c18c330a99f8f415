/*
 * Runs on a worker thread, fetches listUrl and turns each parsed item into "name+number": name
 * "News" with number "12" gives "News+12". The message starts as FAILED and becomes LOADED with
 * the list only after the fetch and parse succeed, so an IOException still reaches the handler as
 * FAILED.
 */
package cdv.cq.mobilestation.Activity.addcannel;

import android.os.Message;

import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;

import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;

// 从服务器加载会员的频道，每项为 "频道名+频道号"
class ChannelLoadTask implements Runnable {

	final ChannelActivity activity;

	ChannelLoadTask(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.messageHandler.obtainMessage(ChannelHandler.FAILED);
		try {
			String xml = new NetworkHelper().get(activity.listUrl);
			ArticleHelper helper = new ArticleHelper();
			ArrayList channels = new ArrayList();
			for (Element item : helper.items(helper.parse(xml))) {
				channels.add(item.getAttribute("name") + "+" + item.getAttribute("number"));
			}
			msg.what = ChannelHandler.LOADED;
			msg.obj = channels;
		} catch (IOException e) {
			e.printStackTrace();
		}
		activity.messageHandler.sendMessage(msg);
	}
}
