/*
 * Always reports itself as focused. TextView behaviour that depends on focus, such as marquee
 * scrolling, then runs without the view holding real focus.
 */
package cdv.cq.mobilestation.Activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public boolean isFocused() {
		
		return true;
	}
}
