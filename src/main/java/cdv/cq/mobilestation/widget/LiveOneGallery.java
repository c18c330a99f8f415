/*
 * A Gallery with flinging turned off that holds on to the gesture once a drag starts.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/** The search strip of the TV page: it moves with the finger only, a fling adds no momentum. */
public class LiveOneGallery extends Gallery {

	public LiveOneGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false without calling super skips Gallery's fling handling, so the strip stops
		// where the finger lifts.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The parent is kept from intercepting the rest of this drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
