/*
 * Holds one search hit's id, name, type, image and link as public strings, with a getter for each.
 */
package cdv.cq.mobilestation.entity;

public class SearchResult {
	public String id, name, type, image, link;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
