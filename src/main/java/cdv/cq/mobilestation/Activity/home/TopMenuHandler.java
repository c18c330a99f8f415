/*
 * Runs on the main looper. It hands each message to the static show method, which rebuilds the
 * grid from the message's list and wires taps to open the VOD screen.
 */
package cdv.cq.mobilestation.Activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cdv.cq.mobilestation.Activity.vod.NewVodActivity;
import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.bean.SortItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.util.ArrayList;

/** Puts the fetched menu entries in TopMenuActivity's grid. */
class TopMenuHandler extends Handler {

	private final TopMenuActivity activity;

	TopMenuHandler(TopMenuActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		show(activity, TopMenuActivity.contentGrid, TopMenuActivity.menuItems, msg);
	}

	/** Shows the entries' titles in grid; tapping one opens its VOD column. */
	static void show(final Activity activity, GridView grid, final ArrayList menuItems, Message msg) {
		// Any code other than LOADED leaves the old entries and grid unchanged and only shows a
		// toast.
		if (msg.what != TopMenuLoadTask.LOADED) {
			ToastUtil2.show(activity, activity.getString(R.string.Net_not_load));
			return;
		}
		// menuItems is refilled in place, so the click listener, which holds the same list, sees
		// the new entries.
		menuItems.clear();
		menuItems.addAll((ArrayList) msg.obj);
		// Titles are built in the same order as menuItems, so grid position i is menuItems entry
		// i.
		ArrayList titles = new ArrayList();
		for (Object item : menuItems) {
			titles.add(((SortItem) item).getTitle());
		}
		grid.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, titles));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes menuItems directly, which relies on the parallel
				// order above.
				SortItem item = (SortItem) menuItems.get(position);
				Intent intent = new Intent(activity, NewVodActivity.class);
				// The VOD screen receives the entry's title and id as VOD_NAME and VOD_ID.
				intent.putExtra("VOD_NAME", item.getTitle());
				intent.putExtra("VOD_ID", item.getId());
				activity.startActivity(intent);
			}
		});
	}
}
