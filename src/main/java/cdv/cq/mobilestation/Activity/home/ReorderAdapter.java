/*
 * Holds the same list object that the caller passes in, so a tap reorders the caller's list in
 * place. The adapter also serves as the list's click listener.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cdv.cq.mobilestation.bean.SortItem;

import java.util.ArrayList;

/** The columns by title; a tapped column moves to the top, which is how the member reorders. */
class ReorderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final ReorderActivity activity;
	private final ArrayList items;

	ReorderAdapter(ReorderActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused only when they are TextViews; otherwise a new row is created.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		row.setPadding(24, 24, 24, 24);
		// The numbering is 1-based and follows the current order, so it renumbers after each move.
		row.setText((position + 1) + ". " + ((SortItem) items.get(position)).getTitle());
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// remove matches by equals and takes the first match. An item that is not in the list
		// leaves everything unchanged.
		if (items.remove(item)) {
			// The item goes to the front and the rest shift down, so tapping the third of [A, B,
			// C] gives [C, A, B].
			items.add(0, item);
			notifyDataSetChanged();
		}
	}
}
