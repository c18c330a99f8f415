/*
 * Holds one entry's id, title, type, name, link, image and time as public String fields, the shape
 * ArticleHelper fills from attributes of the same names.
 */
package cdv.cq.mobilestation.entity;

public class ArticleItem {
	public String id, title, type, name, link, image, time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public String getTime() {
		return time;
	}
}
