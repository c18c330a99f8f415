/*
 * A Gallery that turns any fling into a one-entry step through onKeyDown and keeps the gesture
 * away from its parent while dragging.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** The column gallery of the TV page: a fling moves one entry on, like a key step. */
public class VodGallerys extends Gallery {

	public VodGallerys(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a rightward fling, which steps back one entry, as DPAD_LEFT
		// does. A leftward or zero fling steps forward.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// super is never called, so the fling adds no momentum beyond that single step.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A sideways drag keeps the page's vertical scroll view from taking the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
