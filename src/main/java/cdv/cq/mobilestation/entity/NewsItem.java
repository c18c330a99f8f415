package cdv.cq.mobilestation.entity;

public class NewsItem {
	public String id, title, type, image, time;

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

	public String getTime() {
		return time;
	}
}
