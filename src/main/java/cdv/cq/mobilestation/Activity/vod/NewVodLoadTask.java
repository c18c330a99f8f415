package cdv.cq.mobilestation.Activity.vod;

import android.os.Message;

import cdv.cq.mobilestation.entity.VodItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

import xml.parse.util.XmlParser;

/**
 * 取得栏目VOD_ID的第一页内容（每页pageSize项），交给NewVodHandler
 */
class NewVodLoadTask implements Runnable {
	final NewVodActivity activity;

	NewVodLoadTask(NewVodActivity activity) {
		this.activity = activity;
	}

	public void run() {
		load(0, 1);
	}

	/** Hands the items from start on as message what (obj the items, arg1 the total), or what 0. */
	final void load(int start, int what) {
		try {
			String xml = activity.networkHelper.get(ToastUtil2.CMS + "vodcolumn&pid=" + activity.vodId
					+ "&start=" + start + "&size=" + activity.pageSize);
			Message msg = activity.handler.obtainMessage(what,
					activity.articleHelper.parseList(xml, VodItem.class));
			msg.arg1 = Integer.parseInt((String) XmlParser.parse(xml).get("total"));
			msg.sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
