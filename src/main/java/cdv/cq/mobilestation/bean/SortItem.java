/*
 * Holds a column's id, title and image as public strings, with a getter for each.
 */
package cdv.cq.mobilestation.bean;

/** One of the member's columns, as the sort and pxSearch answers give it. */
public class SortItem {
	public String id, title, image;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
