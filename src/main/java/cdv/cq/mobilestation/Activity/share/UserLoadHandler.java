package cdv.cq.mobilestation.Activity.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cdv.cq.mobilestation.entity.ArticleItem;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/** Shows the loaded members' uploads in the list. */
class UserLoadHandler extends Handler {
	private final UserUploadActivity activity;

	UserLoadHandler(UserUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			show(activity, activity.listView, activity.items, activity.helper, (String) msg.obj);
		} else {
			ToastUtil2.show(activity, "网络异常，请稍后重试");
		}
	}

	/** The answer's items into items, their titles (else names) into list; a tap goes to screen. */
	static void show(Activity screen, ListView list, ArrayList items, ArticleHelper helper, String xml) {
		items.clear();
		items.addAll(helper.parseList(xml, ArticleItem.class));
		ArrayList titles = new ArrayList();
		for (Object entry : items) {
			ArticleItem item = (ArticleItem) entry;
			titles.add(item.getTitle() != null ? item.getTitle() : item.getName());
		}
		list.setAdapter(new ArrayAdapter(screen, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener((AdapterView.OnItemClickListener) screen);
	}
}
