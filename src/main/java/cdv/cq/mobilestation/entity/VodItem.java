package cdv.cq.mobilestation.entity;

public class VodItem {
	public String id, title, type, image;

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
}
