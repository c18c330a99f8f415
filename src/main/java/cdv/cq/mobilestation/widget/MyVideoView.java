/*
 * Gives callers releasePlayer as the single way to stop the video, and it only calls VideoView's
 * stopPlayback.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The app's video surface: a VideoView whose player can be let go more than once. */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stops playing and frees the player; does nothing once freed. */
	public void releasePlayer() {
		stopPlayback();
	}
}
