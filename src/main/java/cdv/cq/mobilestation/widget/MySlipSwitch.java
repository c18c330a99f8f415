/*
 * Draws either the on or the off background with the slider over it, and sizes the view to the on
 * picture. onTouchEvent follows the finger in downX and currentX. A move of more than 10 px turns
 * on isSliding, and while it is on onDraw centres the slider under the finger. On release,
 * change() sets the state and tells the listener only when the state really changes.
 */
package cdv.cq.mobilestation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a background picture for each state and a slider on it, at the right when on.
 * A tap flips it; a drag moves the slider and leaves it on the side where it is let go.
 */
public class MySlipSwitch extends View {

	/** Told each time the user changes the switch. */
	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	/**
	 * These stay null until setImageResource. onMeasure and onDraw test only switchOn, so all
	 * three images must be set together.
	 */
	private Bitmap switchOn, switchOff, slider;
	private boolean isSwitchOn;
	private boolean isSliding;
	/**
	 * downX is where the touch began. currentX is the latest finger x, used as the slider's centre
	 * while sliding.
	 */
	private float downX, currentX;
	private OnSwitchListener listener;

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * requestLayout is needed because the measured size is taken from the on background.
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		switchOn = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		switchOff = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		slider = BitmapFactory.decodeResource(getResources(), slipBtn);
		requestLayout();
		invalidate();
	}

	/**
	 * Unlike a user change, this never calls the listener.
	 */
	public void setSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public boolean getSwitchState() {
		return isSwitchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until images are set, the view measures like a plain View.
		if (switchOn == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(switchOn.getWidth(), switchOn.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (switchOn == null) {
			return;
		}
		canvas.drawBitmap(isSwitchOn ? switchOn : switchOff, 0, 0, null);
		// Example: view 100 wide, slider 40. Then room is 60. A finger at 70 puts left at 50. A
		// finger at 95 gives 75, which is clamped to 60, so the slider never leaves the track.
		int room = Math.max(0, getWidth() - slider.getWidth());
		float left = isSliding ? currentX - slider.getWidth() / 2f : (isSwitchOn ? room : 0);
		canvas.drawBitmap(slider, Math.max(0, Math.min(room, left)), 0, null);
	}

	/** A tap: flips the switch. */
	@Override
	public boolean performClick() {
		// super runs any attached OnClickListener before the state flips.
		super.performClick();
		change(!isSwitchOn);
		return true;
	}

	private void change(boolean state) {
		// Setting the same state again only redraws and stays silent.
		if (state != isSwitchOn) {
			isSwitchOn = state;
			if (listener != null) {
				listener.onSwitched(state);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts as a possible tap.
			downX = currentX = event.getX();
			isSliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// Once the finger has moved more than 10 px from downX, the gesture stays a slide
			// until it ends.
			isSliding = isSliding || Math.abs(currentX - downX) > 10;
			break;
		case MotionEvent.ACTION_UP:
			if (isSliding) {
				isSliding = false;
				// Where the finger lifts decides the state. Example: width 100, let go at 50 gives
				// on, at 49 gives off.
				change(event.getX() >= getWidth() / 2f);
			} else {
				// A touch that never slid counts as a tap.
				performClick();
			}
			break;
		default:
			// A cancel or any other action drops the slide, so the slider snaps back to the side
			// of the current state.
			isSliding = false;
			break;
		}
		invalidate();
		// Every event is consumed so that MOVE and UP keep arriving.
		return true;
	}
}
