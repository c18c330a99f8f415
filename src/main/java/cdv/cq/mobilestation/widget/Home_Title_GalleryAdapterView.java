/*
 * A Gallery of section titles that remembers the last tapped title; performItemClick records it
 * before the listener runs, and scrollToSelected later brings the strip back to it.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

/**
 * @see 栏目标题条：横向滑动的标题，点击标题切换栏目
 */
@SuppressWarnings("deprecation")
public class Home_Title_GalleryAdapterView extends Gallery {
	/** True while the strip starts from its first title; false keeps selectedPosition in view. */
	public boolean isInitial = true;
	/** The title shown as chosen. */
	public int selectedPosition;

	public Home_Title_GalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Taps on a title go to listener, with the title's position. */
	public void setOnClickListener(OnItemClickListener listener) {
		// An overload, not an override: it takes an item listener, so View's own
		// setOnClickListener is left as it is.
		setOnItemClickListener(listener);
	}

	/** A tapped title becomes the chosen one. */
	public boolean performItemClick(View view, int position, long id) {
		// Set before super, so the listener already sees the new position.
		selectedPosition = position;
		isInitial = false;
		return super.performItemClick(view, position, id);
	}

	/** Moves the strip to the chosen title, or to the first while still initial. */
	public void scrollToSelected() {
		// The true asks Gallery to animate the move.
		setSelection(isInitial ? 0 : selectedPosition, true);
	}
}
