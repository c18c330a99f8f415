/*
 * ScrollView that lets its single child be dragged further up once scrolled to the bottom and
 * animates it back on release. onFinishInflate captures the first child. onTouchEvent runs
 * handleTouch only when that child exists and always passes the event to ScrollView as well.
 * handleTouch records the child's layout on the first move at the bottom, shifts the child while
 * the finger moves up, and on ACTION_UP restores the recorded layout with a 200 ms animation.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * @see: 滚动到底部时内容可继续上拉，松手后回弹
 */
public class CustomerScrollView extends ScrollView {
    private Context context;
    private View child;
    /**
     * Child bounds before stretching; empty means no stretch is in progress for the current
     * gesture.
     */
    private Rect originalRect = new Rect();
    /**
     * Y of the previous touch event, so each move gives an incremental delta.
     */
    private float lastY;

    public CustomerScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float currentY = ev.getY();
                // Positive when the finger moves up: from y=500 to y=490 gives 10.
                int dViewY = (int) (lastY - currentY);//获得Y方向位移
                lastY = currentY;
                if (isAtBottom()) {
                    // Captured only once per gesture, so later moves do not overwrite the
                    // unshifted position.
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    // 移动视图
                    if (dViewY > 0 && dViewY < 100) { //向上抖动的时候
                        // Steps of 100 px or more are ignored. The child is only moved while its
                        // new top would be negative. With top 0 and a step of 10, the top becomes
                        // -10 and the bottom drops by 10.
                        if (child.getTop() - dViewY < 0) {//避免向上抖动的距离
                            child.layout(child.getLeft(), child.getTop() - dViewY, child.getRight(), child.getBottom() - dViewY);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // The rect is recorded on any move at the bottom, even one that shifts nothing, so
                // a restore may run with zero offset.
                if (hasMoved()) {
                    restoreLayout();
                }
                break;
        }
    }

    /**
     * 判断是否滚动到底部
     *
     * @return
     */
    private boolean isAtBottom() {
        // Bottom is reached when scrollY equals the child's height minus this view's height, for
        // example 1500 - 800 = 700.
        int totalPadding = child.getMeasuredHeight() - getHeight();
        return (getScrollY() == totalPadding);
    }

    private boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    private void restoreLayout() {
        // The animation runs from the stretched top (for example -40) to the recorded top, applied
        // after the child is laid out back at its recorded bounds.
        TranslateAnimation ta = new TranslateAnimation(0, 0, child.getTop(),
                originalRect.top);
        ta.setDuration(200);
        child.startAnimation(ta);
        child.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        // Clears the marker so the next gesture records fresh bounds.
        originalRect.setEmpty();
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; handleTouch is skipped while it is null.
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (child == null) {
            return super.onTouchEvent(ev);
        } else {
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }

    }
}
