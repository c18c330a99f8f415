/*
 * Holds one VOD column or item as public strings, which ArticleHelper.parseList fills in the VOD
 * tasks.
 */
package cdv.cq.mobilestation.entity;

public class VodItem {
	public String id, title, type, image, link;

	public String getId() {
		return id;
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

	/** The play address of a live, vod or mp3 item. */
	public String getLink() {
		return link;
	}
}
