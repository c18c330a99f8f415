/*
 * A Gallery that slows every fling to a third and keeps the gesture for itself once a drag starts.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/** The small live strip of the TV page: flings run at a third of their speed. */
public class LitleVodGallery extends Gallery {

	public LitleVodGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// For example, a fling at 1500 px/s goes on at 500 px/s, so the strip coasts a third as
		// far. Vertical speed is passed on as it is.
		return super.onFling(e1, e2, velocityX / 3, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Once scrolling starts, the parent may no longer intercept, so it can't take the drag
		// over midway.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
