/*
 * Binds CommentAdapter to VideoDetailActivityOne's commentItems, with the same display.
 */
package cdv.cq.mobilestation.Activity.serial;

/** VideoDetailActivityOne's comments, as CommentAdapter shows them. */
class CommentOneAdapter extends CommentAdapter {

	CommentOneAdapter(VideoDetailActivityOne activity) {
		super(activity, activity.commentItems);
	}
}
