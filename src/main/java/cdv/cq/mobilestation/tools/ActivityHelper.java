/*
 * Hides the soft keyboard from the focused view and sets the screen's exit animation. The keyboard
 * step is skipped when nothing has focus; the transition uses no enter animation (0) and room_out
 * as the exit.
 */
package cdv.cq.mobilestation.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cdv.cq.mobilestation.R;

/** What a screen does as it closes. */
public class ActivityHelper {

	/** Puts the keyboard away and lets the screen fade out as it closes. */
	public static void beforeFinish(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager input = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		activity.overridePendingTransition(0, R.anim.room_out);
	}
}
