/*
 * Dims every visible child to half opacity except the selected one.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.widget.AdapterView;

/** The VOD gallery shows its selected item bright and the others dimmed. */
class SelectedListener implements AdapterView.OnItemSelectedListener {
	final HomeActivity activity;

	SelectedListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// getChildCount covers only the views that currently exist, so offscreen items keep
		// whatever alpha they had.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setAlpha(parent.getChildAt(i) == view ? 1f : 0.5f);
		}
	}

	public void onNothingSelected(AdapterView parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// With nothing selected, all visible children go back to full opacity.
			parent.getChildAt(i).setAlpha(1f);
		}
	}
}
