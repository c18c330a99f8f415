/*
 * Attached to an AutoCompleteTextView, whose dropdown holds the history. Nothing is shown when
 * focus leaves or when the activity is already finishing.
 */
package cdv.cq.mobilestation.Activity.home;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** Opens the search history under the input as soon as it takes the focus. */
class HistoryFocusListener implements View.OnFocusChangeListener {

	private final UserSearchActivity activity;

	HistoryFocusListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && !activity.isFinishing()) {
			((AutoCompleteTextView) view).showDropDown();
		}
	}
}
