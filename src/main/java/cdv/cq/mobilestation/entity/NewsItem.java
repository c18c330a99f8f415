/*
 * Holds a news entry's fields as public strings.
 */
package cdv.cq.mobilestation.entity;

public class NewsItem {
	public String id, title, type, image, time;

	/** The id is a number; the article reader turns it back into text. */
	public int getId() {
		// A null or non-numeric id throws NumberFormatException.
		return Integer.parseInt(id);
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

	public String getTime() {
		return time;
	}
}
