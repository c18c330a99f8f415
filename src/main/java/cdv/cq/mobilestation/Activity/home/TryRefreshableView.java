/*
 * Wraps content in a vertical layout whose first child is a 60 px header parked above the top
 * edge, and turns a downward drag into a pull-to-refresh banner. onInterceptTouchEvent records the
 * touch-down point and, on a move, asks canInterceptScroll whether the content sits at an edge.
 * Once it does, onTouchEvent feeds vertical deltas to movePull, which shifts the header's top
 * margin and swaps arrow and text as the margin crosses zero. On release, handleRelease either
 * starts a refresh or slides the header back, with the Scroller driving the margin through
 * computeScroll; pullOffset carries the header state shared by all of these.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cdv.cq.mobilestation.R;

public class TryRefreshableView extends LinearLayout {

    /**
     * These are the header states held in pullOffset (HAS_HEAD, PULLING_HEAD, RELEASE_HEAD,
     * REFRESHING); refreshState is compared against them too.
     */
    private static final int HAS_HEAD=1;//有头
    private static final int PULLING_HEAD=2;//正在拉头部
    private static final int RELEASE_HEAD=3;//松开刷新
    private static final int REFRESHING=4;//正在刷新


    /**
     * Raw screen Y the next header move is measured from; set on touch-down and advanced only by
     * onTouchEvent moves.
     */
    private int lastTouchY;
    private int lastTouchX;

    /**
     * Both onInterceptTouchEvent and onTouchEvent can see the same ACTION_DOWN, so this keeps the
     * second one from moving the start point; cleared on up or cancel.
     */
    private boolean touching;

    /**
     * Flip up runs when the pull passes the release point, flip down when it falls back;
     * fill-after holds the end angle until the opposite animation runs.
     */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    public int pullOffset;

    private View headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView updatedAtText;
    /**
     * Header top margin when fully hidden; its negation is also the header height, so -60 puts all
     * 60 px above the layout's top.
     */
    private int hiddenMargin = -60;

    private OnRefreshListener refreshListener;

    private Context context;

    /**
     * Animates only the header's top margin, which computeScroll reads back each frame.
     */
    public Scroller scroller;

    /**
     * movePull dereferences this without a check, so it must be assigned before the first drag
     * reaches movePull.
     */
    public ScrollView scrollView;

    public int refreshState;

    /**
     * movePull accepts a downward pull at the top only while this is zero or negative.
     */
    public int scrollOffset;



    /**
     * -1 until a direction is detected; 0 means pulling down at the top, 1 pulling up at the
     * bottom, and only 0 moves the header or lets handleRelease act.
     */
    public int pullDirection = -1;

    public TryRefreshableView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {

        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        scroller = new Scroller(context);


        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header,null);
        arrowImage = (ImageView)headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);
        statusText = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
        updatedAtText = (TextView)headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerView.setMinimumHeight(1000);




        // Height 60 with top margin -60 keeps the header just out of view; all later movement
        // changes only this margin.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, -hiddenMargin);
        params.topMargin = hiddenMargin;
        params.gravity = Gravity.CENTER;

        addView(headerView,params);


        touching = false;
        // HAS_HEAD marks the header hidden and idle; movePull uses it to skip the flip-down
        // animation on the first pull.
        pullOffset = HAS_HEAD;
        refreshState = HAS_HEAD;



    }


    private void handleRelease(){


        // Only a downward pull that is not already refreshing counts; a margin above 0 means the
        // header was dragged fully into view, so it refreshes, otherwise it slides back.
        if(pullDirection == 0 && pullOffset !=REFRESHING){

            LinearLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();//获取头部的布局参数
            Log.i("TAG", "fling()"+params.topMargin);

            if(params.topMargin>0){

                startRefresh();

            } else {

                resetHeader();

            }

        }
    }


    /**
     * Returning true takes the gesture from the content; this always happens while refreshing. A
     * ListView qualifies when it has no rows, or row 0 is first and sits within 3 px of the top
     * padding. A ScrollView qualifies at its top moving down or at its bottom moving up, which also
     * sets pullDirection.
     */
    private boolean canInterceptScroll(int move) {


        Log.i("other","mRefreshState:" + pullOffset);

        // While refreshing every move is claimed, so the content cannot scroll under the header.
        boolean flag = (pullOffset == REFRESHING) || (refreshState == REFRESHING);

        if (!flag) {

            if (getChildCount() > 1) {

                // Index 0 is the header added in initViews, so the content is the second child.
                View view = getChildAt(1);//获取第二个元素


                if (view instanceof ListView) {

                    flag = ((ListView) view).getChildCount() == 0 || Math.abs(((ListView) view).getChildAt(0).getTop()
                            - ((ListView) view).getListPaddingTop()) < 3
                            && ((ListView) view).getFirstVisiblePosition() == 0;
                } else if (view instanceof ScrollView) {

                    if (((ScrollView) view).getScrollY() == 0 && move > 0) {
                        pullDirection = 0;

                        return true;

                    } else if (((ScrollView) view).getChildAt(0).getMeasuredHeight() <= ((ScrollView) view)
                            .getScrollY()
                            + getHeight() && move < 0) {

                        pullDirection = 1;

                        return true;
                    }
                    flag = false;
                }
            }
        }
        return flag;
    }


    /**
     * 初始化header,向上滑动直到header完全隐藏
     * */
    private void resetHeader() {
        pullOffset = HAS_HEAD;

        int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;

        // handleRelease calls this only with a margin of 0 or less, so moving 60 px further up
        // always reaches or passes the hidden position and computeScroll's clamp stops it at -60;
        // e.g. from -20 it aims at -80.
        scroller.startScroll(0, topMargin, 0, hiddenMargin);

        invalidate();


    }

    private void startRefresh() {

        // pullOffset stays REFRESHING until other code changes it; meanwhile movePull ignores
        // drags and canInterceptScroll claims every move.
        this.pullOffset = REFRESHING;

        int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;

        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        updatedAtText.setVisibility(View.GONE);
        statusText.setText(R.string.pull_to_refresh_refreshing_label );


        // Slides the margin to 0 so the whole header shows; from margin 15 the scroll runs -15.
        scroller.startScroll(0, topMargin, 0, 0 - topMargin);
        invalidate();

        if (refreshListener != null) {

            // Runs inside the touch handling, right after the slide starts.
            refreshListener.onRefresh();
        }
    }


    public void movePull(int move) {

        LayoutParams params = (LayoutParams) headerView.getLayoutParams();


            if (scrollView.getScrollY() == 0 && move > 0 && scrollOffset<=0) {

                pullDirection = 0;

            }

            // Detecting an upward pull at the bottom also requires the header to be fully hidden.
            if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY()+ getHeight() && move < 0 && params.topMargin<=hiddenMargin) {

                pullDirection = 1;

            }



            if (pullDirection == 0&&pullOffset!=REFRESHING) {

            // The drag is damped to 30%: from -60 a 100 px move gives -30, so 200 px shows the
            // whole header; truncation toward zero lets small moves still shift a negative margin,
            // e.g. -59.4 becomes -59.
            params.topMargin =(int)(params.topMargin + move*0.3f);
            headerView.setLayoutParams(params);

            headerView.invalidate();

            invalidate();

            statusText.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // Text and arrow change only when the margin crosses 0, and pullOffset records the
            // side so each crossing animates once.
            if (params.topMargin > 0 && pullOffset != RELEASE_HEAD) {
                statusText.setText(R.string.refresh_release_text);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                pullOffset = RELEASE_HEAD;
            } else if (params.topMargin <= 0 && pullOffset != PULLING_HEAD) {
                statusText.setText(R.string.refresh_down_text);

                // Coming back from RELEASE_HEAD the arrow is flipped and must turn back; on the
                // first pull from HAS_HEAD it is still unrotated.
                if (pullOffset != HAS_HEAD) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                }

                pullOffset = PULLING_HEAD;
            }


        }
    }


    @Override
    public void computeScroll() {

        // Called while drawing; each invalidate schedules another frame until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {

            int y = scroller.getCurrY();

            LayoutParams params = (LayoutParams) headerView.getLayoutParams();

            // Clamp keeps the header from rising above the hidden position.
            params.topMargin = Math.max(y, hiddenMargin);
            headerView.setLayoutParams(params);
            headerView.invalidate();
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        int action = motionEvent.getAction();//获取touch事件


        // Raw screen coordinates stay consistent while the layout moves under the finger.
        int y = (int)motionEvent.getRawY();

        switch (action){

            case MotionEvent.ACTION_DOWN:

                if(!touching){

                    Log.i("moveY","lastY:" + y);

                    lastTouchY = y;
                    lastTouchX = (int)motionEvent.getRawX();
                    touching = true;

                }

                break;


            case MotionEvent.ACTION_MOVE:

                // Delta is measured from the touch-down point, since lastTouchY does not change
                // here.
                if(canInterceptScroll(y-lastTouchY)){

                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }



                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                touching = false;

                break;

        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int y = (int)event.getRawY();
        int x = (int)event.getRawX();


        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:

                if(!touching){

                    Log.i("moveY","lastY:" + y);

                    lastTouchY = y;
                    lastTouchX = x;
                    touching = true;

                }

                break;

            case MotionEvent.ACTION_MOVE:

                Log.i("TAG","ACTION_MOVE");

                Log.i("moveY","lastY:" + lastTouchY);
                Log.i("moveY","y:" + y);


                int moveX = x - lastTouchX;
                int moveY = y - lastTouchY;

                // lastTouchY advances only here, so a skipped move is measured again from the
                // older point. lastTouchX never advances after DOWN, so moveX is the total
                // horizontal travel. A mostly vertical move, down or up, moves the header.
                if(Math.abs(moveX)<=Math.abs(moveY)){


                    movePull(moveY);

                    lastTouchY = y;
                }




                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Release handling runs before touching is cleared.
                handleRelease();
                touching = false;

        }

        // Always claims events, including DOWN, so later moves and the release reach this method
        // when no child took them.
        return true;

    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }



}
